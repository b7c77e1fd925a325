/*
 * Drives an article detail screen: onCreate takes the Article from the arguments and starts
 * loadArticle, which reads a saved copy of the detail when one exists and fetches it otherwise. It
 * then preloads the detail and builds an ArticleDetailAdapter sized to the screen width. The
 * loaded detail is stored for offline use, and an existing bookmark is refreshed once the view
 * reports the article loaded. onBookmarkArticle toggles the bookmark, and the adapter's listener
 * callbacks are forwarded to the bound view or activity. mArticle, the adapter field and the
 * loading flags are the state these steps share with the layout.
 */
package org.pritetix.viewmodel;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.log.Logger;

import app.ui.base.MediaBaseActivity;

import app.adapters.ArticleDetailAdapter;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;

import app.content.BookmarkRepository;

import org.pritetix.en.R;
import org.pritetix.misc.NoOpObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class ArticleDetailViewModel extends BaseViewModel<ArticleDetailViewModel.IArticleDetailView>
    implements ArticleDetailAdapter.ArticleDetailListener {

  /**
   * Key for the parcelable Article; when it is present it takes precedence over every other
   * argument in onCreate.
   */
  public static final String ARG_ARTICLE = "arg_article";

  /**
   * The three deep-link keys are only checked together: if all are present without ARG_ARTICLE,
   * onCreate throws instead of loading.
   */
  public static final String ARG_ARTICLE_URL = "arg_deep_link_url";
  public static final String ARG_ARTICLE_ID = "arg_deep_link_id";
  public static final String ARG_ARTICLE_SERVICE_URL = "arg_deep_link_service_url";

  /**
   * Set by onArticleLoading and cleared by onArticleLoaded, which also clears isRefreshing.
   */
  public final ObservableBoolean isLoadingArticle = new ObservableBoolean();
  public final ObservableBoolean isRefreshing = new ObservableBoolean();
  private final ObservableField<ArticleDetail> articleDetail = new ObservableField<>();
  public final ObservableField<ArticleDetailAdapter> detailAdapter = new ObservableField<>();

  /**
   * Stays null unless the arguments held ARG_ARTICLE, and getArticle, share and both bookmark
   * paths read it.
   */
  private Article mArticle;

  @Override public void onCreate(Bundle arguments,
      Bundle savedInstanceState) {
    super.onCreate(arguments, savedInstanceState);

    // With null arguments nothing is loaded and the view is not finished either.
    if (arguments != null) {
      if (arguments.containsKey(ARG_ARTICLE)) {
        mArticle = (Article) UiUtils.getParcelableCompat(arguments, ARG_ARTICLE, Article.class);

        // Progress is shown before the asynchronous load so the layout has a state until content,
        // offline or empty replaces it.
        showProgress();
        isRefreshing.set(false);

        loadArticle(mArticle);
      } else if (arguments.containsKey(ARG_ARTICLE_SERVICE_URL) &&
          arguments.containsKey(ARG_ARTICLE_ID) &&
          arguments.containsKey(ARG_ARTICLE_URL)) {
        throw new IllegalStateException("No longer using URL to load article");
      } else {
        // Neither an article nor the complete deep-link set was passed, so the screen closes.
        getViewOptional().finish();
      }
    }
  }

  public void onArticleLoading() {
    isLoadingArticle.set(true);
  }

  public Article getArticle() {
    return mArticle;
  }

  public void onArticleLoaded() {
    isRefreshing.set(false);
    isLoadingArticle.set(false);
    // Refresh the stored copy of an article that is already bookmarked
    if ("content".equals(getStatefulLayoutOptional().getState()) && mArticle.isArticle()
        && BookmarkRepository.isArticleBookmarked(mArticle)) {
      Disposable disposable =
          (Disposable) BookmarkRepository.saveBookmark(new Bookmark(mArticle, true))
              .compose(RxUtils.mainThreadTransformer())
              .doOnError(e -> Logger.log(ErrorFormatter.format(e)))
              .subscribeWith(new NoOpObserver());
      RxUtils.addDisposable(disposable);
    }
  }

  @Override public void share() {
    ShareHelper.shareArticle(getActivity(), getArticle());
  }

  @Override public void hideMiniPlayer() {
    // Returns without marking the view hidden when there is no activity or it is not a
    // MediaBaseActivity.
    if (getActivity() == null || !(getActivity() instanceof MediaBaseActivity)) return;
    ((MediaBaseActivity) getActivity()).hideMiniPlayer();
    getViewOptional().setHiddenMiniPlayer();
  }

  @Override public boolean isHiddenMiniPlayer() {
    return getViewOptional().isHiddenMiniPlayer();
  }

  @Override public void showGallery(Article article, int photoPosition) {
    getViewOptional().showGallery(article, photoPosition);
  }

  @Override public void showPhoto(Article article, Photo photo) {
    getViewOptional().showPhoto(article, photo);
  }

  @Override public void startActivity(Intent intent) {
    if (getActivity() == null) return;
    getActivity().startActivity(intent);
  }

  @Override public void showRelatedArticle(Article article) {
    getViewOptional().showRelatedArticle(article);
  }

  public void loadArticle(final Article article) {

    // Players of the previous adapter are released before a reload replaces that adapter.
    if (detailAdapter.get() != null) {
      detailAdapter.get().releasePlayers();
    }

    // firstOrError takes only the first emission, so a saved-article stream that keeps emitting
    // ends after one value; an empty source becomes a NoSuchElementException and lands in the
    // empty branch.
    Disposable disposable = (BookmarkRepository.isNativeArticleSaved(article) ?
        BookmarkRepository.observeNativeArticle(article) :
        ArticleModel.fetchNativeArticleDetail(article))
        .compose(RxUtils.mainThreadTransformer())
        .firstOrError()
        .doOnSuccess(articleDetail -> articleDetail.preload(getContext()))
        .subscribe(articleDetail -> onArticleDetailLoaded(articleDetail, article),
            error -> {
              Logger.log(error);
              getViewOptional().hideOfflineContentTopBar();
              // Only an IOException is treated as being offline; any other failure shows the empty
              // state.
              if (error instanceof IOException) {
                showOffline();
              } else {
                showEmpty();
              }
            });

    addSubscription(disposable);
  }

  private void onArticleDetailLoaded(ArticleDetail articleDetail, Article article) {
    // A null detail or missing context skips setup, but the view's onArticleLoaded below still
    // runs.
    if (articleDetail != null && getContext() != null) {
      this.articleDetail.set(articleDetail);

      int sideMargin =
          getContext().getResources().getDimensionPixelSize(R.dimen.article_detail_side_margin);
      // Uses the full physical screen width, not the view's width: a 1080 px screen with a 16 px
      // side margin gives 1080 - 32 = 1048 px.
      int columnLayoutWidth = Resources.getSystem().getDisplayMetrics().widthPixels - 2 * sideMargin;
      ArticleDetailAdapter adapter =
          new ArticleDetailAdapter(articleDetail, columnLayoutWidth, this, getContext());
      detailAdapter.set(adapter);

      showContent();
      isRefreshing.set(false);

      // Store the article detail unless the article is already bookmarked
      if (!BookmarkRepository.isArticleBookmarked(articleDetail.asArticleForBookmark())) {
        Disposable saveNativeArticleToDB =
            BookmarkRepository.saveNativeArticleDetail(articleDetail, true)
                .compose(RxUtils.mainThreadTransformer())
                .doOnError(e -> Logger.log(ErrorFormatter.format(e)))
                .subscribe();
        addSubscription(saveNativeArticleToDB);
      }

      // Tracked once per successful load, together with the detail's author names.
      AnalyticsHelper.trackArticleView(article, articleDetail.getAuthorNames());
    }

    getViewOptional().onArticleLoaded();
  }

  /**
   * Toggles the bookmark of mArticle: saves it when not bookmarked and removes it otherwise.
   */
  public void onBookmarkArticle() {
    getViewOptional().onBookmarkChanged();
    if (!BookmarkRepository.isArticleBookmarked(mArticle)) {

      // defer runs the title check at subscription time; when the title or category title is
      // missing, the full article is fetched first so the saved bookmark carries them.
      Disposable disposable = Observable.defer(() -> {
        if (mArticle.getTitle() == null || mArticle.getCategoryTitle() == null) {
          return ArticleModel.fetchArticleDetail(mArticle);
        }
        return Observable.just(mArticle);
      })
          .flatMap(BookmarkRepository::saveArticleBookmark)
          .compose(RxUtils.mainThreadTransformer())
          .subscribe(bookmark -> {
                AnalyticsHelper.trackArticleBookmarked(mArticle);
                getViewOptional().onBookmarkSaved(bookmark);
                getViewOptional().onArticleBookmarkStateChanged();
              },
              e -> Logger.log(ErrorFormatter.format(e)));

      RxUtils.addDisposable(disposable);
    } else {

      Disposable disposable = ((Observable<?>) BookmarkRepository.removeArticleBookmark(mArticle))
          .compose(RxUtils.mainThreadTransformer())
          .subscribe(removed -> getViewOptional().onArticleBookmarkStateChanged(),
              e -> Logger.log(ErrorFormatter.format(e)));
      RxUtils.addDisposable(disposable);
    }
    // The view is told at once, before the asynchronous save or removal finishes, and again when
    // it succeeds.
    getViewOptional().onArticleBookmarkStateChanged();
  }

  /**
   * Contract the bound screen implements; the view model reaches it through getViewOptional.
   */
  public interface IArticleDetailView extends IBaseView {

    void finish();

    @Override ViewModelBindingConfig getViewModelBindingConfig();

    void hideOfflineContentTopBar();

    void onArticleLoaded();

    void onBookmarkChanged();

    void onBookmarkSaved(Bookmark bookmark);

    void onArticleBookmarkStateChanged();

    void onOfflineArticleLoaded(Article article);

    @Override void removeViewModel();

    void setHiddenMiniPlayer();

    boolean isHiddenMiniPlayer();

    void showVideo(Video video);

    void showRelatedArticle(Article article);

    void showGallery(Article article, int photoPosition);

    void showPhoto(Article article, Photo photo);
  }
}
