/*
 * Base for list rows that carry their own layout, id and holder creation, so an adapter can leave
 * both creating and binding to the item.
 */
package viewholders;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a BaseItemAdapter: its layout doubles as the view type, and it creates and binds its
 * own holder.
 */
public abstract class AdapterItem {

    /**
     * Set once and fixed for the item's life.
     */
    private final int layout;

    protected AdapterItem(@LayoutRes int layout) {
        this.layout = layout;
    }

    public int getLayout() {
        return layout;
    }

    public abstract int getId();

    public abstract void bind(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);
}
