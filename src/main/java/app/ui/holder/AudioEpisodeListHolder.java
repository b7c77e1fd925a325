/*
 * Row holding a nested list of continue-watching episodes; the adapter is exposed through an
 * observable field that the bound layout reads.
 */
package app.ui.holder;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ContinueWatchingAdapter;
import app.adapters.SectionedFeedAdapter.FeedItem;
import app.databinding2.ItemContinueWatchingPagerBinding;

/**
 * Holder with a nested list of episodes.
 */
public class AudioEpisodeListHolder extends RecyclerView.ViewHolder {

    public final ObservableField episodes = new ObservableField();
    private ItemActionListener listener;
    private boolean audio;

    public AudioEpisodeListHolder(ItemContinueWatchingPagerBinding binding, ItemActionListener listener, boolean audio) {
        super(binding.getRoot());
        this.listener = listener;
        this.audio = audio;
        binding.setViewModel(this);
    }

    public void bind(FeedItem item){
        // The first bind creates the adapter, and later binds of a recycled holder only swap its
        // items, so the nested list keeps the same adapter instance.
        if(episodes.get() == null) {
            episodes.set(new ContinueWatchingAdapter(audio, item.getContinueWatchingItems(), listener));
        }else{
            ((ContinueWatchingAdapter)episodes.get()).setItems(item.getContinueWatchingItems());
        }
    }
}
