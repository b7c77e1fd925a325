/*
 * Drives drag-to-reorder for the category order list through ItemTouchHelper. Only
 * CategoryOrderAdapter's row holders get movement flags, and each accepted move is passed to the
 * adapter as a pair of binding-adapter positions.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical drag of the category rows, started from their handle; the header and the placeholder
 * row neither move nor take a drop.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public ItemMoveCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A drag only starts when requested explicitly, so a long press on a row does nothing.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Any other holder gets flags 0, so it cannot be picked up at all.
        if (!(viewHolder instanceof CategoryOrderAdapter.CategoryOrderViewHolder)) {
            return 0;
        }
        // Swipe flags are 0, so a user swipe never reaches onSwiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses the drop, so the dragged row does not swap places with a row
        // that is not a category.
        if (!(target instanceof CategoryOrderAdapter.CategoryOrderViewHolder)) {
            return false;
        }
        // The adapter receives the positions before anything has moved and must reorder its own
        // data and notify the list.
        adapter.onItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemRemoved(viewHolder.getBindingAdapterPosition());
    }
}
