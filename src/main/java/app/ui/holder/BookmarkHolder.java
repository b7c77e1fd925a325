/*
 * Base row for a saved bookmark: bind takes the audio or video media from the subclass's getMedia,
 * then fills observable fields for selection, progress, formatted duration and offline state. The
 * more button opens a popup menu whose choices call ItemActionListener with the stored bookmark or
 * media. bind must run before any click handler, because the handlers read what it stores.
 */
package app.ui.holder;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SectionedFeedAdapter.FeedItem;

import org.pritetix.en.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

public abstract class BookmarkHolder extends RecyclerView.ViewHolder {

    public final ObservableField media = new ObservableField();

    public final ObservableBoolean audio = new ObservableBoolean();

    public final ObservableBoolean selected = new ObservableBoolean();

    public final ObservableField progress = new ObservableField();

    public final ObservableField duration = new ObservableField();

    public final ObservableBoolean hasProgress = new ObservableBoolean();

    public final ObservableBoolean savedOffline = new ObservableBoolean();

    private ItemActionListener listener;
    private Bookmark bookmark;

    public BookmarkHolder(View itemView, ItemActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * Chooses which media of the bookmark this row shows; bind reads its progress and duration
     * directly, so a null result would throw there.
     */
    abstract Media getMedia(Bookmark bookmark);

    public void bind(FeedItem item) {
        this.selected.set(item.isFlagged());
        this.bookmark = item.getBookmark();
        Media medium = getMedia(bookmark);
        media.set(medium);
        // Progress above zero is raised to at least 5, so 2 shows as 5 and 40 stays 40; zero or
        // below passes through unchanged.
        progress.set(medium.getProgress() > 0 ? (medium.getProgress() < 5 ? 5 : medium.getProgress()) : medium.getProgress());
        // The stored duration is scaled by 1000 before it reaches DateTimeUtils.formatDuration.
        duration.set(DateTimeUtils.formatDuration(medium.getDuration() * 1000));
        hasProgress.set(medium.getProgress() > 0);
        savedOffline.set(item.getBookmark().isSavedToOffline());
    }

    public void onEpisodeClick() {
        listener.playMedia((Media) media.get());
    }

    public void onMoreClick(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenuInflater().inflate(R.menu.menu_bookmark_item, popup.getMenu());

        // The offline entry is removed when the bookmark is already saved offline, so this menu
        // cannot request the download again.
        if(savedOffline.get()) {
            popup.getMenu().removeItem(R.id.menu_bookmark_item_offline);
        }

        popup.setOnMenuItemClickListener(item -> onMenuItem(item));
        popup.show();

    }

    private boolean onMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_bookmark_item_offline:
                // Only bookmarks holding audio or video are tracked, but the download request
                // below is sent in every case.
                if(bookmark != null && (bookmark.isAudio() || bookmark.isVideo()))
                    AnalyticsHelper.trackDownload(bookmark.isAudio() ? bookmark.getAudio() : bookmark.getVideo());
                listener.downloadBookmark(bookmark);
                break;
            case R.id.menu_bookmark_item_unsave:
                listener.onBookmarkMedia((Media) media.get());
                break;
            case R.id.menu_bookmark_item_share:
                listener.onShare((Media) media.get());
                break;
            default:

                break;
        }
        return true;
    }


}
