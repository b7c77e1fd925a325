/*
 * Abstract base adapter for a sectioned article feed whose rows come from a subclass: buildItems
 * turns a CategoriesDataWrapper into FeedItem rows, and rebuildItems refills items and refreshes
 * the list. The layout id of each row is its view type, which selects both the holder created and
 * the bind branch. It also serves HeaderItemDecoration as a sticky-header source: section headers
 * and the three live-widget rows count as headers, and the header shown for any position is found
 * by scanning backward. Clicks from holders and from sticky headers are reported through
 * FeedListener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkRepository;
import app.databinding2.AddCategoryItemBinding;
import app.databinding2.ArticleItemBinding5;
import app.databinding2.MainArticleItemBinding;
import app.databinding2.RowItemBinding;

import app.ui.holder.ItemViewHolderFactory;

import dalrovel.LiveBlogHolder;
import dalrovel.DalroVelAdapter;
import dalrovel.DalroVelHolder;
import dalrovel.MediaHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.item.ArticleItem;
import org.pritetix.viewmodel.item.HeaderItemDecoration;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public abstract class SectionedFeedAdapter extends RecyclerView.Adapter
    implements HeaderItemDecoration.StickyHeaderInterface {

  /**
   * Latest wrapper given to the constructor or setCategories.
   */
  private CategoriesDataWrapper categories;
  protected DalroVelAdapter.DalroVelListener dalroVelListener;
  private SectionHeaderItemViewModel.CategorySelectedListener categoryListener;
  /**
   * Holds the most recently created live-widget holder; each new one replaces it.
   */
  private DalroVelHolder dalroVelHolder;
  /**
   * Rows in display order; every index-based lookup reads from this list, and rebuilds reuse the
   * same instance.
   */
  protected List<FeedItem> items;
  protected FeedListener listener;
  /**
   * Always three times spanCount.
   */
  protected int prefetchItemCount;
  /**
   * Column count, at least 2.
   */
  protected int spanCount;

  /**
   * Runs from the constructor through rebuildItems, before the subclass's own field initialisers,
   * so it may rely only on fields set here: listener, dalroVelListener, categoryListener,
   * categories, spanCount and prefetchItemCount.
   */
  abstract List buildItems(CategoriesDataWrapper categoriesDataWrapper);

  /**
   * Receives user actions from the row holders and from clicks on sticky headers.
   */
  public interface FeedListener {

    void onArticleSelected(Article article);

    void onAddCategories();

    void onCategorySelected(Category category);

    void onBookmarkArticle(Article article);

    void onShareArticle(Article article);

  }

  public SectionedFeedAdapter(CategoriesDataWrapper categories, FeedListener listener,
      DalroVelAdapter.DalroVelListener dalroVelListener,
      SectionHeaderItemViewModel.CategorySelectedListener categoryListener) {
    // The large last argument becomes spanCount in the other constructor.
    this(categories, listener, dalroVelListener, categoryListener, 99999999);
  }

  public SectionedFeedAdapter(CategoriesDataWrapper categories, FeedListener listener,
      DalroVelAdapter.DalroVelListener dalroVelListener,
      SectionHeaderItemViewModel.CategorySelectedListener itemCallback, int prefetchItemCount) {
    this.listener = listener;
    this.dalroVelListener = dalroVelListener;
    this.categoryListener = itemCallback;
    this.categories = categories;

    // The parameter named prefetchItemCount is used as the column count, then overwritten: 4 gives
    // spanCount 4 and prefetchItemCount 12, and 1 gives 2 and 6. The default 99999999 gives
    // 299999997, which still fits in an int.
    int numOfColumns = Math.max(prefetchItemCount, 2);
    this.spanCount = numOfColumns;
    prefetchItemCount = (this.spanCount * 3);
    this.prefetchItemCount = prefetchItemCount;

    // Must exist before rebuildItems, which clears and fills it.
    this.items = new ArrayList();
    rebuildItems(categories);
    setHasStableIds(true);
  }

  private void rebuildItems(CategoriesDataWrapper categories) {
    items.clear();
    items.addAll(buildItems(categories));
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Each case mirrors a row type; an unlisted type is inflated directly from its layout id into
    // a plain holder.
    switch (viewType) {
      case R.layout.item_add_category:
        return AddCategoriesViewHolder.create(inflater, parent, listener);

      case R.layout.item_article:
        return ArticleViewHolder.create(inflater, parent, this.listener);

      case R.layout.item_empty:
        return new PlainViewHolder(
            inflater.inflate(R.layout.item_empty, parent, false));

      case R.layout.item_live_widget:
        // Kept in a field as well as returned.
        this.dalroVelHolder = ItemViewHolderFactory.createDalroVelHolder(inflater, parent,this.dalroVelListener);
        return this.dalroVelHolder;

      case R.layout.item_live_widget_live_video_single:
        return ItemViewHolderFactory.createLiveVideoHolder(inflater, parent, this.dalroVelListener);

      case R.layout.item_live_widget_live_audio_single:
        return ItemViewHolderFactory.createLiveAudioHolder(inflater, parent, this.dalroVelListener);

      case R.layout.item_main_article:
        return MainArticleViewHolder.create(inflater, parent, listener);

      case R.layout.item_section_header:
        return SectionHeaderItemViewModel.createNormal(inflater, parent, categoryListener);

      default:
        return new PlainViewHolder(inflater.inflate(viewType, parent, false));
    }
  }

  public void setCategories(CategoriesDataWrapper categories) {
    this.categories = categories;
    rebuildItems(categories);
  }

  /**
   * Position 0 gets no data because its header layout is the empty one. Live-widget headers are
   * left as inflated; every other header is styled as a latest-stories row with a chevron.
   */
  @Override
  public void bindHeaderData(final View header, int headerPosition) {
    if (headerPosition > 0) {
      final FeedItem item = items.get(headerPosition);
      if (item != null) {
        // The header view must be inflated from item_section_header_view, which getHeaderLayout
        // guarantees for positions above 0.
        RowItemBinding rowItemBinding = DataBindingUtil.bind(header);
        if (!(R.layout.item_live_widget == item.getViewType())
            && !(R.layout.item_live_widget_live_audio_single == item.getViewType())
            && !(R.layout.item_live_widget_live_video_single == item.getViewType())) {
          int fontColor = ResourcesCompat
              .getColor(header.getResources(), R.color.secondaryTextColor,
                  null);
          rowItemBinding.label.setText(AppContextHolder
              .getString(R.string.category_feed_latest_stories));
          rowItemBinding.leftLayout.setBackgroundResource(R.color.windowBackground);
          rowItemBinding.label.setTextColor(fontColor);
          rowItemBinding.icon.setImageResource(R.drawable.ic_chevron_right_black_24dp);
          if (UiUtils.isRtlLayout()) {
            // Change the Layout Direction of rightLayout
            rowItemBinding.rightLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
          }
        }
      }
    }
  }

  @Override
  public int getHeaderLayout(int headerPosition) {
    // The first row's header is an empty layout, so no sticky bar shows while at the top.
    if (headerPosition == 0) {
      return R.layout.item_empty;
    } else {
      return R.layout.item_section_header_view;
    }
  }

  @Override
  public int getHeaderNextViewId() {
    return R.id.sticky_header_layout;
  }

  @Override
  public int getHeaderPositionForItem(int itemPosition) {
    // Walks back to the nearest header row, falling back to 0 if none is found. With headers at 0
    // and 5, item 7 maps to 5 and item 3 maps to 0.
    int headerPosition = itemPosition;
    while (!isHeader(headerPosition)) {
      headerPosition--;
      if (headerPosition < 0) {
        headerPosition = 0;
        break;
      }
    }
    return headerPosition;
  }

  @Override
  public boolean isHeader(int itemPosition) {
    // Guards the list lookup against RecyclerView.NO_POSITION (-1).
    if (itemPosition == RecyclerView.NO_POSITION) {
      return false;
    }
    FeedItem feedItem = items.get(itemPosition);
    // Dark headers and live widgets count as headers too, so a live widget sticks like a section
    // title.
    List<Integer> types = Arrays.asList(R.layout.item_section_header, R.layout.item_section_header_dark,
                    R.layout.item_live_widget, R.layout.item_live_widget_live_audio_single, R.layout.item_live_widget_live_video_single);
    return types.contains(feedItem.getViewType());
  }

  @Override
  public boolean isHeaderClickAllowed(int position) {
    // Matches bindHeaderData and getHeaderLayout, which treat position 0 as having no real header.
    return position > 0;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    FeedItem feedItem = items.get(position);

    // Single-instance rows get fixed ids and article rows use the article id. Each section header
    // gets a negative id from its position, and unlisted types get 0.
    switch (feedItem.getViewType()) {

      case R.layout.item_add_category:
        return 4;

      case R.layout.item_empty:
        return 5;

      case R.layout.item_article:
        return feedItem.getArticle().getId();

      case R.layout.item_main_article:
        return feedItem.getArticle().getId();

      case R.layout.item_live_widget:
        return 7;

      case R.layout.item_live_widget_live_audio_single:
        return 8;

      case R.layout.item_live_widget_live_video_single:
        return 9;

      case R.layout.item_section_header:
      case R.layout.item_section_header_live:
        // For example, a header at position 3 gets -5; these ids are always -2 or lower, so they
        // never meet the fixed ids 4, 5, 7, 8, 9 or the default 0.
        return -2L - position;

      default: {
        return 0;
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    FeedItem feedItem = items.get(position);
    return feedItem.getViewType();
  }

  @Override
  public void onHeaderClicked(int position) {
    FeedItem feedItem = items.get(position);
    // Only rows built with a Category, and only when a listener is set, report a click.
    if (feedItem.getCategory() != null && this.listener != null) {
      listener.onCategorySelected(feedItem.getCategory());
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FeedItem feedItem = items.get(position);

    switch (feedItem.getViewType()) {
      case R.layout.item_add_category:
        break;

      case R.layout.item_article:
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

        // True when the next row exists and is not an article. The final row of the list gets
        // false: [article, header] marks the article true, but an article in the last position
        // stays false.
        boolean isLastItem =
            items.size() > position + 1
                && items.get(position + 1).getViewType()
                != R.layout.item_article;

        // The row's featured flag, not its showCategory flag, controls whether the category title
        // is shown.
        articleViewHolder.bind(feedItem, isLastItem, feedItem.featured);
        break;

      case R.layout.item_empty:
        break;

      case R.layout.item_main_article:
        MainArticleViewHolder mainArticleViewHolder = (MainArticleViewHolder) holder;
        mainArticleViewHolder.bind(feedItem);
        break;
      case R.layout.item_live_widget:
        final DalroVelHolder widgetHolder = (DalroVelHolder) holder;
        widgetHolder.bindTo(feedItem.getLiveData());
        break;
      case R.layout.item_live_widget_live_video_single:
        // Binds only the first live video, so the wrapper's video list must not be empty.
        LiveVideo video = feedItem.getLiveData().getLiveVideos().get(0);
        boolean is24 = video.getLiveStream().is24();
        final MediaHolder videoHolder = (MediaHolder) holder;
        videoHolder.bindMedia(video, is24);
        break;
      case R.layout.item_live_widget_live_audio_single:
        LiveAudio audio = feedItem.getLiveData().getLiveAudios().get(0);
        is24 = audio.getLiveStream().is24();
        // Audio rows are always bound in the inactive state.
        boolean isActive = false;
        final LiveBlogHolder blogHolder = (LiveBlogHolder) holder;
        blogHolder.bindTo(audio, isActive, is24);
        break;

        case R.layout.item_section_header:
            final SectionHeaderItemViewModel sectionHeaderItemViewModel = (SectionHeaderItemViewModel) holder;
            // Every section header shows the same latest-stories title, whatever its category.
            final String sectionTitle = AppContextHolder.getString(R.string.category_feed_latest_stories);
            sectionHeaderItemViewModel.bindTo(sectionTitle);
            break;

      default:
    }
  }

  /**
   * The inflated layout receives this holder as its view model and calls onClick on tap.
   */
  public static class AddCategoriesViewHolder extends RecyclerView.ViewHolder {

    static AddCategoriesViewHolder create(LayoutInflater inflater, ViewGroup parent,
        FeedListener listener) {
      AddCategoryItemBinding binding = AddCategoryItemBinding.inflate(inflater, parent, false);
      return new AddCategoriesViewHolder(binding, listener);
    }

    private FeedListener listener;

    AddCategoriesViewHolder(AddCategoryItemBinding binding, FeedListener listener) {
      super(binding.getRoot());
      this.listener = listener;
      binding.setViewModel(this);
    }

    public void onClick() {
      this.listener.onAddCategories();
    }
  }


  /**
   * One row type for every feed kind. Which fields are filled depends on the constructor used, and
   * getViewType decides how the row is created and bound.
   */
  public class FeedItem {

    private Category category;

    private Article article;
    private Bookmark bookmark;
    private boolean flagged;
    private boolean expanded;
    private boolean featured;
    private boolean showCategory;
    private int viewType;
    private String title;
    private MediaProgressWrapper mediaProgress;
    private List showItems;
    private List continueWatchingItems;
    private String sectionTitle;
    protected LiveDataWrapper liveData;

    FeedItem(int viewType) {
      this.viewType = viewType;
      this.expanded = true;
    }

    FeedItem(int viewType, Category category) {
      this.viewType = viewType;
      this.category = category;
      expanded = true;
    }

    FeedItem(int viewType, Article article, boolean featured, boolean showCategory) {
      this.article = article;
      this.viewType = viewType;
      this.featured = featured;
      this.showCategory = showCategory;
    }

    FeedItem(int viewType, Bookmark bookmark, boolean featured, boolean isFlagged) {
      this.bookmark = bookmark;
      this.viewType = viewType;
      this.featured = featured;
      this.flagged = isFlagged;
    }

    FeedItem(int viewType, String title) {
      this.viewType = viewType;
      this.title = title;
      expanded = true;
    }

    public FeedItem(int viewType, Article article) {
      this.viewType = viewType;
      this.article = article;
      this.expanded = true;

    }

    public FeedItem(LiveDataWrapper liveData) {
      this.liveData = liveData;
      this.expanded = true;
    }

    public FeedItem(List showItems, String sectionTitle) {
      // The view type is fixed to the show pager, whatever the caller intends.
      this.viewType = R.layout.item_show_pager;
      this.showItems = showItems;
      this.sectionTitle = sectionTitle;
    }

    /**
     * The viewType argument is ignored; this row is always the continue-watching pager.
     */
    public FeedItem(int viewType, List showItems, String sectionTitle) {
      this.viewType = R.layout.item_continue_watching_pager;
      this.continueWatchingItems = showItems;
      this.sectionTitle = sectionTitle;
    }

    public FeedItem(int viewType, MediaProgressWrapper mediaProgress, boolean isFlagged) {
      this.viewType = viewType;
      this.mediaProgress = mediaProgress;
      this.flagged = isFlagged;
    }

    public Article getArticle() {
      return article;
    }

    public Bookmark getBookmark() {
      return bookmark;
    }

    public Category getCategory() {
      return category;
    }

    public MediaProgressWrapper getMediaProgress() {
      return mediaProgress;
    }

    public List getContinueWatchingItems() {
      return continueWatchingItems;
    }

    public String getSectionTitle() {
      return sectionTitle;
    }

    public LiveDataWrapper getLiveData() {
      return liveData;
    }

    public List getShowItems() {
      return showItems;
    }

    public String getTitle() {
      return title;
    }

    public int getViewType() {
      return viewType;
    }

    public boolean isFlagged() {
      return flagged;
    }
  }


  /**
   * Fills the observable fields inherited from ArticleItem, which the binding layout reads, and
   * turns the layout's click callbacks into FeedListener calls.
   */
  public static class ArticleViewHolder extends ArticleItem {

    static ArticleViewHolder create(LayoutInflater inflater, ViewGroup parent,
        final FeedListener listener) {
      ArticleItemBinding5 binding = ArticleItemBinding5
          .inflate(inflater, parent, false);
      return new ArticleViewHolder(binding, listener);
    }

    private FeedListener listener;
    private ArticleItemBinding5 binding;
    public final ObservableField<Article> article = new ObservableField<>();

    private ArticleViewHolder(ArticleItemBinding5 binding,
        FeedListener listener) {
      super(binding.getRoot());
      this.listener = listener;
      this.binding = binding;
      // Defaults set before the first bind so the layout has values to show at once.
      this.isBookmarked.set(false);
      this.isLastItem.set(false);
      this.isVideo.set(false);
      this.showCategoryTitle.set(false);
      // Attaches this holder to the layout; bind only updates the observables afterwards.
      binding.bind(this);
    }

    void bind(FeedItem feedItem, boolean isLastItem, boolean showCategory) {
      Article article = feedItem.getArticle();
      this.isLastItem.set(isLastItem);
      // Forces the recycled root visible on every bind.
      binding.getRoot().setVisibility(View.VISIBLE);
      this.article.set(article);
      // The title field holds the category name and the body holds the article's own title.
      this.title.set(article.getCategoryTitle());
      this.time.set(article.getPubDate().getTime());
      this.body.set(article.getTitle());
      // Bookmark state is read fresh from the repository on each bind.
      this.isBookmarked.set(BookmarkRepository.isArticleBookmarked(article));
      this.showCategoryTitle.set(showCategory);
      this.clickableCategoryTitle.set(true);
      this.isVideo.set(article.isVideo());
      this.isPhotogallery.set(article.isPhotoGallery());
      if (article.getImage() != null) {
        this.imageUrl.set(article.getImage());
      } else {
        this.imageUrl.set(null);
      }
      // Empty when the article has no video, so no stale duration is kept from a recycled row.
      this.formattedDuration.set(article.getArticleVideo() != null
              ? article.getArticleVideo().getFormattedDuration()
              : "");
    }

    @Override
    public void onArticleClick() {
      this.listener.onArticleSelected(article.get());
    }

    @Override
    public void onBookmarkClick() {
      this.listener.onBookmarkArticle(article.get());
      // Flips the shown state locally; the next bind reads the repository value again.
      isBookmarked.set(!isBookmarked.get());
    }

    @Override
    public void onCategoryClick() {
      // Rebuilds a Category from the article's category id, title and service, so no category row
      // is needed.
      Category category = new Category(
              article.get().getCategoryId(),
              article.get().getCategoryTitle(),
              article.get().getService());
      this.listener.onCategorySelected(category);
    }

    @Override
    public void onShareClick() {
      this.listener.onShareArticle(article.get());
    }
  }


  /**
   * Holder for the lead article row, exposing observables to its binding layout and forwarding
   * clicks to FeedListener.
   */
  public static class MainArticleViewHolder extends RecyclerView.ViewHolder {

    static MainArticleViewHolder create(LayoutInflater inflater, ViewGroup parent,
        FeedListener listener) {
      MainArticleItemBinding binding = MainArticleItemBinding
          .inflate(inflater, parent, false);
      return new MainArticleViewHolder(binding, listener);
    }

    private FeedListener listener;
    public final ObservableField<Article> article = new ObservableField<>();
    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableField<Boolean> bookmarked = new ObservableField<>();
   public final ObservableField<String> duration = new ObservableField<>();

    MainArticleViewHolder(MainArticleItemBinding binding,
        FeedListener listener) {
      super(binding.getRoot());
      this.listener = listener;
      // Set to false so bookmarked.get() is never null before the first bind.
      bookmarked.set(false);
      binding.setItem(this);
    }

    void bind(FeedItem feedItem) {
      Article article = feedItem.getArticle();
      this.article.set(article);
      // The category comes from the row, not the article, so it is null unless the subclass
      // supplies one.
      this.category.set(feedItem.getCategory());
      this.bookmarked.set(BookmarkRepository.isArticleBookmarked(article));
      this.duration.set(article.getArticleVideo() != null
              ? article.getArticleVideo().getFormattedDuration()
              : "");
    }

    public void onArticleClick() {
      this.listener.onArticleSelected(this.article.get());
    }

    public void onBookmarkClick() {
      this.listener.onBookmarkArticle(article.get());
      // Toggles the shown state locally after notifying the listener.
      bookmarked.set(!bookmarked.get());
    }
  }


}
