/*
 * Shows media progress entries as continue-watching cards, all audio or all video depending on one
 * flag fixed at construction. The entries are MediaProgressWrapper objects kept in the adapter's
 * own list, which setItems replaces wholesale. Each entry's media id serves as its stable id.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.holder.AudioMediaHolder;
import app.ui.holder.ItemActionListener;
import app.ui.holder.VideoMediaHolder;

import app.ui.holder.ItemViewHolderFactory;

import org.pritetix.en.R;
import org.pritetix.model.entity.MediaProgressWrapper;

public class ContinueWatchingAdapter extends RecyclerView.Adapter {
    private List items;
    private boolean audio;
    private ItemActionListener listener;

    public ContinueWatchingAdapter(boolean audio, List items, ItemActionListener listener) {
        // The list is copied, so later changes to the caller's list don't reach the adapter unless
        // passed through setItems.
        this.items = new ArrayList(items);
        this.audio = audio;
        this.listener = listener;
        // Stable ids come from getItemId, which uses each entry's media id.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (audio) {
            return ItemViewHolderFactory.createContinueWatchingAudio(inflater, parent, listener);
        } else {
            return ItemViewHolderFactory.createContinueWatchingVideo(inflater, parent, listener);
        }
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        // The whole list is replaced, so a full refresh is signalled rather than per-item changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return ((MediaProgressWrapper)items.get(position)).getMedia().getId();
    }

    @Override
    public int getItemViewType(int position) {
        // One layout covers every position, matching the single holder kind that
        // onCreateViewHolder builds for the same flag.
        if (audio) {
            return R.layout.item_continue_watching_pager_audio;
        } else {
            return R.layout.item_continue_watching_pager_video;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder having used the same audio flag to pick the holder
        // type.
        if (audio) {
            ((AudioMediaHolder) holder).bind((MediaProgressWrapper)items.get(position));
        } else {
            ((VideoMediaHolder) holder).bind((MediaProgressWrapper)items.get(position));
        }
    }

}
