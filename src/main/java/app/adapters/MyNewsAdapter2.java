package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.databinding2.ItemContainerBinding;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.item.HeaderItemDecoration;
import org.pritetix.viewmodel.item.MyNewsCategoriesAdapterListener;
import org.pritetix.viewmodel.item.MyNewsItemViewModel;
import org.pritetix.viewmodel.item.MyNewsSectionHeaderItemViewModel;

/**
 * Flattens a list of (category, articles) pairs into section headers and article rows, with one
 * empty placeholder at the end. It also supplies data for the sticky header decoration.
 */
public class MyNewsAdapter2 extends RecyclerView.Adapter implements HeaderItemDecoration.StickyHeaderInterface {

  private List<MyNewsItem> adapterItems;
  private int itemSpan;
  private MyNewsCategoriesAdapterListener categoryListener;
  private MyNewsSectionHeaderItemViewModel.CategorySelectedListener sectionListener;
  private List items;
  private int maxArticlesPerSection;


  public MyNewsAdapter2(List items , MyNewsCategoriesAdapterListener myNewsAdapterListener, MyNewsSectionHeaderItemViewModel.CategorySelectedListener sectionListener, int itemSpan, int maxArticlesPerSection) {
    this.items = items;
    adapterItems = new ArrayList<>();
    this.itemSpan = itemSpan;
    this.categoryListener = myNewsAdapterListener;
    this.sectionListener = sectionListener;
    // Always at least 2. For example, 0 or 1 becomes 2, and 5 stays 5.
    this.maxArticlesPerSection = Math.max(maxArticlesPerSection, 2);
    // Ids come from getItemId: the category id for headers, the article id for articles, and 0 for
    // the placeholder.
    setHasStableIds(true);
    refreshItems(items);
  }

  /**
   * The raw list must hold Pair<Category, List<Article>>, or the cast fails in the loop. A section
   * with a null or empty article list adds nothing. With a max of 3, a section of 5 articles gives
   * a header plus 3 rows.
   */
  private List<MyNewsItem> buildItems(List items) {
    List<MyNewsItem> newItems = new ArrayList<>();
    for (Pair<Category, List<Article>> sectionItem : (List<Pair<Category, List<Article>>>) items) {
      if (sectionItem.second != null && sectionItem.second.size() > 0) {
      // A header is added only when the section has a category; its articles are listed either
      // way.
      if (sectionItem.second.size() > 0 && sectionItem.first != null) {
        newItems.add(new MyNewsItem(R.layout.item_my_news_section_header, (sectionItem.first)));
      }
      int size = Math.min(sectionItem.second.size(), maxArticlesPerSection);
      for (int i = 0; i < size; i++) {
        newItems.add(new MyNewsItem(R.layout.item_my_news, sectionItem.second.get(i), false));
      }
    }
  }
    // Always last, so even an empty input gives a single row.
    newItems.add(new MyNewsItem(R.layout.item_empty));
    return newItems;
  }

  /**
   * Rebuilds the whole list and notifies a full change; nothing is diffed.
   */
  private void refreshItems(List items) {
    adapterItems.clear();
    adapterItems.addAll(buildItems(items));
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder viewHolder = null;
    switch (viewType) {
      case R.layout.item_my_news_section_header:
        viewHolder = MyNewsSectionHeaderItemViewModel.create(LayoutInflater.from(parent.getContext()), parent, sectionListener);
        break;
      case R.layout.item_my_news:
        viewHolder = MyNewsItemViewModel.create(LayoutInflater.from(parent.getContext()), parent, categoryListener, itemSpan);
        break;
      case R.layout.item_empty:
        viewHolder = new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
        break;
    }
    return viewHolder;
  }

  /**
   * The list is kept so setMaxArticlesPerSection can rebuild from it later.
   */
  public void setItems(List items) {
    this.items = items;
    refreshItems(items);
  }

  public void setMaxArticlesPerSection(int maxArticlesPerSection) {
    this.maxArticlesPerSection = Math.max(maxArticlesPerSection, 2);
    if (items != null) {
      refreshItems(items);
    }
  }

