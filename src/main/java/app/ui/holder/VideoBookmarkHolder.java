/*
 * Video variant of the bookmark row: it binds itself to the layout as the bookmark variable and
 * shows the video entry of each bookmark.
 */
package app.ui.holder;

import app.adapters.SectionedFeedAdapter.FeedItem;
import app.databinding2.ItemBookmarkVideoDarkBinding;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;

public class VideoBookmarkHolder extends BookmarkHolder {

    public VideoBookmarkHolder(ItemBookmarkVideoDarkBinding view, ItemActionListener listener) {
        super(view.getRoot(), listener);
        view.setBookmark(this);
    }

    @Override
    public void bind(FeedItem item) {
        super.bind(item);
        // Cleared after super.bind on every bind, since the base class never sets the audio flag
        // itself.
        audio.set(false);
    }

    @Override
    Media getMedia(Bookmark bookmark) {
        return bookmark.getVideo();
    }
}
