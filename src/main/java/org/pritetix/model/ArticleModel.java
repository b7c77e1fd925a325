/*
 * Loads article lists, home-screen sections, article details, search results and bookmarked
 * articles from ApiClient as RxJava Observables, and keeps local Paper caches of lists and native
 * article details. Most network calls share one pattern: the payload is wrapped in an ApiResult,
 * any error becomes an ApiResult built from null, and then the result is either cached and
 * re-wrapped or unwrapped into one item or nothing. Home sections are built by grouping ordered
 * categories by service, requesting each service's articles with a pipe-joined id string, and
 * sorting category–article pairs by the stored category order. Several steps block inside the
 * stream (cache writes, Paper reads, detail prefetch), so these Observables should run off the
 * main thread.
 */
package org.pritetix.model;

import android.text.TextUtils;

import androidx.core.util.Pair;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pritetix.api.ApiClient;

import io.reactivex.rxjava3.core.Observable;

import app.content.BookKeys;

import app.content.LiveRepository;
import app.content.CategoryRepository;
import app.content.BookmarkRepository;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryEntity;
import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.model.entity.HomeScreenResponse;
import org.pritetix.model.entity.HomeWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.Service;

import retrofit2.Response;

public abstract class ArticleModel
{
  /**
   * Writes the successful Response through BookKeys.cacheResponse under the top-stories tag and
   * key, then blocks until its first element is emitted. An error result passes on as a fresh
   * ApiResult built from null, so callers see one item either way.
   */
  private static Observable cacheTopStories(ApiResult response)
  {
    return response.isError()
        ? Observable.just(new ApiResult<List<Article>>(null))
        : Observable.just(new ApiResult<List<Article>>((List) BookKeys.cacheResponse((Response) response.getData(), "TAG_ARTICLE_TOPSTORIES_LIST", BookKeys.bookName(), "LIST_ARTICLES_TOPSTORIES")
        .firstElement()
        .blockingGet()));
  }

  /**
   * With no stored timestamp the default 0L counts as the epoch plus one day, so the entry is
   * treated as expired. For example, a detail stamped at 10:00 on one day expires once the clock
   * passes 10:00 the next day.
   */
  private static boolean isCacheExpired(ArticleDetail articleDetail)
  {
    long articleTimestamp = RxPaper.get("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS", Integer.toString(articleDetail.getId()), 0L).blockingGet();
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(articleTimestamp);
    cal.add(Calendar.DATE, 1);
    return Calendar.getInstance().after(cal);
  }

  private static boolean isNotBookmarked(ArticleDetail article)
  {
    return !BookmarkRepository.isArticleBookmarked(article.asArticleForBookmark());
  }

  private static void evictArticleDetail(ArticleDetail articleDetail)
  {
    // Both the timestamp and the detail entry are removed, and each removal blocks until it
    // completes, so once this returns neither book holds the id.
    RxPaper.remove("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS", Integer.toString(articleDetail.getId())).blockingAwait();
    RxPaper.remove("BOOK_NATIVE_ARTICLES", Integer.toString(articleDetail.getId())).blockingAwait();
  }

  private static List emptyList(Throwable e)
  {
    return new ArrayList();
  }

  /**
   * Each constant is a single bit except NO_FILTERS, AUDIO and KNOWN_TYPES, so values can be
   * combined, and the integer is sent to the search endpoint as its type filter.
   */
  public enum FilterType
  {
    NO_FILTERS(0x00000000),

    ARTICLE(0x00000001),
    TRANSCRIPT(0x00000002),
    NEWS(0x00000004),

    INFO_GALLERY(0x00000040),
    SLIDE_GALLERY(0x00000080),
    POLL(0x00000100),

    BLOG(0x00000200),
    FEATURE_STORY(0x00000400),
    FEATURE(0x00000800),
    QUIZ(0x00001000),
    PLACEHOLDER(0x00002000),
    TUBE(0x00004000),

    LIVE_BLOG(0x00008000),
    PHOTO_GALLERY(0x00010000),
    FACT_CHECK(0x00020000),

    SNIPPET(0x00080000),
    INFOGRAPHICS(0x00200000),

    VIDEO(0x00800000),

    CREATE(0x02000000),

    SCHEDULE_AUDIO(0x04000000),
    CLIPS_EXTERNAL(0x08000000),

    DOCUMENT(0x10000000),
    AUDIO_FEATURE(0x40000000),

