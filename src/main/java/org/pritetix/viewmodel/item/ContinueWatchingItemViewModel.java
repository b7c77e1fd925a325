/*
 * Backs one page of the continue-watching strip and wraps a media progress entry in observable
 * values for the page layout. The full constructor works out a whole percentage, a formatted
 * duration, a played flag and the bookmark state once, when the page is built. Later changes to
 * the entry do not reach these values. Page clicks go to the ICallback, and equals matches filled
 * pages by their underlying media.
 */
package org.pritetix.viewmodel.item;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.content.BookmarkRepository;

import org.pritetix.en.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;

public class ContinueWatchingItemViewModel extends BaseObservable {
    public final ObservableField<MediaProgressWrapper> media = new ObservableField<>();    
    public final ObservableBoolean isEmpty = new ObservableBoolean();
    public final ObservableBoolean isLastItem = new ObservableBoolean();
    public final ObservableBoolean isBookmarked = new ObservableBoolean();
    public final ObservableField<Integer> mediaProgress = new ObservableField<>();
    public final ObservableBoolean isPlayed = new ObservableBoolean();
    public final ObservableField<String> currentDuration = new ObservableField<>();
    private ICallback mCallback;

    /**
     * Placeholder page with no media and no callback; equals and toString handle it through
     * isEmpty.
     */
    public ContinueWatchingItemViewModel() {
        isEmpty.set(true);
        isLastItem.set(false);
    }

    public ContinueWatchingItemViewModel(MediaProgressWrapper mediaProgressWrapper, ICallback callback) {
        media.set(mediaProgressWrapper);
        // Progress is scaled by 100 and rounded, e.g. 0.426 gives 42.6, which rounds to 43.
        mediaProgress.set(Math.round(media.get().getProgress().floatValue() * 100.0F));
        isEmpty.set(false);
        isLastItem.set(false);
        mCallback = callback;
        isBookmarked.set(BookmarkRepository.isMediaBookmarked(media.get().getMedia()));
        // The duration is multiplied by 1000 before formatting, e.g. 95 becomes 95000.
        currentDuration.set(DateTimeUtils.formatDuration(media.get().getMedia().getDuration() * 1000));
        // Reads the media's own progress, not the wrapper progress used for the percentage.
        isPlayed.set(media.get().getMedia().getProgress() > 0);
    }

    /**
     * Two placeholders are always equal, and a placeholder never equals a filled page. Filled
     * pages compare only their media and ignore progress and last-viewed time.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ContinueWatchingItemViewModel) {
            ContinueWatchingItemViewModel other = (ContinueWatchingItemViewModel) o;
            if (isEmpty.get() && other.isEmpty.get()) {
                return true;
            }
            if (!isEmpty.get() && !other.isEmpty.get()) {
                return media.get().getMedia().equals(other.media.get().getMedia());
            }
            return false;
        }
        return super.equals(o);
    }

    /**
     * The local flag flips right after the callback is notified, without waiting for any result
     * from it.
     */
    public void onBookmarkClick() {
        mCallback.onBookmarkMedia(media.get().getMedia());
        isBookmarked.set(!isBookmarked.get());
    }

    public void onItemClicked() {
        mCallback.onMediaItemClicked(media.get());
    }

    public void onMoreClick(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_continue_watching_item, popup.getMenu());
        // Unsave hands over this page, share passes the wrapper, and every click returns true.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_item_unsave:
                    mCallback.onRemoveContinueWatchingItemClicked(this);
                    break;
                case R.id.menu_item_share:
                    mCallback.onMediaShareClicked(media.get());
                    break;
            }
            return true;
        });
        popup.show();
    }

    public void setIsLastItem(Boolean isLastItem) {
        this.isLastItem.set(isLastItem);
    }

    /**
     * A filled page prints the wrapper and then its last-viewed value, which must be non-null.
     */
    @Override
    public String toString() {
        if (isEmpty.get()) {
            return "empty item";
        }
        return media.get().toString() + " " + media.get().getLastViewed().toString();
    }

    public interface ICallback {
        void onMediaItemClicked(MediaProgressWrapper mediaProgressWrapper);

        void onBookmarkMedia(Media media);

        void onMediaShareClicked(MediaProgressWrapper mediaProgressWrapper);

        void onRemoveContinueWatchingItemClicked(ContinueWatchingItemViewModel continueWatchingItem);
    }
}
