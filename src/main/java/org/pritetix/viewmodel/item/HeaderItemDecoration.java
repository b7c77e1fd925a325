/*
 * Draws a sticky header over a RecyclerView and turns taps on the header's arrow into header
 * clicks. On each frame it asks the StickyHeaderInterface which header belongs to the top visible
 * child, then inflates, binds and measures that header. If the next header is scrolling in
 * underneath, the current header is pushed up; otherwise it is pinned at the top. Measuring stores
 * the header height and the arrow boundary, and the touch listener reads both, so tap handling
 * depends on a frame having been drawn.
 */
package org.pritetix.viewmodel.item;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.utils.UiUtils;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Marker for "no usable position or boundary": it matches the -1 from getCurrentHeaderPosition
     * and is also the boundary stored when the arrow view is not an ImageView.
     */
    private static final int WRONG_TOUCH_ON_HEADER = -1;
    final StickyHeaderInterface mListener;
    /**
     * Both fields are written only by fixLayoutSize while drawing and are 0 until the first frame.
     */
    private int mHeaderHeight;
    private int mHeaderNextLeftWidth;

    /**
     * Registers the touch listener at once; drawing still needs the decoration to be added to the
     * RecyclerView.
     */
    public HeaderItemDecoration(RecyclerView recyclerView, StickyHeaderInterface listener) {
        mListener = listener;
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only an ACTION_DOWN inside the header height, on the arrow side, over a header
                // that allows clicks, is taken. Returning true intercepts the gesture so the row
                // underneath does not get it, and every other event passes through.
                int position = getCurrentHeaderPosition(rv);
                if (mListener.isHeaderClickAllowed(position) && e.getY() <= mHeaderHeight && isHeaderArrowTouched(e)) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (WRONG_TOUCH_ON_HEADER != position) {
                                mListener.onHeaderClicked(position);
                                return true;
                            }
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

        });
    }

    private void drawHeader(int offsetLeft, Canvas c, View headerView) {
        c.save();
        c.translate(offsetLeft, 0);
        headerView.draw(c);
        c.restore();
    }

    /**
     * Measures the header at the parent's exact width minus padding, with height left unspecified
     * so it takes its natural height. It then lays the header out at the origin and stores that
     * height for touch checks. It also records the arrow boundary: the arrow's width in RTL
     * layouts, otherwise a value worked out from the width specs.
     */
    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidthSpec, childHeightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), mHeaderHeight = view.getMeasuredHeight());
        try {
            ImageView arrow = (ImageView) view.findViewById(mListener.getHeaderNextViewId());
            if (arrow != null) {
                if (UiUtils.isRtlLayout()) {
                    mHeaderNextLeftWidth = arrow.getWidth();
                } else {
                    int arrowWidthSpec = View.MeasureSpec.makeMeasureSpec(arrow.getWidth(), View.MeasureSpec.EXACTLY);
                    mHeaderNextLeftWidth = childWidthSpec - arrowWidthSpec;
                }
            }
        } catch (ClassCastException e) {
            mHeaderNextLeftWidth = WRONG_TOUCH_ON_HEADER;
        }
    }

    /**
     * Returns the first child whose vertical span holds contactPoint, with top inclusive and
     * bottom exclusive, or null if no child does.
     */
    private View getChildInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childInContact = parent.getChildAt(i);
            if (childInContact.getBottom() > contactPoint
                    && childInContact.getTop() <= contactPoint) {
                return childInContact;
            }
        }
        return null;
    }

    /**
     * Gives -1 when no child is attached or the top child has no adapter position yet; otherwise
     * it gives that child's header position.
     */
    private int getCurrentHeaderPosition(RecyclerView recyclerView) {
        View topChild = recyclerView.getChildAt(0);
        if (topChild == null) {
            return -1;
        }
        int topPosition = recyclerView.getChildAdapterPosition(topChild);
        if (topPosition == -1) {
            return -1;
        }
        return mListener.getHeaderPositionForItem(topPosition);

    }

    /**
     * Inflates and binds a new header view on every call, so each frame builds its own header.
     */
    private View getHeaderViewForItem(int itemPosition, RecyclerView parent) {
        int headerPosition = mListener.getHeaderPositionForItem(itemPosition);
        int layoutResId = mListener.getHeaderLayout(headerPosition);
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        mListener.bindHeaderData(header, headerPosition);
        return header;
    }

    private boolean isHeaderArrowTouched(MotionEvent e) {
        if (WRONG_TOUCH_ON_HEADER == e.getX()) {
            return true;
        }
        if (UiUtils.isRtlLayout()) {
            return e.getX() <= mHeaderNextLeftWidth;
        } else {
            return e.getX() >= mHeaderNextLeftWidth;
        }
    }

    /**
     * Places the header so its bottom meets the next header's top, e.g. with next top 40 and
     * height 60 it is drawn at y -20.
     */
    private void moveHeader(int offsetX, Canvas c, View header, View nextHeader) {
        c.save();
        c.translate(offsetX, nextHeader.getTop() - header.getHeight());
        header.draw(c);
        c.restore();
    }

    /**
     * Looks at the child under the header's bottom edge: if that child is a header, it pushes the
     * current header up, otherwise the header stays pinned at the top. Both cases shift by the
     * left padding, and an empty list or an unplaced top child draws nothing.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }

        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == -1) {
            return;
        }

        View currentHeader = getHeaderViewForItem(topChildPosition, parent);
        fixLayoutSize(parent, currentHeader);
        int contactPoint = currentHeader.getBottom();
        View childInContact = getChildInContact(parent, contactPoint);
        if (childInContact == null) {
            return;
        }
        int childPos = parent.getChildAdapterPosition(childInContact);
        if (mListener.isHeader(childPos)) {
            moveHeader(parent.getPaddingLeft(), c, currentHeader, childInContact);
        } else {
            drawHeader(parent.getPaddingLeft(), c, currentHeader);
        }
    }

    /**
     * getHeaderPositionForItem takes adapter positions, and getHeaderNextViewId names the arrow
     * view inside the header layout.
     */
    public interface StickyHeaderInterface {
        boolean isHeader(int adapterPosition);

        boolean isHeaderClickAllowed(int adapterPosition);

        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        int getHeaderNextViewId();

        void onHeaderClicked(int headerPosition);
    }
}
