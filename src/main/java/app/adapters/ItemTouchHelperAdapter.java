/*
 * Lets a touch callback report reordering and removal by adapter position without knowing the
 * concrete adapter.
 */
package app.adapters;

/**
 * List adapter that takes the moves and removals an ItemTouchHelper reports.
 */
public interface ItemTouchHelperAdapter {
    void onItemMoved(int srcPosition, int targetPosition);

    void onItemRemoved(int position);
}
