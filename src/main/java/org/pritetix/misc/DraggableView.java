/*
 * Layout that hosts exactly one child and lets the user drag it sideways with ViewDragHelper.
 * After a drag the child snaps offscreen to the left, to the show position, or back to its resting
 * place near the right edge. Touches are intercepted over the child and passed to the drag helper.
 * They become clicks on the child or, when enabled, on its previous, play and next buttons, while
 * the child itself gets a cancel. onFinishInflate must run first, because it sets the child, the
 * margin and the helper that the other methods use.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import org.pritetix.en.R;
import org.pritetix.utils.UiUtils;

public class DraggableView extends RelativeLayout {
    /**
     * Drag rules for the single child: only it can be captured, and it moves only horizontally.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        @SuppressWarnings("CanBeFinal")
        private View draggedView;

        DragCallback(View draggedView) {
            this.draggedView = draggedView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int draggedViewLeft = draggedView.getLeft();
            // Steps of 5 px or less keep the child at its current left, so small jitter during a
            // tap does not move it; larger steps follow the finger.
            return Math.abs(dx) > 5 ? left : draggedViewLeft;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            settleByVelocity(xvel);
        }

        @Override
        public boolean tryCaptureView(View view, int i) {
            return view.equals(draggedView);
        }

        /**
         * Fast flings win over position: 1500 px/s or more to the left hides the child, and to the
         * right shows it. Slower releases go by how far it was dragged, and if no threshold is
         * crossed the child slides back to its resting place.
         */
        private void settleByVelocity(float xVelocity) {
            if (xVelocity < 0 && xVelocity <= -1500) {
                hide();
            } else if (xVelocity > 0 && xVelocity >= 1500) {
                show();
            } else if (isPastHideThreshold()) {
                hide();
            } else if (isPastShowThreshold()) {
                show();
            } //otherwise snap back
            else {
                scheduleSettle();
            }
        }
    }

    public interface DraggableListener {
        void onShown();

        void onHidden();
    }

    private View draggedView;
    private ViewDragHelper dragHelper;
    /**
     * X of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downX;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Child's right margin at inflate time; the resting position keeps this gap from the right
     * edge, or from the left edge in RTL.
     */
    private int edgeMargin;
    private DraggableListener listener;
    private boolean hasAdditionalButtons = false;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only down and up matter here: down stores the x, and up clicks when the finger moved less
     * than 10 px and the point lies inside the child. With additional buttons, the previous, play
     * and next views are checked in that order and the first one under the touch is clicked;
     * otherwise the whole child is clicked.
     */
    private void handleTouchAction(MotionEvent event, boolean validClick) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                boolean isClick = isClickGesture(event, event.getX() - downX, validClick);

                if (!isClick)
                    return;

                if (hasAdditionalButtons) {
                    View prevButton = draggedView.findViewById(R.id.mini_player_layout_previous);
                    if (isEventOverView(event, prevButton)) {
                        prevButton.performClick();
                        return;
                    }

                    View playButton = draggedView.findViewById(R.id.mini_player_layout_play);
                    if (isEventOverView(event, playButton)) {
                        playButton.performClick();
                        return;
                    }

                    View nextButton = draggedView.findViewById(R.id.mini_player_layout_next);
                    if (isEventOverView(event, nextButton)) {
                        nextButton.performClick();
                        return;
                    }
                }

                draggedView.performClick();
                break;
        }
    }

    /**
     * Copy of the event with only the action changed, keeping times, coordinates and meta state;
     * used to send a cancel to the child.
     */
    private MotionEvent withAction(MotionEvent event, int newAction) {
        return MotionEvent.obtain(event.getDownTime(), event.getEventTime(), newAction, event.getX(), event.getY(),
                event.getMetaState());
    }

    /**
     * In LTR the child hides once its right edge, less its right margin, is left of 60% of this
     * view's width: with width 1000 and margin 0, a right edge at 590 hides it. In RTL the left
     * edge, less its left margin, must pass -25% of the width, which is -250 for that width.
     */
    private boolean isPastHideThreshold() {
        boolean rtlLayout = UiUtils.isRtlLayout();

        if (rtlLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggedView.getLayoutParams();
            int rightEdge = draggedView.getLeft() - params.leftMargin;

            return rightEdge < getWidth() * -0.25;
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggedView.getLayoutParams();
            int leftEdge = draggedView.getRight() - params.rightMargin;

            return leftEdge < getWidth() * 0.6;
        }
    }

    /**
     * In LTR the child shows only when its right edge, less its margin, goes past 125% of the
     * width, which is 1250 for a width of 1000. In RTL the left edge, less its margin, must pass
     * 40%, which is 400.
     */
    private boolean isPastShowThreshold() {
        boolean rtlLayout = UiUtils.isRtlLayout();

        if (rtlLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggedView.getLayoutParams();
            int leftEdge = draggedView.getLeft() - params.leftMargin;

            return leftEdge > getWidth() * 0.4;
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggedView.getLayoutParams();
            int rightEdge = draggedView.getRight() - params.rightMargin;

            return rightEdge > getWidth() * 1.25;
        }
    }

    /**
     * x and y are local to this layout. Adding this layout's screen position makes them comparable
     * with the child's screen rectangle, whose right and bottom bounds are exclusive.
     */
    private boolean isPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] thisLocation = new int[2];
        getLocationOnScreen(thisLocation);

        int screenX = thisLocation[0] + x;
        int screenY = thisLocation[1] + y;

        return screenX >= location[0] && screenX < location[0] + view.getWidth()
                && screenY >= location[1] && screenY < location[1] + view.getHeight();
    }

    /**
     * In RTL the resting left edge is edgeMargin. Otherwise it is the width minus the child width
     * and edgeMargin, which keeps the child against the right side. The y target is 0.
     */
    private void settleDraggedView() {
        int settleLeft = UiUtils.isRtlLayout() ? edgeMargin
                : getWidth() - draggedView.getWidth() - edgeMargin;

        if (dragHelper.smoothSlideViewTo(draggedView, settleLeft, 0)) {
            // smoothSlideViewTo only starts the slide; each frame is advanced in computeScroll,
            // which this invalidation triggers.
            ViewCompat.postInvalidateOnAnimation(DraggableView.this);
        }
    }

    /**
     * Compares only the event x with the button's horizontal span in window coordinates; a null or
     * non-visible button never matches.
     */
    private boolean isEventOverView(MotionEvent event, View nextButton) {
        if (nextButton == null) {
            return false;
        }

        if (nextButton.getVisibility() != View.VISIBLE) {
            return false;
        }

        int[] location = new int[2];
        nextButton.getLocationInWindow(location);
        return (event.getX() >= location[0] && event.getX() <= location[0] + nextButton.getWidth());
    }

    @Override
    public void computeScroll() {
        if (!isInEditMode()) {
            // Keeps asking for frames while the helper is still settling, which moves every slide
            // started by hide, show and settleDraggedView.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(DraggableView.this);
            }
        }
    }

    /**
     * Moves the draggable view out of the visible
     * area, animating the movement.
     */
    public void hide() {
        // onHidden fires only when a slide actually starts; if the child already sits at -width,
        // the helper returns false and nothing is reported.
        if (dragHelper.smoothSlideViewTo(draggedView, -draggedView.getWidth(), (int) draggedView.getY())) {
            ViewCompat.postInvalidateOnAnimation(DraggableView.this);

            if (listener != null) {
                listener.onHidden();
            }
        }
    }

    /**
     * Slides the draggable view towards the right edge,
     * animating the movement.
     */
    public void show() {
        // The target left is the child's own width, not a fixed edge position; as with hide,
        // onShown fires only when a slide starts.
        if (dragHelper.smoothSlideViewTo(draggedView, draggedView.getWidth(), (int) draggedView.getY())) {
            ViewCompat.postInvalidateOnAnimation(DraggableView.this);

            if (listener != null) {
                listener.onShown();
            }
        }
    }

    /**
     * @return true if the draggable view is completely offscreen, false otherwise.
     */
    public boolean isHidden() {
        return isOffscreenLeft() || isOffscreenRight();
    }

    /**
     * @return true if the draggable view's right edge is off-limits, false otherwise.
     */
    public boolean isOffscreenLeft() {
        return draggedView.getRight() <= 0;
    }

    /**
     * @return true if the draggable view's left edge is off-limits, false otherwise.
     */
    public boolean isOffscreenRight() {
        return draggedView.getLeft() >= getWidth();
    }

    public void scheduleSettle() {
        // Queued on the message loop, so the slide starts after the current event has been
        // handled.
        post(this::settleDraggedView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Together with the next check, this allows exactly one child, which becomes
            // draggedView.
            if (getChildCount() == 0) {
                throw new RuntimeException(DraggableView.class.getSimpleName() + " has to have a children view that " +
                        "would be set as a draggable view");
            }

            if (getChildCount() > 1) {
                throw new RuntimeException(DraggableView.class.getSimpleName() + " can have only one children view");
            }

            draggedView = getChildAt(0);
            edgeMargin = ((RelativeLayout.LayoutParams) draggedView.getLayoutParams()).rightMargin;

            // A sensitivity of 1.0 leaves the helper's touch slop at its default.
            dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback(draggedView));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A disabled layout never intercepts, so touches go to the child directly.
        if (!isEnabled())
            return false;

        int action = event.getActionMasked();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                int index = event.getActionIndex();
                activePointerId = event.getPointerId(index);
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finished or cancelled gestures reset the helper and are not intercepted.
                dragHelper.cancel();
                return false;
        }

        // Intercepting whenever the touch is over the child, not only once a drag starts, lets
        // onTouchEvent handle taps as well.
        boolean interceptTap = dragHelper.isViewUnder(draggedView, (int) event.getX(), (int) event.getY());

        return dragHelper.shouldInterceptTouchEvent(event) || interceptTap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            activePointerId = event.getPointerId(action);
        }

        if (activePointerId == -1) {
            return false;
        }

        // The helper sees the event before the checks below, so drags keep working even when this
        // method returns early.
        dragHelper.processTouchEvent(event);

        // Once the child is fully offscreen, the layout stops consuming touches.
        if (isHidden()) {
            return false;
        }

        boolean validClick = isPointInView(draggedView, (int) event.getX(), (int) event.getY());

        handleTouchAction(event, validClick);
        // The child always gets a cancel, so its own click handling does not fire; clicks come
        // only from handleTouchAction.
        draggedView.dispatchTouchEvent(withAction(event, MotionEvent.ACTION_CANCEL));

        // Consumes the event only while it lies inside the child.
        return validClick;
    }

    public boolean isClickGesture(MotionEvent event, float deltaX, boolean validClick) {
        // A click needs under 10 px of horizontal travel, a non-move action and a hit inside the
        // child.
        return Math.abs(deltaX) < 10f && event.getAction() != MotionEvent.ACTION_MOVE && validClick;
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public void setHasAdditionalButtons(boolean hasAdditionalButtons) {
        this.hasAdditionalButtons = hasAdditionalButtons;
    }
}
