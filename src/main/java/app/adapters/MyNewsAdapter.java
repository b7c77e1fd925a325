/*
 * Turns a list of pairs, each holding a list of articles in its second slot, into one flat list of
 * article rows for a RecyclerView, followed by a single trailing empty row. The constructor and
 * setItems both go through rebuildItems, which refills displayItems and refreshes the whole list.
 * Each row's layout id serves as its view type, so onCreateViewHolder and onBindViewHolder pick
 * their branch from it. getItemId returns the article id for article rows, which keeps ids stable
 * across rebuilds.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.viewmodel.item.MyNewsCategoriesAdapterListener;
import org.pritetix.viewmodel.item.MyNewsItemViewModel;

public class MyNewsAdapter extends RecyclerView.Adapter {

    private int itemStyle;
    private List sourceItems;
    private List displayItems;
    /**
     * Largest number of articles taken from any one pair; the constructor clamps it to at least 2.
     */
    private int maxItemsPerSection;
    private MyNewsCategoriesAdapterListener listener;

    public MyNewsAdapter(List items, MyNewsCategoriesAdapterListener listener, int itemStyle) {
        // A very large cap means every article of every pair is shown.
        this(items, listener, itemStyle, 99999999);
    }

    public MyNewsAdapter(List items, MyNewsCategoriesAdapterListener listener, int itemStyle, int maxItems) {
        this.sourceItems = items;
        displayItems = new ArrayList();
        this.itemStyle = itemStyle;
        this.listener = listener;
        // Clamps small caps upward: maxItems of 0 or 1 becomes 2, and 5 stays 5.
        int i = Math.max(maxItems, 2);
        this.maxItemsPerSection = i;
        // Ids come from getItemId; this must be set before any observer attaches, which holds
        // inside the constructor.
        setHasStableIds(true);
        rebuildItems(items);
    }

    /**
     * Ignores pair.first and skips pairs whose list is null or empty. For example, pairs holding
     * 5, 0 and 2 articles with a cap of 3 give 3 + 0 + 2 article rows plus the empty row, 6 rows
     * in all.
     */
    private List buildItems(List articlesList) {
        List list = new ArrayList();

        for(Iterator listIterator = articlesList.iterator(); listIterator.hasNext(); ) {

            Pair pair = (Pair) listIterator.next();
            if (pair.second != null
                    && ((List) pair.second).size() > 0
                    && ((List) pair.second).size() > 0) {

                for (int i = 0; i < Math.min(((List) pair.second).size(), maxItemsPerSection); i++) {

                    list.add(new MyNewsItem(R.layout.item_my_news, (Article) ((List) pair.second).get(i), false));
                }
            }
        }
        // Always appended, so the list never has zero rows, even for empty input.
        list.add(new MyNewsItem(R.layout.item_empty));

        return list;
    }

    /**
     * Clears and refills the same list instance, then signals a full change because no finer diff
     * is computed.
     */
    private void rebuildItems(List items) {
        List list = this.displayItems;
        list.clear();
        list.addAll(this.buildItems(items));
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // View types are layout ids from getItemViewType; any other id yields a null holder.
        if(viewType != R.layout.item_empty) {

            if(viewType != R.layout.item_my_news) {
                holder = null;
            }
            else {
                holder = MyNewsItemViewModel.create(LayoutInflater.from(parent.getContext()), parent, listener, itemStyle);
            }

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            holder = new PlainViewHolder(view);
        }

        return holder;
    }

    public void setItems(List items) {
        sourceItems = items;
        rebuildItems(items);
    }

    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * The trailing empty row has id 0; article rows use the article id, so two rows showing the
     * same article share an id.
     */
    public long getItemId(int position) {
        MyNewsItem item = (MyNewsItem)displayItems.get(position);
        long id;
        if(item.getLayoutId() != R.layout.item_my_news) {
            id = 0L;
        } else {
            id = (long)item.getArticle().getId();
        }
        return id;
    }

    public int getItemViewType(int position) {
        return ((MyNewsItem)displayItems.get(position)).getLayoutId();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyNewsItem item = (MyNewsItem)displayItems.get(position);
        switch(item.getLayoutId()) {
            case R.layout.item_empty:
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Only under a StaggeredGridLayoutManager is the empty row stretched across all
                // columns.
                if(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                }
                break;
            case R.layout.item_my_news:
                ((MyNewsItemViewModel)holder).bindTo(item.getArticle(), false);
                break;
            default:
        }
    }

    /**
     * One display row: a layout id and, for article rows, its article. The boolean constructor
     * argument is not stored.
     */
    class MyNewsItem {

        private Article article;
        private int layoutId;

        MyNewsItem(int id) {
            this.layoutId = id;
        }

        MyNewsItem(int id, Article article, boolean flag) {
            this.article = article;
            layoutId = id;
        }

        public Article getArticle() {
            return article;
        }

        public int getLayoutId() {
            return layoutId;
        }
    }
}
