/*
 * Carries out one watch request for an article. execute fetches the article detail by article id
 * and service id. Then, on the main thread, it either opens the article in HomeActivity or saves
 * it as a bookmark, depending on the action given at construction. Each subscription is registered
 * with RxUtils.addDisposable.
 */
package org.pritetix.wear;

import app.log.ErrorFormatter;

import app.log.Logger;

import android.content.Context;
import android.content.Intent;



import app.content.BookmarkRepository;

import org.pritetix.activity.HomeActivity;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.RxUtils;

public final class ArticleAction {
	private final static String TAG = ArticleAction.class.getSimpleName();
	private Context context;
	private Action action;

	public enum Action {
		OPEN_ARTICLE, SAVE_BOOKMARK
	}

	public ArticleAction(Context context, Action action) {
		this.context = context;
		this.action = action;
	}

	private void onArticleLoaded(Article a) throws Throwable {
		// A null result is only logged; nothing is opened or saved.
		if (a != null) {
			switch (action) {
				case OPEN_ARTICLE: openArticle(a); break;
				case SAVE_BOOKMARK: saveArticleToBookmarks(a); break;
			}
		} else {
			Logger.debug("Not found association for this article");
		}
	}

	private void openArticle(Article a) {
		a.isNativeArticle();
		Intent intent = HomeActivity.createArticleIntent(context, a);
		intent.setAction("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION");
		// NEW_TASK is needed because the context can be a service, such as WearListenerService.
		// CLEAR_TOP brings an existing HomeActivity forward and drops the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Offline download starts only after the bookmark is saved. The download is done once
	 * downloadBookmark emits. Errors at either step are only logged.
	 */
	private void saveArticleToBookmarks(Article a) {
		RxUtils.addDisposable(BookmarkRepository.saveArticleBookmark(a)
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(
						bookmark -> {
							Logger.debug("Saved as a bookmark");
							Logger.debug("Start downloading to offline...");
							RxUtils.addDisposable(BookmarkRepository.downloadBookmark(null, (Bookmark) bookmark)
									.compose(RxUtils.mainThreadTransformer())
									.subscribe(
											b -> Logger.debug("Downloaded to offline"),
											e -> Logger.error(ErrorFormatter.format((Throwable) e))));
						},
						e -> Logger.error(ErrorFormatter.format((Throwable) e))));
	}

	/**
	 * Both ids arrive as decimal strings; a non-numeric one makes parseInt throw to the caller
	 * before any fetch starts. Fetch errors are only logged.
	 */
	public void execute(String articleId, String serviceId) {
		RxUtils.addDisposable(ArticleModel
				.fetchArticleDetail(new Article(Integer.parseInt(articleId), Integer.parseInt(serviceId)))
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(
						l -> onArticleLoaded((Article) l),
						t -> Logger.error(ErrorFormatter.format((Throwable) t))));
	}

}
