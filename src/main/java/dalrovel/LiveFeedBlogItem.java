/*
 * Pager card holder that sets itself as the binding's item variable; onItemClick passes the
 * article held by MediaViewHolder to playbackListener.showArticle, the same path BlogHolder takes
 * for the single blog card.
 */
package dalrovel;

import androidx.databinding.ObservableField;

import app.databinding2.LiveFeedBlogItemBinding;
import app.model.state.MediaViewHolder;

/**
 * One live blog card in the live feed's horizontal pager; a tap opens the blog as an article.
 */
public class LiveFeedBlogItem extends MediaViewHolder {
    // The layout reads the image under this name; it is the same field that bindTo fills.
    public final ObservableField<String> imageUrl = image;

    public LiveFeedBlogItem(final LiveFeedBlogItemBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }

    public void onItemClick() {
        playbackListener.showArticle(article.get());
    }
}
