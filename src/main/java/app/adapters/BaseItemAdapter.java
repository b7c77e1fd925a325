/*
 * Base adapter that hands all per-row work to AdapterItem objects. The item's layout is its view
 * type, its id is the stable id, and it creates and binds its own holder, so subclasses mainly
 * supply items and replaceItems.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalrovel.DalroVelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter extends RecyclerView.Adapter {
    /**
     * Static, so one listener is shared by all instances and subclasses, and each constructor call
     * replaces it.
     */
    protected static DalroVelAdapter.DalroVelListener listener;
    protected List items;

    public BaseItemAdapter(List items, DalroVelAdapter.DalroVelListener listener) {
        // Copied, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
        BaseItemAdapter.listener = listener;
        setHasStableIds(true);
    }

    // All items of one adapter share the same holder factory, so the first item creates every holder.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ((AdapterItem) items.get(0)).createViewHolder(parent, viewType);
    }

    public abstract void replaceItems(List newItems);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return ((AdapterItem) items.get(position)).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return ((AdapterItem) items.get(position)).getLayout();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = (AdapterItem) items.get(position);
        item.bind(holder);
    }
}
