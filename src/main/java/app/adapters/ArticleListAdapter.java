package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.ItemViewHolderFactory;

import app.model.state.MediaViewHolder;

import viewholders.AdapterItem;

import dalrovel.DalroVelAdapter;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.Article;

/**
 * Flat list of articles, each shown with the item_live_feed_blog layout.
 */
public class ArticleListAdapter extends BaseItemAdapter {
    public ArticleListAdapter(List items, DalroVelAdapter.DalroVelListener listener) {
        super(items, listener);
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's list, then
     * rebinds every row.
     */
    @Override
    public void replaceItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public static class ArticleItem2 extends AdapterItem {
        private Article article;

        public ArticleItem2(Article mediaItem) {
            super(R.layout.item_live_feed_blog);
            this.article = mediaItem;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder) {
            ((MediaViewHolder) holder).bindTo(article, false);
        }

        /**
         * Used as the stable id, so two rows holding the same article share one id.
         */
        @Override
        public int getId() {
            return article.getId();
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            // Uses the static listener, which was set by the most recently constructed adapter.
            return ItemViewHolderFactory.createLiveBlogItem(LayoutInflater.from(parent.getContext()), parent, BaseItemAdapter.listener);
        }
    }
}
