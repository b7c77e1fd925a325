/*
 * Holds one article for a live-blog screen. It restores the article from saved arguments, loads
 * its detail online or from bookmarks, and toggles its bookmark. Results go to the view: video
 * articles go to showVideo, and others to onArticleLoaded or onOfflineArticleLoaded.
 * isLoadingArticle and isRefreshing are cleared when loading finishes or fails. Subscriptions are
 * registered through addSubscription or RxUtils.addDisposable.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import app.log.Logger;

import io.reactivex.rxjava3.core.Observable;

import app.content.BookmarkRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.misc.NoOpObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class LiveBlogViewModel
	extends BaseViewModel<LiveBlogViewModel.ILiveBlogView> {

	/**
	 * Keys read in onCreate. Either a parcelled article alone, or the three deep-link values
	 * (service host, article id and article URL) together.
	 */
	public static final String ARG_ARTICLE = "arg_article";
	public static final String ARG_ARTICLE_ID = "arg_deep_link_id";
	public static final String ARG_ARTICLE_SERVICE_URL = "arg_deep_link_service_url";
	public static final String ARG_ARTICLE_URL = "arg_deep_link_url";

	public interface ILiveBlogView extends IBaseView {
		void finish();
		void showVideo(Video newVideo);
		void showOfflineBookmark(Article article);
		void onArticleLoaded();
		void onOfflineArticleLoaded(Article offlineArticle);
		void hideOfflineContentTopBar();
		void onBookmarkChanged();
		void onBookmarkSaved(Bookmark bookmark);
		void onArticleBookmarkStateChanged();
		@Override
		ViewModelBindingConfig getViewModelBindingConfig();
		@Override
		void removeViewModel();
	}

	private String mArticleUrl;
	/**
	 * The article the rest of the model works on. It is set in onCreate, by a successful detail
	 * load, or by an offline article that has detail.
	 */
	private Article mArticle;
	public final ObservableBoolean isLoadingArticle = new ObservableBoolean();
	public final ObservableBoolean isRefreshing = new ObservableBoolean();

	public Article getArticle() { return mArticle; }

	public String getArticleUrl() {
		return mArticleUrl;
	}

	/**
	 * The result replaces mArticle only when non-null. Video articles go to showVideo. Errors are
	 * logged, and the loading flags are cleared.
	 */
	public void loadArticle(final Article article) {
		addSubscription(ArticleModel
			.fetchArticleDetail(article)
			.compose(RxUtils.mainThreadTransformer())
			.subscribe(newArticle -> {
				if (newArticle != null){ mArticle = newArticle; }
				if (newArticle.isVideo()) {
					getViewOptional().showVideo(newArticle.getArticleVideo());
				} else {
					getViewOptional().onArticleLoaded();
				}
			}, error -> {
				Logger.logError(ErrorFormatter.format(error));
				isRefreshing.set(false);
				isLoadingArticle.set(false);
			}));
	}

	/**
	 * An article the repository reports as bookmarked is handed to the view directly. Otherwise
	 * only the first emission of findBookmarkedArticle is used, and firstOrError turns an empty
	 * stream into the error path. An offline copy with detail is shown as a video or as text.
	 * Without detail, the top bar is hidden and the offline state is shown.
	 */
	public void loadOfflineArticle(final Article article) {
		if(BookmarkRepository.isArticleBookmarked(article)){
			getViewOptional().showOfflineBookmark(article);
		} else {
			addSubscription(ArticleModel
				.findBookmarkedArticle(article)
				.compose(RxUtils.mainThreadTransformer())
				.firstOrError()
				.subscribe(offline -> {
					if (offline != null && offline.hasDetail()) {
						if (offline.isVideo()) {
							getViewOptional().showVideo(offline.getArticleVideo());
						} else {
							mArticle = offline;
							getViewOptional().onOfflineArticleLoaded(mArticle);
							showContent();
						}
					}
					else {
						getViewOptional().hideOfflineContentTopBar();
						showOffline();
					}
				}, error -> {
					Logger.logError(error);
					getViewOptional().hideOfflineContentTopBar();
					showOffline();
					isLoadingArticle.set(false);
				}));
		}
	}

	/**
	 * Clears both loading flags. When the stateful layout reports the content state and the item
	 * is an article that is already bookmarked, it saves a new Bookmark built from the loaded
	 * article. The result is discarded through NoOpObserver, and only errors are logged.
	 */
	public void onArticleLoaded() {
		isRefreshing.set(false);
		isLoadingArticle.set(false);
		if (getStatefulLayoutOptional().getState() == "content" && mArticle.isArticle()) {
			// Store the freshly loaded article in its existing bookmark
			if (BookmarkRepository.isArticleBookmarked(mArticle)) {
				RxUtils.addDisposable(BookmarkRepository.saveBookmark(new Bookmark(mArticle, true))
					.compose(RxUtils.mainThreadTransformer())
					.doOnError(error -> Logger.logError(ErrorFormatter.format(error)))
					.subscribeWith(new NoOpObserver()));
			}
		}
	}

	public void onArticleLoading() {
		isLoadingArticle.set(true);
	}

	/**
	 * Acts only when a saved bundle is given. A parcelled article takes priority. Otherwise all
	 * three deep-link keys are needed, and the host must map to a known service. If not, the view
	 * is finished and the method returns before mArticleUrl is set.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState, final Bundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(ARG_ARTICLE)) {
				mArticle = UiUtils.getParcelableCompat(savedInstanceState, ARG_ARTICLE, Article.class);
			} else if (savedInstanceState.containsKey(ARG_ARTICLE_SERVICE_URL) && savedInstanceState.containsKey(ARG_ARTICLE_ID)
					&& savedInstanceState.containsKey(ARG_ARTICLE_URL)) {
				final String serviceUrl = savedInstanceState.getString(ARG_ARTICLE_SERVICE_URL);
				final int articleId = savedInstanceState.getInt(ARG_ARTICLE_ID);
				final String articleUrl = savedInstanceState.getString(ARG_ARTICLE_URL);
				if (PrimaryRegionServices.findServiceByHostOrNull(serviceUrl) == null) {
					getViewOptional().finish();
					return;
				}
				// The service id comes from a second lookup of the same host, which the check
				// above has just resolved.
				mArticle = new Article(articleId, PrimaryRegionServices.findServiceByHostOrNull(serviceUrl).getId(), articleUrl);
			} else {
				getViewOptional().finish();
				return;
			}
			mArticleUrl = mArticle.getUrl();
		}
	}

	/**
	 * Saving uses mArticle as it is when both its title and category title are present. Otherwise
	 * it fetches the detail first. defer makes that check run at subscription time. The saved
	 * bookmark goes to the view and is tracked for analytics. Removal only notifies the view.
	 */
	public void onBookmarkArticle() {
		getViewOptional().onBookmarkChanged();
		if(!BookmarkRepository.isArticleBookmarked(mArticle)){
			RxUtils.addDisposable(Observable.defer(() -> (mArticle.getTitle() != null && mArticle.getCategoryTitle() != null) ?
					Observable.just(mArticle) : ArticleModel.fetchArticleDetail(mArticle))
				.flatMap(BookmarkRepository::saveArticleBookmark)
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(bookmark -> {
						getViewOptional().onBookmarkSaved(bookmark);
						getViewOptional().onArticleBookmarkStateChanged();
						AnalyticsHelper.trackBookmark(mArticle);
					},
					error -> Logger.logError(ErrorFormatter.format(error))));
		} else {
			RxUtils.addDisposable(((Observable<?>) BookmarkRepository.removeArticleBookmark(mArticle))
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(deleted -> {
						getViewOptional().onArticleBookmarkStateChanged();
					},
					error -> Logger.logError(ErrorFormatter.format(error))));

		}
		// Runs right after subscribing, so the view updates before the async save or removal
		// finishes, and again when either succeeds.
		getViewOptional().onArticleBookmarkStateChanged();
	}

}
