/*
 * Row for a partly played audio or video item, taken from a feed item's progress wrapper. bind
 * copies the title, image, rounded percent, formatted duration and selection into observable
 * fields, which the layout reads through setItem, and a play click passes the stored media to the
 * listener.
 */
package app.ui.holder;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SectionedFeedAdapter.FeedItem;
import app.content.BookmarkRepository;
import app.databinding2.ContinueWatchingAudioBinding;

import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;

/**
 * Holder for showing audio/video item which watched for some time, but not finished
 */
public class MediaProgressHolder extends RecyclerView.ViewHolder {

    public final ObservableField image = new ObservableField<>();
    public final ObservableField title = new ObservableField<>();
    public final ObservableField showTitle = new ObservableField<>();
    public final ObservableField media = new ObservableField<>();
    public final ObservableBoolean playable = new ObservableBoolean();
    public final ObservableField percent = new ObservableField<>();
    public final ObservableField durationText = new ObservableField<>();
    public final ObservableBoolean hasProgress = new ObservableBoolean();
    public final ObservableBoolean selected = new ObservableBoolean();

    private ItemActionListener listener;

    public MediaProgressHolder(ContinueWatchingAudioBinding binding, ItemActionListener listener) {
        super(binding.getRoot());
        binding.setItem(this);
        this.listener = listener;
    }

    public void bind(FeedItem item) {
        MediaProgressWrapper wrapper = item.getMediaProgress();
        image.set(wrapper.getMedia().getImage());
        title.set(wrapper.getMedia().getTitle());
        showTitle.set(wrapper.getMedia().getShowTitle());

        media.set(wrapper.getMedia());

        playable.set(BookmarkRepository.isMediaBookmarked(wrapper.getMedia()));
        int newProgress = Math.round(wrapper.getProgress() * 100);
        // The wrapper's fractional progress is rounded, so 0.031 gives 3 and is shown as 5, and a
        // started item never shows a nearly empty bar; 0 stays 0.
        percent.set(newProgress > 0 && newProgress < 5 ? 5 : newProgress);
        // Reads the media back from the field set above, so this line must come after that
        // assignment.
        durationText.set(DateTimeUtils.formatDuration(((Media) media.get()).getDuration() * 1000));
        // hasProgress comes from the media's own progress value, not from the wrapper's fraction
        // used for percent.
        hasProgress.set(((Media) media.get()).getProgress() > 0);
        selected.set(item.isFlagged());
    }

    public void onPlayClick() {
        listener.playMedia((Media) media.get());
    }
}