  @Override
  public void bindHeaderData(View header, int headerPosition) {
    // The position comes from getHeaderPositionForItem, which can fall back to 0. When that row
    // has no category, the sticky header is hidden.
    MyNewsItem item = adapterItems.get(headerPosition);
    if (item != null && item.getCategory() != null) {
      ItemContainerBinding clientListItemToolbarBinding = (ItemContainerBinding) DataBindingUtil.a(header);
      clientListItemToolbarBinding.title.setText(item.getCategory().getName());
      if (UiUtils.isRtlLayout()) {
        clientListItemToolbarBinding.container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      }
      header.setVisibility(View.VISIBLE);
    } else {
      header.setVisibility(View.GONE);
    }
  }


  @Override
  public int getHeaderLayout(int headerPosition) {
    // Matches bindHeaderData: only rows with a category get the real header layout.
    return adapterItems.get(headerPosition).getCategory() != null ? R.layout.item_my_news_section_header_view : R.layout.item_empty;
  }

  @Override
  public int getHeaderNextViewId() {
    return R.id.sticky_header_layout;
  }



  /**
   * Walks back to the nearest header row. For rows [H, A, A, H, A], position 4 gives 3 and
   * position 2 gives 0. With no header above, or for NO_POSITION, the result is 0 even if row 0 is
   * not a header.
   */
  @Override
  public int getHeaderPositionForItem(int itemPosition) {
    int headerPosition = 0;
    do {
      if (this.isHeader(itemPosition)) {
        headerPosition = itemPosition;
        break;
      }
      itemPosition -= 1;
    } while (itemPosition >= 0);

    return headerPosition;
  }

  @Override
  public boolean isHeader(int itemPosition) {
    // Guards the -1 index that the decoration can pass before the list is laid out.
    if (itemPosition == RecyclerView.NO_POSITION) {
      return false;
    }
    return R.layout.item_my_news_section_header == adapterItems.get(itemPosition).getViewType();
  }

  @Override
  public boolean isHeaderClickAllowed(int position) {
    return true;
  }

  @Override
  public int getItemCount() {
    return adapterItems.size();
  }

  @Override
  public long getItemId(int position) {
    MyNewsItem item = adapterItems.get(position);
    switch (item.getViewType()) {
      case R.layout.item_empty:
        return 0;
      // Header rows are only built with a non-null category, so this never dereferences null.
      case R.layout.item_my_news_section_header:
        return item.getCategory().getId();
      case R.layout.item_my_news:
        return item.getArticle().getId();
    }
    return 0;
  }

  @Override
  public int getItemViewType(int position) {
    return adapterItems.get(position).getViewType();
  }




  @Override
  public void onHeaderClicked(int position) {
    // Only section header rows react. The category goes to categoryListener, not sectionListener.
    if (R.layout.item_my_news_section_header == adapterItems.get(position).getViewType()) {
      Category category = adapterItems.get(position).getCategory();
      if (category != null && categoryListener != null) {
        categoryListener.onCategorySelected(category);
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final MyNewsItem item = adapterItems.get(position);
    switch (item.getViewType()) {
      case R.layout.item_my_news_section_header:
        MyNewsSectionHeaderItemViewModel sectionHeader = (MyNewsSectionHeaderItemViewModel) holder;
        sectionHeader.bindTo(item.getCategory(), true);
        // Section headers fall through so they span the full width too
      case R.layout.item_empty:
        // Full span only applies under a StaggeredGridLayoutManager. Under any other layout
        // manager these params are left untouched.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
          StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
          sglp.setFullSpan(true);
        }
        break;
      case R.layout.item_my_news:
        MyNewsItemViewModel itemViewModel = (MyNewsItemViewModel) holder;
        itemViewModel.bindTo(item.getArticle(), false);
    }
  }

  /**
   * One row. viewType is the layout id; category is set only for headers, article only for article
   * rows, and neither for the placeholder.
   */
  class MyNewsItem {
    private int viewType;
    private Category category;
    private Article article;

    MyNewsItem(int viewType) {
      this.viewType = viewType;
    }

    MyNewsItem(int viewType, Category category) {
      this.viewType = viewType;
      this.category = category;
    }

    MyNewsItem(int viewType, Article article, boolean showCategoryTitle) {
      this.article = article;
      this.viewType = viewType;
    }

    public Article getArticle() {
      return article;
    }

    public Category getCategory() {
      return category;
    }

    public int getViewType() {
      return viewType;
    }
  }
}