    /**
     * The summed flags occupy distinct bits, so addition equals bitwise OR: 0x04000000 +
     * 0x08000000 + 0x40000000 = 0x4C000000.
     */
    AUDIO(SCHEDULE_AUDIO.getValue() +
        CLIPS_EXTERNAL.getValue() +
        AUDIO_FEATURE.getValue()),
    /**
     * Worked sum: 0x1 + 0x10000 + 0x800000 + 0x8000 + 0x800 = 0x818801, the default filter used by
     * searchArticles.
     */
    KNOWN_TYPES(ARTICLE.getValue() +
        PHOTO_GALLERY.getValue() +
        VIDEO.getValue() +
        LIVE_BLOG.getValue() +
        FEATURE.getValue());

    private final int value;

    FilterType(int value)
    {
      this.value = value;
    }

    public int getValue()
    {
      return value;
    }
  }

  /**
   * Emits the fetched Article once on success. On any error the chain completes without emitting,
   * because the null-data fallback is dropped by articleOrEmpty.
   */
  public static Observable<Article> fetchArticleDetail(Article article)
  {
    return ApiClient.forService(article.getService()).getArticleDetail(article.getId())
        .map(ApiResult::new)
        .onErrorReturn(ArticleModel::emptyArticleResult)
        .flatMap(ArticleModel::articleOrEmpty);
  }

  private static <T> ApiResult<T> emptyArticleResult(Throwable throwable)
  {
    return new ApiResult<>(null);
  }

  private static Observable<Article> articleOrEmpty(ApiResult response)
  {
    return !response.isError()
        ? Observable.just((Article) response.getData())
        : Observable.empty();
  }

  /**
   * The request tag and the cache key both carry the category id, so each category's list is
   * tagged and cached separately.
   */
  private static Observable fetchCategoryArticles(Category category)
  {
    return ApiClient.forService(category.getService())
        .getArticles(BookKeys.getTag("TAG_ARTICLE_LIST_" + category.getId()), category.getId(), true)
        .map(ApiResult::new)
        .onErrorReturn(ArticleModel::emptyCategoryResult)
        .flatMap(response -> cacheCategoryArticles(category, response));
  }

  private static Observable fetchBreakingNews()
  {
    return ApiClient.instance().getBreakingNews(BookKeys.getTag("TAG_ARTICLE_BREAKINGNEWS_LIST"), true)
        .map(ApiResult::new)
        .onErrorReturn(ArticleModel::emptyBreakingNewsResult)
        .flatMap(ArticleModel::cacheBreakingNews);
  }

  public static Observable<CategoriesDataWrapper> loadCategory(Category category)
  {
    // The raw Observable type is needed because the four branches produce lists with different
    // declared element types. Each branch ends in a list-emitting stream that is wrapped together
    // with the requested category below.
    final Observable categories;

    // Reserved ids: -1001 breaking news, -1002 top stories, -1003 testing feed
    if (category.getId() == -1001)
    {
      categories = fetchBreakingNews()
          .flatMap(response -> unwrapList((ApiResult) response));
    }
    else if (category.getId() == -1002)
    {
      categories = fetchTopStories()
          .flatMap(response -> unwrapCategoryList((ApiResult) response));
    }
    else if (category.getId() == -1003)
    {
      // For the testing feed, the category description is passed as the directory argument, and
      // the response body is used directly as the list without caching.
      categories = fetchTestingArticles(category.getDescription());
    }
    else
    {
      categories = fetchCategoryArticles(category)
          .flatMap(response -> unwrapArticleList((ApiResult) response));
    }

    return categories.map(articles -> ArticleModel.wrapCategory(category, (List<Article>) articles));
  }

  public static Observable<HomeWrapper> loadHomeScreen()
  {

    // zip pairs the n-th home-screen emission with the n-th live-data emission, so output stops
    // when either source runs out.
    return Observable.zip(
        ApiClient.instance().getHomeScreen(),
        LiveRepository.observeLiveData(LiveDataWrapper.LiveDataSet.HOME_SCREEN),
        HomeWrapper::new
    );
  }

  /**
   * Category ids are turned into strings and joined, for example ids 5 and 12 become "5|12". The
   * resulting Single is cached so the joined string is computed once even if subscribed again, and
   * the service is then stamped onto each response.
   */
  private static Observable loadServiceCategories(Service service, List<Category> categories, int amount, boolean allowRetry, boolean forceFresh)
  {
    return Observable.fromIterable(categories)
        .map(Category::getId)
        .map(ArticleModel::idToString)
        .toList()
        .map(ArticleModel::joinIds)
        .cache()
        .flatMapObservable(categoryIds -> fetchHomeScreenArticles(service, amount, allowRetry, forceFresh, categoryIds))
        .onErrorReturn(ArticleModel::nullHomeResponse)
        .doOnNext(response -> assignService(service, response));
  }

