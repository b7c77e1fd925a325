/*
 * Grid layout manager with one span whose programmatic smooth scrolls end with the target item
 * aligned to the top. smoothScrollToPosition builds a new scroller for each call. That scroller
 * asks this manager which way to scroll.
 */
package org.pritetix.misc;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("WeakerAccess")
public class GridLayoutManagerWithSmoothScroller extends GridLayoutManager {
    private class PositionSmoothScroller extends LinearSmoothScroller {
        PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return GridLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START lines the item's top up with the list's top edge, instead of stopping
            // as soon as the item is visible.
            return SNAP_TO_START;
        }
    }

    protected GridLayoutManagerWithSmoothScroller() {
        // No context is passed, and the span count is 1.
        super(null, 1);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int positionStart) {
        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(positionStart);
        startSmoothScroll(smoothScroller);
    }
}
