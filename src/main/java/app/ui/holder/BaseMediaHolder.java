/*
 * Shared view model for a media card: bind copies the media's display fields, bookmark state and
 * rounded progress into observable fields for data binding, and the click handlers pass the stored
 * media to the listener. Subclasses only attach their layout binding, and bind must run before a
 * click, since the handlers read the media it stored.
 */
package app.ui.holder;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkRepository;

import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;

/**
 * Base class for video or audio item
 */
public abstract class BaseMediaHolder extends RecyclerView.ViewHolder {

    public final ObservableField image = new ObservableField<>();
    public final ObservableField title = new ObservableField<>();
    public final ObservableField showTitle = new ObservableField<>();
    public final ObservableField media = new ObservableField<>();
    public final ObservableBoolean bookmarked = new ObservableBoolean();
    public final ObservableField percent = new ObservableField();

    private ItemActionListener listener;

    public BaseMediaHolder(View itemView, ItemActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(MediaProgressWrapper wrapper) {
        image.set(wrapper.getMedia().getImage());
        title.set(wrapper.getMedia().getTitle());
        showTitle.set(wrapper.getMedia().getShowTitle());

        media.set(wrapper.getMedia());

        bookmarked.set(BookmarkRepository.isMediaBookmarked(wrapper.getMedia()));
        // Progress is a fraction, so 0.023 rounds to 2 and is then raised to 5 below; any started
        // item shows a visible bar, while 0 stays 0.
        int newProgress = Math.round(wrapper.getProgress() * 100);
        percent.set(newProgress > 0 && newProgress < 5 ? 5 : newProgress);
    }


    public void onPlayClick() {
        listener.playMedia((Media) media.get());
    }

    public void onBookmarkClick() {
        listener.onBookmarkMedia((Media) media.get());
        // The local flag flips at once without waiting for the listener, so the icon assumes the
        // toggle succeeded.
        bookmarked.set(!bookmarked.get());
    }
}