  public static Observable fetchTopStoriesDefault()
  {
    return fetchTopStories();
  }

  public static Observable fetchTopStories()
  {
    return ApiClient.instance().getTopStories(BookKeys.getTag("TAG_ARTICLE_TOPSTORIES_LIST"), true)
        .map(ApiResult::new)
        .onErrorReturn(ArticleModel::emptyTopStoriesResult)
        .flatMap(ArticleModel::cacheTopStories);
  }

  /**
   * The helper it uses caches under the latest-videos tag and key, not the top-stories ones.
   */
  public static Observable<ApiResult<List<Article>>> fetchLatestVideos()
  {
    return ApiClient.instance().getLatestVideos()
        .map(ApiResult::new)
        .onErrorReturn(ArticleModel::emptyVideoResult)
        .flatMap(ArticleModel::cacheTopStoriesResult);
  }

  public static Observable searchArticles(String query)
  {
    return searchArticlesOfType(query, FilterType.KNOWN_TYPES);
  }

  /**
   * A failing search becomes an empty list rather than an error.
   */
  public static Observable searchArticlesOfType(String query, FilterType type)
  {
    return ApiClient.instance().search(query, true, type.getValue())
        .onErrorReturn(ArticleModel::emptyList);
  }

  /**
   * Articles from every service group are merged, duplicates by URL are kept only at their first
   * occurrence, and item2-versus-item1 comparison puts the newest pubDate first. Sorting waits for
   * the upstream to complete before emitting.
   */
  public static Observable loadSortedArticles()
  {
    return loadCategorizedHome(30)
        .map(response -> ((HomeScreenResponse) response).getAllArticles())
        .flatMap(articles -> Observable.fromIterable((Iterable) articles))
        .distinct(article -> ((Article) article).getUrl())
        .sorted((Comparator<Article>) (item1, item2) -> item2.getPubDate().compareTo(item1.getPubDate()));
  }

  public static Observable loadHomeArticles(int amount)
  {
    // Categories without articles are dropped. The collected pair list is cached, then sorted once
    // against the stored category order.
    return loadCategorizedHome(amount)
        .flatMap(response -> toCategoryPairs((HomeScreenResponse) response))
        .filter(pair -> hasCategoryArticles((Pair) pair))
        .toList()
        .cache()
        .flatMapObservable(categoryPairs -> sortCategoryPairs((List) categoryPairs));
  }

  public static Observable<Article> prefetchArticles(List<Article> articles)
  {
    // Each article is passed through unchanged, but the side effect runs synchronously per item,
    // so every emission waits for any native detail fetch and save.
    return Observable.fromIterable(articles).doOnNext(ArticleModel::cacheNativeArticle);
  }

  private static Observable loadCategorizedHome(int fetchAmount)
  {
    // Fetch amount is forwarded to every service group, and each group is requested without retry
    // and without forced refresh.
    return CategoryRepository.orderedCategories()
        .flatMap(ArticleModel::groupByService)
        .flatMap(entry -> loadServiceGroup(fetchAmount, (Map.Entry) entry));
  }

  public static int getArticleId(Article article)
  {
    return article.getId();
  }

  /**
   * Native article methods.
   */

  public static Observable fetchNativeArticleDetail(Article article)
  {
    int articleId = getArticleId(article);

    // Emits the ArticleDetail on success; errors end the stream without items.
    return ApiClient.forService(article.getService()).getNativeArticleDetail(articleId)
        .map(ApiResult::new)
        .onErrorReturn(ArticleModel::emptyNativeDetailResult)
        .flatMap(ArticleModel::unwrapArticleDetail);
  }

  /**
   * Local articles caching methods.
   */
  public static List getCachedTopStories()
  {
    // Reads the same book and key that cacheTopStories passes to cacheResponse.
    return (List) Paper.book(BookKeys.bookName()).read("LIST_ARTICLES_TOPSTORIES");
  }

  public static Observable<Article> findBookmarkedArticle(Article article)
  {
    // Takes the first article bookmark equal to the given article. When none matches, toSingle
    // fails, the error fallback wraps null in an ApiResult, and unwrapArticle emits the article
    // only when isError reports no error.
    return BookmarkRepository.observeAllBookmarks()
        .flatMap(Observable::fromIterable)
        .filter(bookmark -> isBookmarkOf(article, bookmark))
        .firstElement()
        .map(Bookmark::getArticle)
        .toSingle()
        .map(ApiResult::new)
        .onErrorReturn(ArticleModel::emptyBookmarkResult)
        .flatMapObservable(ArticleModel::unwrapArticle);
  }

