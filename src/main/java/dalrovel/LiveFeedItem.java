/*
 * Holds the adapter for one horizontal row: each setter builds a fresh item list and a new adapter
 * and publishes it through data, which the layout observes once the constructor has set this
 * holder as the binding's feed variable.
 */
package dalrovel;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArticleListAdapter;
import app.adapters.BaseItemAdapter;
import app.adapters.MediaListAdapter;
import app.databinding2.ItemLiveFeedPagerBinding;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;

/**
 * Horizontal pager row of the live feed: live videos, live audios or live blogs as cards.
 */
public class LiveFeedItem extends RecyclerView.ViewHolder {
    public final ObservableField<BaseItemAdapter> data = new ObservableField<>();
    private final DalroVelAdapter.DalroVelListener listener;

    public LiveFeedItem(final ItemLiveFeedPagerBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        binding.setFeed(this);
    }

    /**
     * Live videos get the video card and everything else the audio card.
     */
    public void bind(List<? extends Media> medias) {
        List<MediaListAdapter.MediaItem2> items = new ArrayList<>();
        for (Media media : medias) {
            // For a list of [live video, live audio], the items get item_live_feed_video and then
            // item_live_feed_audio in input order; an empty list yields an empty adapter.
            items.add(new MediaListAdapter.MediaItem2(media.isVideo() ? R.layout.item_live_feed_video : R.layout.item_live_feed_audio, media));
        }
        data.set(new MediaListAdapter(items, listener));
    }

    /**
     * setVideos and setAudios both go through bind, so the card is chosen per item, not by which
     * setter was called.
     */
    public void setVideos(List<? extends Media> videos) {
        bind(videos);
    }

    public void setAudios(List<? extends Media> audios) {
        bind(audios);
    }

    public void setBlogs(List<Article> blogs) {
        List<ArticleListAdapter.ArticleItem2> items = new ArrayList<>();
        for (Article blog : blogs) {
            items.add(new ArticleListAdapter.ArticleItem2(blog));
        }
        data.set(new ArticleListAdapter(items, listener));
    }
}
