/*
 * Adds spacing to a sticky-header list. Header rows get padding, and items in a staggered grid get
 * outer insets on the first and last column only. Header detection uses mListener from
 * HeaderItemDecoration.
 */
package org.pritetix.viewmodel.item;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class TopicHeaderItemDecoration extends HeaderItemDecoration {

    private int mSpacing;

    public TopicHeaderItemDecoration(RecyclerView mRecyclerView, StickyHeaderInterface headerInterface, float spacing) {
        super(mRecyclerView, headerInterface);
        // Spacing is truncated to whole pixels, so 12.7 becomes 12.
        mSpacing = (int) spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (mListener.isHeader(position)) {
            // Headers are padded rather than offset. The first header gets only bottom spacing,
            // and later ones also get top spacing.
            if (position == 0) {
                view.setPadding(0, 0, 0, mSpacing);
            } else {
                view.setPadding(0, mSpacing, 0, mSpacing);
            }
        } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
            int spanCount = getTotalSpan(parent);

            // With 2 spans, span 0 gets a left inset and span 1 a right inset; with 1 span, both
            // go to the same item. A span count of -1 means an unknown layout manager and no
            // insets.
            if (spanCount > -1) {
                if (spanIndex == 0) {
                    outRect.left = mSpacing;
                }

                if (spanIndex == spanCount - 1) {
                    outRect.right = mSpacing;
                }
            }

        }
    }

    protected int getTotalSpan(RecyclerView parent) {
        RecyclerView.LayoutManager mgr = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // report 1 span.
        if (mgr instanceof GridLayoutManager) {
            return ((GridLayoutManager) mgr).getSpanCount();
        } else if (mgr instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) mgr).getSpanCount();
        } else if (mgr instanceof LinearLayoutManager) {
            return 1;
        }
        return -1;
    }
}