  private static void cacheNativeArticle(Article article)
  {
    // Only native articles that are neither videos nor photo galleries are fetched and saved.
    if (!article.isVideo()
        && !article.isPhotoGallery()
        && article.isNativeArticle()
    )
    {
      // firstElement().blockingGet() yields null when the fetch completed empty after an error,
      // which the null check below handles.
      ArticleDetail detail = (ArticleDetail) fetchNativeArticleDetail(article).firstElement().blockingGet();
      if (detail != null)
      {
        BookmarkRepository.saveNativeArticleDetail(detail, true).blockingSubscribe();
      }
    }
  }

  public static Observable<ArticleDetail> fetchOfflineArticles()
  {
    // Despite reading all stored details, only entries older than a day and not bookmarked get
    // through, and each is evicted from both books as it is emitted, so subscribers receive the
    // removed details.
    return RxPaper.<ArticleDetail>readAll("BOOK_NATIVE_ARTICLES")
        .flatMap(Observable::fromIterable)
        .filter(ArticleModel::isCacheExpired)
        .filter(ArticleModel::isNotBookmarked)
        .doOnNext(ArticleModel::evictArticleDetail);
  }

  private static Observable fetchTestingArticles(String dir)
  {
    return ApiClient.instance().testingArticles(dir)
        .map(ApiResult::new)
        .onErrorReturn(ArticleModel::emptyTestingResult)
        .flatMap(ArticleModel::unwrapResponseBody);
  }

  /**
   * Each empty...Result method maps a Throwable to an ApiResult built from null, the shared error
   * marker of the unwrap and cache steps.
   */
  private static <T> ApiResult<T> emptyCategoryResult(Throwable throwable)
  {
    return new ApiResult<>(null);
  }

  private static <T> ApiResult<T> emptyNativeDetailResult(Throwable throwable)
  {
    return new ApiResult<>(null);
  }

  private static Observable cacheCategoryArticles(Category category, ApiResult response)
  {
    return response.isError()
        ? Observable.just(new ApiResult<List<Article>>(null))
        : Observable.just(new ApiResult<List<Article>>((List) BookKeys.cacheResponse((Response) response.getData(), "TAG_ARTICLE_LIST_" + category.getId(), BookKeys.bookName(), "LIST_ARTICLES_" + category.getId())
        .firstElement()
        .blockingGet()));
  }

  private static <T> ApiResult<T> emptyBreakingNewsResult(Throwable throwable)
  {
    return new ApiResult<>(null);
  }

  private static Observable cacheBreakingNews(ApiResult response)
  {
    return response.isError()
        ? Observable.just(new ApiResult<List<Article>>(null))
        : Observable.just(new ApiResult<List<Article>>((List) BookKeys.cacheResponse((Response) response.getData(), "TAG_ARTICLE_BREAKINGNEWS_LIST", BookKeys.bookName(), "LIST_ARTICLES_BREAKINGNEWS")
        .firstElement()
        .blockingGet()));
  }

  private static Observable unwrapList(ApiResult<List<Article>> response)
  {
    return !response.isError()
        ? Observable.just(response.getData())
        : Observable.empty();
  }

  private static Observable unwrapCategoryList(ApiResult<List<Category>> response)
  {
    return !response.isError()
        ? Observable.just(response.getData())
        : Observable.empty();
  }

  private static CategoriesDataWrapper wrapCategory(Category category, List<Article> articles)
  {
    return new CategoriesDataWrapper(category, articles);
  }

  private static Observable toCategoryPairs(HomeScreenResponse response)
  {
    return Observable.fromIterable(response.getAllArticleCategories())
        .map(categoryEntity -> toCategoryPair(response, categoryEntity));
  }

  /**
   * pair.second holds the CategoryEntity article list set in toCategoryPair.
   */
  private static boolean hasCategoryArticles(Pair pair)
  {
    return ((List) pair.second).size() > 0;
  }

  private static Observable sortCategoryPairs(List<Pair<Category, List<Article>>> categoryPairs)
  {
    return CategoryRepository.loadCategoryOrder().flatMap(order -> sortCategories(categoryPairs, order));
  }

  /**
   * Pairs are ordered ascending by the value the CategoryOrder assigns to each category, so lower
   * values come first. The sorted list is emitted once and cached for later subscribers.
   */
  private static Observable sortCategories(List<Pair<Category, List<Article>>> categoryPairs, CategoryOrder order)
  {
    return Observable.fromIterable(categoryPairs)
        .toSortedList((pair1, pair2) -> order.getCategoryOrder(pair1.first) - order.getCategoryOrder(pair2.first))
        .toObservable()
        .cache();
  }

