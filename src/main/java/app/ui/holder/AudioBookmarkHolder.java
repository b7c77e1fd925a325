/*
 * Audio variant of the bookmark row: it binds itself as the layout's view model and shows the
 * audio entry of each bookmark.
 */
package app.ui.holder;

import app.adapters.SectionedFeedAdapter.FeedItem;
import app.databinding2.BookmarkAudioItemBinding;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;

public class AudioBookmarkHolder extends BookmarkHolder {

    public AudioBookmarkHolder(BookmarkAudioItemBinding binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    @Override
    public void bind(FeedItem item) {
        super.bind(item);
        // Set after super.bind, because the base class never sets the audio flag itself.
        audio.set(true);
    }

    @Override
    Media getMedia(Bookmark bookmark) {
        return bookmark.getAudio();
    }
}
