/*
 * Holder for the single blog card: the binding's viewModel is the holder itself, bind passes the
 * article to MediaViewHolder, and openBlog sends the held article to the listener.
 */
package dalrovel;

import app.databinding2.LiveFeedBlogBinding;
import app.model.state.MediaViewHolder;

import org.pritetix.model.entity.Article;

/**
 * The single live blog card of the live feed; a tap opens the blog as an article.
 */
public class BlogHolder extends MediaViewHolder {

    public BlogHolder(final LiveFeedBlogBinding binding, final DalroVelAdapter.DalroVelListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    public void bind(Article article) {
        bindTo(article, true);
    }

    public void openBlog() {
        playbackListener.showArticle(article.get());
    }
}
