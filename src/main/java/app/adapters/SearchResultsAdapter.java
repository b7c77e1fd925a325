/*
 * Lists search-result articles followed by one blank row, with stable ids taken from the article
 * ids. Each article holder extends ArticleItem and fills its observable fields from the article
 * when bound. Clicks on the article, its bookmark or its category go to the ArticleClickListener.
 * The list passed in is the same one that setArticles clears and refills.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.content.BookmarkRepository;

import app.databinding2.SearchItemBinding;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.viewmodel.item.ArticleItem;

public class SearchResultsAdapter extends RecyclerView.Adapter {

  private List<Article> articles;
  private ArticleClickListener listener;

  public SearchResultsAdapter(List<Article> articles, ArticleClickListener listener) {
    this.articles = articles;
    this.listener = listener;
    // The ids come from getItemId: the article id, or 0 for the trailing row.
    setHasStableIds(true);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    switch (viewType) {
      case R.layout.item_search:
        viewHolder = SearchArticleViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
        break;
      case R.layout.item_empty:
        viewHolder = new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
        break;
    }
    return viewHolder;
  }

  public void setArticles(List<Article> articles) {
    // Clears and refills the list given at construction instead of replacing it, so any other
    // holder of that list sees the new results too.
    this.articles.clear();
    this.articles.addAll(articles);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The extra row is the blank one after the last article, so no results still give 1 row.
    return articles.size() + 1;
  }

  @Override
  public long getItemId(int position) {
    // A position equal to the size is the blank row.
    return position < articles.size() ? articles.get(position).getId() : 0l;
  }

  @Override
  public int getItemViewType(int position) {
    return position < articles.size() ? R.layout.item_search : R.layout.item_empty;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The blank row matches no case and stays unbound.
    switch (getItemViewType(position)) {
      case R.layout.item_search:
        // Flags the last article: with 3 articles, position 2 gives 3, which is not below 3, so
        // isLast is true.
        int nextPosition = position + 1;
        SearchArticleViewHolder articleViewHolder = (SearchArticleViewHolder) holder;
        articleViewHolder.bindTo(articles.get(position), nextPosition >= articles.size());
        break;
    }
  }

  public interface ArticleClickListener {
    void onArticleClicked(Article article);

    void onBookmarkArticle(Article article);

    void onCategorySelected(Category category);
  }

  public static class SearchArticleViewHolder extends ArticleItem {

    public final ObservableField<Article> article = new ObservableField<>();
    private SearchItemBinding binding;

    private ArticleClickListener listener;

    private SearchArticleViewHolder(SearchItemBinding binding, ArticleClickListener listener) {
      super(binding.getRoot());
      this.listener = listener;
      this.binding = binding;
      // Defaults are set before the layout is bound, so the view starts with every flag off.
      isBookmarked.set(false);
      isLastItem.set(false);
      isVideo.set(false);
      showCategoryTitle.set(false);
      this.binding.setArticle(this);
    }

    static SearchArticleViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleClickListener listener) {
      SearchItemBinding itemBinding = SearchItemBinding.inflate(inflater, parent, false);
      return new SearchArticleViewHolder(itemBinding, listener);
    }

    void bindTo(Article article, boolean isLast) {
      isLastItem.set(isLast);
      binding.getRoot().setVisibility(View.VISIBLE);
      this.article.set(article);
      // The category title fills the title field and the article title fills the body.
      this.title.set(article.getCategoryTitle());
      this.time.set(article.getPubDate().getTime());
      this.body.set(article.getTitle());
      // Bookmark state is read from the repository on every bind.
      isBookmarked.set(BookmarkRepository.isArticleBookmarked(article));
      // The category label shows only for a non-null, non-empty category title.
      if (article.getCategoryTitle() != null && !article.getCategoryTitle().isEmpty()) {
        showCategoryTitle.set(true);
      } else {
        showCategoryTitle.set(false);
      }
      isVideo.set(article.isVideo());
      isPhotogallery.set(article.isPhotoGallery());
      // Setting null when there is no image stops a recycled holder from keeping the previous
      // article's URL.
      if (article.getImage() != null) {
        imageUrl.set(article.getImage());
      } else {
        imageUrl.set(null);
      }
    }

    @Override
    public void onArticleClick() {
      listener.onArticleClicked(this.article.get());
    }

    @Override
    public void onBookmarkClick() {
      listener.onBookmarkArticle(this.article.get());
      // Flips the local flag right after notifying, without re-reading the repository; the next
      // bind reads the stored state again.
      isBookmarked.set(!isBookmarked.get());
    }

    @Override
    public void onCategoryClick() {
      // Builds a new Category from the article's category id, title and service rather than
      // looking one up.
      listener.onCategorySelected(new Category(this.article.get().getCategoryId(), this.article.get().getCategoryTitle(), this.article.get().getService()));
    }
  }

}
