/*
 * Toggles two divider views that sit outside the list on every draw pass, reading scrollability
 * straight from the RecyclerView, so no scroll listener or stored state is needed.
 */
package app.ui.base;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the dividers at a list's edges only while content lies beyond them: the top one once the list is
 * scrolled down from its start, the bottom one while more content lies below. Either may be null.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Nullable
    private final View bottomDivider;
    @Nullable
    private final View topDivider;

    public GridSpacingItemDecoration(@Nullable View bottomDivider, @Nullable View topDivider) {
        this.bottomDivider = bottomDivider;
        this.topDivider = topDivider;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        show(topDivider, parent.canScrollVertically(-1));
        show(bottomDivider, parent.canScrollVertically(1));
    }

    private static void show(@Nullable View view, boolean visible) {
        // INVISIBLE rather than GONE keeps the divider's space, so toggling never shifts nearby
        // views; onDrawOver runs for every frame, hence the check that skips an unchanged
        // visibility.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
