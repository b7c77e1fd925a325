/*
 * Lays out RecyclerView items on a vertically scrolling grid of spanCount equal-width columns with
 * cells width/aspectRatio tall, where an item may cover several columns and rows. Each layout
 * pass, buildLayout puts every item in the first free spot, left to right, and records a Placement
 * per position and each row's first item. Rows bridged by a multi-row item share one start item
 * and are laid out and recycled as one group. layoutRow attaches and positions a group's views,
 * and scrollVerticallyBy adds groups at one edge and recycles them at the other.
 */
package org.pritetix.misc;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    public interface SpanSizeLookup {
        SpanSize getSpanSize(int position);
    }

    public static class SpanSize {
        /**
         * One shared instance, returned by getItemSpanSize when no attached view matches.
         */
        public static final SpanSize DEFAULT_SPAN = new SpanSize(1, 1);

        public int columnSpan;
        public int rowSpan;

        public SpanSize(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /**
         * Written by layoutRow after placing the view, and read back by getItemSpanSize.
         */
        int spanRows;
        int spanColumns;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private int spanCount;
    private SpanSizeLookup spanSizeLookup;
    private float aspectRatio;

    private final Rect tempRect = new Rect();

    private SparseArray placements;  // item position -> row, column
    /**
     * rowStarts.get(r) is the adapter position of the first item placed in row r; a row reached
     * only by a multi-row item holds the start item of the row where that item begins.
     */
    private List rowStarts;

    private int rowCount;
    private int[] columnOffsets;

    /**
     * Adapter positions of the first and last attached children; lastVisibleItem below
     * firstVisibleItem means nothing is attached yet, which lets layoutRow widen the range.
     */
    private int firstVisibleItem;
    private int lastVisibleItem = -1;
    /**
     * Rows of those two items; layout and scrolling put row 0 at firstViewTop - firstRow *
     * cellHeight.
     */
    private int firstRow;
    private int lastRow;

    private int cellHeight;

    /**
     * Set by scrollToPosition so the next onLayoutChildren puts firstRow at the top instead of
     * keeping the current child position.
     */
    private boolean pendingScroll;

    public SpannedGridLayoutManager(SpanSizeLookup spanSizeLookup, int spanCount, float aspectRatio) {
        this.spanSizeLookup = spanSizeLookup;
        this.spanCount = spanCount;
        this.aspectRatio = aspectRatio;
    }

    /**
     * The array has spanCount + 1 entries, so columnOffsets[column + span] is the right edge.
     * Leftover pixels are spread so the last offset lands exactly on getPaddingLeft() + totalSpace. Example:
     * totalSpace 11 over 3 columns gives widths 4, 3, 4.
     */
    private void computeColumnOffsets() {
        columnOffsets = new int[spanCount + 1];
        int totalSpace = getWidth() - getPaddingLeft() - getPaddingRight();
        columnOffsets[0] = getPaddingLeft();

        int columnSize = totalSpace / spanCount;
        int columnSizeRemainder = totalSpace % spanCount;

        // Error accumulation: each column adds the remainder to cumulativeSizeDiff, and once that
        // comes within the remainder of spanCount the column gets an extra pixel and spanCount is
        // paid back, so the widened columns are spread across the row.
        for (int i = 1, cumulativeSizeDiff = 0; i <= spanCount; i++) {
            int cellSize = columnSize;
            cumulativeSizeDiff += columnSizeRemainder;
            if (cumulativeSizeDiff > 0 && (spanCount - cumulativeSizeDiff < columnSizeRemainder)) {
                cellSize++;
                cumulativeSizeDiff -= spanCount;
            }

            columnOffsets[i] = columnOffsets[i - 1] + cellSize;
        }
    }

    private void buildLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int itemCount = state.getItemCount();
        placements = new SparseArray(itemCount);
        rowStarts = new ArrayList();
        int row = 0;
        int column = 0;

        addRowStart(row, 0);

        // Keep track of the last row in each column so items can
        // leave gaps and be filled in later
        int[] rowInColumn = new int[spanCount];

        for (int i = 0; i < itemCount; i++) {
            // When the conversion yields -1 the lookup is skipped, and the span is read back from
            // the attached view with that position, falling back to 1x1.
            int viewType = recycler.convertPreLayoutPositionToPostLayout(i);
            SpanSize spanSize = null;

            // Calculate the number of columns and rows to span
            if(viewType != -1) {
                spanSize = spanSizeLookup.getSpanSize(viewType);
            } else {
                spanSize = getItemSpanSize(i);
            }

            // Clamping writes into the SpanSize the lookup returned, so an over-wide item takes
            // the whole row instead of never fitting.
            if (spanSize.columnSpan > spanCount) {
                spanSize.columnSpan = spanCount;
            }

            boolean canSpan = false;
            do {
                // If the item doesn't fit, move to the next row and check again from the first column
                if (column + spanSize.columnSpan > spanCount) {
                    row++;
                    column = 0;
                    addRowStart(row, i);
                    // continue jumps to the loop test, which retries in the new row because
                    // canSpan is still false.
                    continue;
                }

                boolean occupied = false;
                for (int j = 0; j < spanSize.columnSpan; j++) {
                    // A column is blocked while an item above still reaches into this row, that
                    // is, while its next free row is past row.
                    occupied |= rowInColumn[column + j] > row;
                }

                if(occupied) {
                    // Shifts one column right; once the span no longer fits, the check above moves
                    // on to the next row.
                    column++;
                } else {
                    canSpan = true;
                }
            } while(!canSpan);

            // Place the item
            placements.put(i, new Placement(row, spanSize.rowSpan, column, spanSize.columnSpan));

            // Fill in the row lengths
            for (int j = 0; j < spanSize.columnSpan; j++) {
                rowInColumn[column + j] = row + spanSize.rowSpan;
            }

            // Before moving on to the next row, we need to keep track of the rows spanned
            if (spanSize.rowSpan > 1) {
                // Example with spanCount 3 and spans 2x2, 1x1, 1x1, 1x1: item 0 takes rows 0-1, so
                // row 1 records start item 0. Item 1 sits at row 0 column 2. Item 2 wraps to row 1
                // and lands at column 2, since columns 0 and 1 are blocked. Item 3 opens row 2.
                // rowStarts ends as 0, 0, 3, which makes rows 0 and 1 one group.
                final int startItem = getRowStartItem(row);

                // We already added ourselves, so start at 1
                for (int j = 1; j < spanSize.rowSpan; j++) {
                    addRowStart(row + j, startItem);
                }
            }

            column += spanSize.columnSpan;
        }

        // rowCount is the highest next-free row over all columns, that is, how many rows the
        // placed items reach; it is kept apart from getRowCount, which counts rowStarts.
        rowCount = rowInColumn[0];

        for (int i = 1; i < spanCount; i++) {
            int v = rowInColumn[i];
            rowCount = v > rowCount ? v : rowCount;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /**
     * Example: with getWidth() - getPaddingLeft() - getPaddingRight() = 300, spanCount 3 and aspectRatio 1.5, cellWidth is 100
     * and cellHeight is 66. Must run before layoutRow uses cellHeight or columnOffsets.
     */
    private void updateCellHeight() {
        final int cellWidth = (int) Math.floor((getWidth() - getPaddingLeft() - getPaddingRight()) / spanCount);
        this.cellHeight = (int) Math.floor(cellWidth * (1f / aspectRatio));
        computeColumnOffsets();
    }

    private int getRowStartItem(int row) {
        // Negative rows fall back to the first row
        int index = row < 0 ? 0 : row;
        return (int) rowStarts.get(index);
    }

    private int getRowEndItem(int row, RecyclerView.State state) {
        int nextRow = getNextRowStart(row);

        // Past the last row the end is the item count
        int nextRowStartItem = nextRow != getRowCount() ? getRowStartItem(nextRow) : state.getItemCount();

        // The last item in the row is always before a row start
        return nextRowStartItem - 1;
    }

    private void addRowStart(int row, int startItem) {
        // Rows are only appended, once each: a row already recorded keeps its first start item, as
        // when item 2 wraps into row 1 in the buildLayout example.
        if (getRowCount() < row + 1) {
            rowStarts.add(startItem);
        }
    }

    private int getRowOfItem(int position) {
        // Returns -1 for positions beyond the placed items; get works by key, and the keys are
        // positions 0 to itemCount - 1.
        return position < placements.size() ? ((Placement) placements.get(position)).row : -1;
    }

    /**
     * Reads the span layoutRow stored on a view whose getPosition() equals position. Falls back to 1x1 when
     * no view matches.
     */
    private SpanSize getItemSpanSize(int position) {
       for (int i = 0; i < getChildCount(); i++) {
           final View v = getChildAt(i);
           if (position == getPosition(v)) {
               final LayoutParams lp = (LayoutParams) v.getLayoutParams();
               return new SpanSize(lp.spanColumns, lp.spanRows);
           }
       }
       return SpanSize.DEFAULT_SPAN;
    }

    private int getRowCount() {
        return rowStarts.size();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The grid spacing depends on the width, so make sure we are in a valid state before laying out.
        updateCellHeight();
        buildLayout(recycler, state);

        int firstChildTop = 0;
        int anchorOffset = getPaddingTop();

        if(state.getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            firstRow = 0;
            updateVisibleRange();
            return;
        } else if (pendingScroll) {
            // anchorOffset is the screen y of row 0. A pending scroll puts firstRow at y 0.
            // Otherwise the top child keeps its position, e.g. top child at -30 with firstRow 4
            // and cellHeight 100 gives -430.
            anchorOffset = -(firstRow * cellHeight);
            pendingScroll = false;
        } else if (getChildCount() != 0){
            final View topChild = getChildAt(0);
            firstChildTop = getDecoratedTop(topChild);
            anchorOffset = firstChildTop - firstRow * cellHeight;

            // Clamps firstRow and marks nothing as laid out, so the loop below rebuilds the
            // visible range from firstRow.
            updateVisibleRange();
        }

        detachAndScrapAttachedViews(recycler);

        // Fill everything until there are no rows left
        int remainingSpace = getHeight() - firstChildTop;
        int row = firstRow;

        final int maxIndex = state.getItemCount() - 1;

        // Stop once the last item has been laid out
        while(remainingSpace > 0 && lastVisibleItem < maxIndex) {
            // layoutRow returns 0 for a group with a removed item, so that group consumes no space
            // and filling goes on to the next one.
            int layoutSize = layoutRow(row, anchorOffset, recycler, state);
            remainingSpace -= layoutSize;

            row = getNextRowStart(row);
        }

        fillRemainingSpace(recycler, state, anchorOffset);
    }

    private int adjustMeasureSpec(int measureSpec, int startPadding, int endPadding) {
        // Strips margins and decoration insets from a bounded spec, e.g. EXACTLY 100 with 4 + 4
        // margins and a 2 px left inset gives EXACTLY 90; UNSPECIFIED specs have no size to shrink
        // and pass through.
        if(startPadding == 0 && endPadding == 0) {
            return measureSpec;
        }

        int mode = View.MeasureSpec.getMode(measureSpec);

        if(mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            final int size = View.MeasureSpec.getSize(measureSpec);
            return View.MeasureSpec.makeMeasureSpec(size - startPadding - endPadding, mode);
        }

        return measureSpec;
    }

    private void measureItem(View child, int width, int height) {
        // Fills tempRect with the insets that item decorations add around this child.
        calculateItemDecorationsForChild(child, tempRect);

        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        width = adjustMeasureSpec(width,
                lp.leftMargin + tempRect.left,
                lp.rightMargin + tempRect.right);
        height = adjustMeasureSpec(height,
                lp.topMargin + tempRect.top,
                lp.bottomMargin + tempRect.bottom);
        child.measure(width, height);
    }

    private void fillRemainingSpace(RecyclerView.Recycler recycler, RecyclerView.State state, int anchorOffset) {
    }

    private int getNextRowStart(int row) {
        final int currentStart = getRowStartItem(row);

        // Skips rows that share the current start item, so a multi-row group is stepped over
        // whole; with rowStarts 0, 0, 3, row 0 leads to row 2, and the last group yields
        // getRowCount().
        do {
            row++;
        } while(row < getRowCount() && getRowStartItem(row) == currentStart);

        return row;
    }

    /**
     * Gives the highest first row that still leaves visibleRows rows below it, or 0 when the grid
     * is shorter. Example: getHeight() 950 and cellHeight 100 give 11 visible rows.
     */
    private int findAnchorRow() {
        int visibleRows = (int) Math.ceil((float) getHeight() / (float) cellHeight) + 1;
        int anchorRow = 0;

        if(rowCount >= visibleRows) {
            // Going through the row's start item lands on the first row of its group, so the
            // anchor never falls inside a multi-row group.
            anchorRow = getRowOfItem(getRowStartItem(rowCount - visibleRows));
        }

        return anchorRow;
    }

    private int layoutRow(int row, int rowOffsetY, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int startItem = getRowStartItem(row);
        final int endItem = getRowEndItem(row, state);
        // Rows above the first visible row go before the existing children
        int viewIndex = row < firstRow ? 0 : getChildCount();
        boolean foundReload = false;

        for(int i = startItem; i <= endItem; i++, viewIndex++) {
            final View item = recycler.getViewForPosition(i);

            final LayoutParams lp = (LayoutParams) item.getLayoutParams();
            // Records whether any view in the group is bound to a removed item.
            foundReload |= lp.isItemRemoved();

            final Placement placement = (Placement) placements.get(i);
            if(item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }

            // Children must stay in adapter-position order, because recycleRow, scrollVerticallyBy and findViewByPosition find a
            // child at position - firstVisibleItem.
            addView(item, viewIndex);

            // Width covers the spanned columns, e.g. offsets 0, 4, 7, 11 give 11 - 4 = 7 for
            // column 1 with span 2; height is in whole cells.
            final int width = columnOffsets[placement.column + placement.columnSpan] - columnOffsets[placement.column];
            final int height = cellHeight * placement.rowSpan;

            // Any additional space is just left blank
            int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(width, View.MeasureSpec.EXACTLY, 0, lp.width, false);
            int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(height, View.MeasureSpec.EXACTLY, 0, lp.height, true);

            measureItem(item, widthSpec, heightSpec);

            int leftOffset = columnOffsets[placement.column] + lp.leftMargin;
            // Placements are relative to row 0, so rowOffsetY, the screen y of row 0, turns them
            // into screen positions.
            int topOffset = rowOffsetY + (placement.row * cellHeight) + lp.topMargin;

            layoutDecorated(item,
                    leftOffset,
                    topOffset,
                    leftOffset + getDecoratedMeasuredWidth(item),
                    topOffset + getDecoratedMeasuredHeight(item));

            // Stored so getItemSpanSize can recover the span from this view when a later pass
            // can't convert the position.
            lp.spanColumns = placement.columnSpan;
            lp.spanRows = placement.rowSpan;
        }

        // The range only widens outward, because layoutRow is called for the group just above or
        // just below the attached ones.
        if(startItem < firstVisibleItem) {
            firstVisibleItem = startItem;
            firstRow = getRowOfItem(startItem);
        }

        if(endItem > lastVisibleItem) {
            lastVisibleItem = endItem;
            lastRow = getRowOfItem(endItem);
        }

        // No consumed space is reported when an item needs a reload
        if(foundReload) {
            return 0;
        }

        final Placement startRowPlacement = (Placement) placements.get(startItem);
        final Placement endRowPlacement = (Placement) placements.get(endItem);

        // Height of the group from its first row to the bottom of its last item, e.g. the rows 0-1
        // group from buildLayout ends with item 2 at row 1, giving 1 + 1 - 0 = 2 rows.
        int rowsInRowEnd = endRowPlacement.row + endRowPlacement.rowSpan - startRowPlacement.row;
        return rowsInRowEnd * cellHeight;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Placements built for the old adapter no longer apply, so all views go and the state
        // returns to its initial values.
        removeAllViews();
        reset();
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }

        final View firstChild = getChildAt(0);
        // Offset is how far row 0 sits above the top padding: the rows above the first attached
        // one, plus how far that child is scrolled past the padding.
        final int extraOffset = firstRow * cellHeight;
        return getPaddingTop() + extraOffset - getDecoratedTop(firstChild);
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // Height of all rows plus padding; with the extent set to the view height, the scrollbar
        // reflects position over the whole grid.
        return getRowCount() * cellHeight + getPaddingTop() + getPaddingBottom();
    }

    private void recycleRow(int row, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int startItem = getRowStartItem(row);
        int endItem = getRowEndItem(row, state);

        // Remove from the end so the remaining child indices stay valid
        for(int i = endItem; i >= startItem; i--) {
            removeAndRecycleViewAt(i - firstVisibleItem, recycler);
        }

        // Shrinks the range from whichever end the group was at; firstRow moves to the row of the
        // next item, and lastRow to the row of the previous one.
        if(row == firstRow) {
            firstVisibleItem = endItem + 1;
            firstRow = getRowOfItem(firstVisibleItem);
        }

        if(row == lastRow) {
            lastVisibleItem = startItem - 1;
            lastRow = getRowOfItem(lastVisibleItem);
        }
    }

    private void reset() {
        // With placements null, scrollToPosition does nothing until the next layout rebuilds them.
        placements = null;
        rowStarts = null;
        firstVisibleItem = 0;
        firstRow = 0;
        lastVisibleItem = -1;
        lastRow = -1;
        cellHeight = 0;
        pendingScroll = false;
    }

    private void updateVisibleRange() {
        int anchorRow = findAnchorRow();
        // Keeps the top row low enough that the last rows still fill the view, as computed by
        // findAnchorRow.
        if(firstRow > anchorRow) {
            firstRow = anchorRow;
        }

        firstVisibleItem = getRowStartItem(firstRow);
        // Last below first means nothing is laid out yet, so each following layoutRow call pushes
        // lastVisibleItem forward.
        lastRow = firstRow - 1;
        lastVisibleItem = firstVisibleItem - 1;
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions past the end are clamped to getItemCount() - 1.
        if(position >= getItemCount()) {
            position = getItemCount() - 1;
        }

        // An empty adapter turns the clamp above into -1, which ends here, as does a call before
        // the first layout.
        if(placements == null || position < 0) {
            return;
        }

        int targetRow = getRowOfItem(position);
        firstRow = targetRow;
        updateVisibleRange();
        pendingScroll = true;

        // The views are dropped and the work is left to onLayoutChildren, which reads
        // pendingScroll.
        removeAllViews();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if(position >= getItemCount()) {
            position = getItemCount() - 1;
        }

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Vector in pixels from the current top row to the target's row; it is negative
                // when the target is above.
                final int targetRow = getRowOfItem(targetPosition) - firstRow;
                int offsetY = targetRow * cellHeight;
                return new PointF(0, offsetY);
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if(getChildCount() == 0 || dy == 0) {
            return 0;
        }

        int firstViewTop = getDecoratedTop(getChildAt(0));
        int delta = dy;

        // Scrolling up
        if(delta < 0) {
            // Limit the amount we can scroll up
            if(firstRow == 0) {
                // At the top, scrolling up stops once the first child reaches the top padding,
                // e.g. padding 16 with the first child at 0 allows at most 16 px.
                delta = Math.max(delta, -(getPaddingTop() - firstViewTop));
            }

            int topOffset = firstViewTop - delta;
            // If after the move the first child's top would sit at or below the view's top, a gap
            // opens, so the group above firstRow is laid out at its row-0-based position.
            if(topOffset >= 0 && firstRow - 1 >= 0) {
                int anchorOffset = firstViewTop - (firstRow * cellHeight);
                layoutRow(firstRow - 1, anchorOffset, recycler, state);
            }

            // The lastRow group's start view is found at its index among the ordered children;
            // once it would be pushed below the bottom, the whole group is recycled.
            int startViewTop = getDecoratedTop(getChildAt(getRowStartItem(lastRow) - firstVisibleItem));

            if(startViewTop - delta > getHeight()) {
                recycleRow(lastRow, recycler, state);
            }
        }
        // Scrolling down
        else {
            final int lastVisibleBottom = getDecoratedBottom(getChildAt(getChildCount() - 1));

            if(lastVisibleItem == getItemCount() - 1) {
                // Limit the amount we can scroll to the end, but don't scroll extra if already past the end
                delta = Math.min(delta, Math.max(lastVisibleBottom - getHeight() + getPaddingBottom(), 0));
            }

            // Lays out the next group when the bottom of the last child would come above the
            // view's bottom.
            if(lastVisibleBottom - delta < getHeight()) {
                final int nextRow = getNextRowStart(lastRow);
                if(nextRow < getRowCount()) {
                    int anchorOffset = firstViewTop - (firstRow * cellHeight);
                    layoutRow(nextRow, anchorOffset, recycler, state);
                }
            }

            // The firstRow group is recycled once its last item's bottom would pass above the top.
            int endViewBottom = getDecoratedBottom(getChildAt(getRowEndItem(firstRow, state) - firstVisibleItem));
            if(endViewBottom - delta < 0) {
                recycleRow(firstRow, recycler, state);
            }
        }

        // Children move opposite to dy; the returned delta is what was actually scrolled after
        // clamping.
        offsetChildrenVertical(-delta);
        return delta;
    }

    @Override
    public View findViewByPosition(int position) {
        // Index arithmetic holds because attached children are contiguous in adapter order from
        // firstVisibleItem.
        final int viewIndex = position - firstVisibleItem;

        if(position < firstVisibleItem || position > lastVisibleItem) {
            return null;
        } else {
            return getChildAt(viewIndex);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    private static class Placement {
        final int row;
        final int column;
        final int rowSpan;
        final int columnSpan;

        /**
         * Arguments come in the order row, rowSpan, column, columnSpan, unlike the fields.
         */
        Placement(int row, int rowSpan, int column, int columnSpan) {
            this.row = row;
            this.rowSpan = rowSpan;
            this.column = column;
            this.columnSpan = columnSpan;
        }
    }

}