  private static Pair toCategoryPair(HomeScreenResponse response, CategoryEntity categoryEntity)
  {
    // The new Category takes the service from the response, which assignService set earlier in
    // loadServiceCategories.
    return new Pair<>(
        new Category(categoryEntity.getCategoryId(), categoryEntity.getCategoryTitle(), response.getService()),
        categoryEntity.getArticles()
    );
  }

  private static String idToString(Integer categoryId)
  {
    return Integer.toString(categoryId);
  }

  private static String joinIds(List<String> categoryIds)
  {
    // An empty id list joins to an empty string.
    return TextUtils.join("|", categoryIds);
  }

  private static <T> ApiResult<T> emptyVideoResult(Throwable throwable)
  {
    return new ApiResult<>(null);
  }

  private static Observable unwrapArticleList(ApiResult response)
  {
    return !response.isError()
        ? Observable.just((List<Article>) response.getData())
        : Observable.empty();
  }

  private static <T> ApiResult<T> emptyTopStoriesResult(Throwable throwable)
  {
    return new ApiResult<>(null);
  }

  /**
   * Same shape as the other cache helpers, but stores the list under the latest-videos tag and
   * key.
   */
  private static Observable<ApiResult<List<Article>>> cacheTopStoriesResult(ApiResult response)
  {
    return response.isError()
        ? Observable.just(new ApiResult<List<Article>>(null))
        : Observable.just(new ApiResult<List<Article>>((List) BookKeys.cacheResponse((Response) response.getData(), "TAG_VIDEO_LATEST_LIST", BookKeys.bookName(), "LIST_VIDEOS_LATEST")
        .firstElement()
        .blockingGet()));
  }

  private static boolean isBookmarkOf(Article article, Bookmark bookmark)
  {
    // Non-article bookmarks are skipped before getArticle is compared, and matching relies on
    // Article.equals.
    return bookmark.isArticle() && bookmark.getArticle().equals(article);
  }

  private static <T> ApiResult<T> emptyBookmarkResult(Throwable throwable)
  {
    return new ApiResult<>(null);
  }

  private static Observable unwrapArticleDetail(ApiResult response)
  {
    return !response.isError()
        ? Observable.just((ArticleDetail) response.getData())
        : Observable.empty();
  }

  private static Observable<Article> unwrapArticle(ApiResult response)
  {
    return !response.isError()
        ? Observable.just((Article) response.getData())
        : Observable.empty();
  }

  private static <T> ApiResult<T> emptyTestingResult(Throwable throwable)
  {
    return new ApiResult<>(null);
  }

  /**
   * A HashMap keyed by Service gives no fixed order between groups. Within a group categories keep
   * their input order, which matters because that order is carried into the joined id string.
   */
  private static Observable groupByService(List<Category> categories)
  {
    Map<Service, List<Category>> categoryMap = new HashMap<>();

    for (Category category : categories)
    {
      if (!categoryMap.containsKey(category.getService()))
      {
        categoryMap.put(category.getService(), new ArrayList<>());
      }
      categoryMap.get(category.getService()).add(category);
    }

    return Observable.fromIterable(categoryMap.entrySet());
  }

  private static Observable loadServiceGroup(int fetchAmount, Map.Entry<Service, List<Category>> entry)
  {
    // The false, false arguments are allowRetry and forceFresh.
    return loadServiceCategories(entry.getKey(), entry.getValue(), fetchAmount, false, false);
  }

  private static Observable unwrapResponseBody(ApiResult response)
  {
    // Emits only when the result is not an error and the Response body is present.
    return !response.isError() && ((Response) response.getData()).body() != null
        ? Observable.just((List) ((Response) response.getData()).body())
        : Observable.empty();
  }

  /**
   * categoryIds is the pipe-joined string built in loadServiceCategories, and amount is the number
   * of articles requested per call.
   */
  private static Observable<HomeScreenResponse> fetchHomeScreenArticles(Service service, int amount, boolean allowRetry, boolean forceFresh, String categoryIds)
  {
    return ApiClient.forService(service).getHomeScreenArticles(categoryIds, amount, allowRetry, forceFresh);
  }

  private static HomeScreenResponse nullHomeResponse(Throwable t)
  {
    return null;
  }

  private static void assignService(Service service, HomeScreenResponse response)
  {
    // Mutates the response in place so later steps can attribute its categories to this service.
    response.setService(service);
  }
}
