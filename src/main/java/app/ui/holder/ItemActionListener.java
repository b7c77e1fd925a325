/*
 * Callbacks that the holders in this package use to pass play, open, bookmark, share, download and
 * watch-check actions to their owner.
 */
package app.ui.holder;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

public interface ItemActionListener {
    void playMedia(Media media);

    void openShowDetail(Category category);

    void onBookmarkMedia(Media media);

    void onShowCheckStatusChanged(Category category, boolean checked);

    void onShare(Media media);

    void downloadBookmark(Bookmark bookmark);

}
