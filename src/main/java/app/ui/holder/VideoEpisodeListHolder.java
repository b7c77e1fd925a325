/*
 * Row holding a pager of show items; its CategoryPagerAdapter is exposed through an observable
 * field that the bound layout reads.
 */
package app.ui.holder;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryPagerAdapter;
import app.adapters.SectionedFeedAdapter.FeedItem;
import app.databinding2.ShowPagerBinding;

public class VideoEpisodeListHolder extends RecyclerView.ViewHolder {
    public final ObservableField episodes = new ObservableField();
    private ItemActionListener listener;
    private boolean audio;

    public VideoEpisodeListHolder(ShowPagerBinding binding, ItemActionListener listener, boolean audio) {
        super(binding.getRoot());
        binding.setViewModel(this);
        this.listener = listener;
        this.audio = audio;
    }

    public void bind(FeedItem item) {
        // Each holder builds the adapter once, using the audio flag it was constructed with, and a
        // recycled holder only replaces the adapter's items.
        if (episodes.get() == null) {
            episodes.set(new CategoryPagerAdapter(audio, item.getShowItems(), listener));
        } else {
            ((CategoryPagerAdapter) episodes.get()).replaceItems(item.getShowItems());
        }
    }
}
