package org.pritetix.wear;

import app.log.ErrorFormatter;

import app.log.Logger;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;



import org.pritetix.model.entity.Article;
import org.pritetix.repository.ArticleRepository;
import org.pritetix.repository.BookmarkRepository;
import org.pritetix.utils.RxUtils;

/**
 * Handles the bookmark action sent from the article notification's PendingIntent.
 */
public class WearIntentService extends IntentService {
	private static final String TAG = "RFE App Wear service";
	private static final String ACTION_SAVE_BOOKMARK = "org.pritetix.wear.action.ACTION_SAVE_BOOKMARK";
	private static final String EXTRA_INT_ARTICLE_ID = "org.pritetix.wear.extra.EXTRA_INT_ARTICLE_ID";
	private static final String EXTRA_INT_SERVICE_ID = "org.pritetix.wear.extra.EXTRA_INT_SERVICE_ID";

	public WearIntentService() {
		super("WearIntentService");
	}

	public static Intent createActionBookmark(Context ctx, int articleId, int serviceId) {
		Intent intent = new Intent(ctx, WearIntentService.class);
		intent.setAction(ACTION_SAVE_BOOKMARK);
		intent.putExtra(EXTRA_INT_ARTICLE_ID, articleId);
		intent.putExtra(EXTRA_INT_SERVICE_ID, serviceId);
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			// Every intent must carry an action, because a switch on a null String throws
			// NullPointerException. Unknown actions are ignored.
			switch (action) {
				case ACTION_SAVE_BOOKMARK:
					// Missing extras default to 0.
					final int aID = intent.getIntExtra(EXTRA_INT_ARTICLE_ID, 0);
					final int sID = intent.getIntExtra(EXTRA_INT_SERVICE_ID, 0);
					handleActionBookmark(aID, sID);
					break;
			}
		}
	}

	/**
	 * Unlike ArticleAction, this only saves the bookmark and starts no offline download. The
	 * subscriptions are not added to Schedulers.
	 */
	private void handleActionBookmark(int articleId, int serviceId) {
		ArticleRepository
				.loadArticle(new Article(articleId, serviceId))
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(
						l -> onArticleLoaded(l),
						t -> Logger.error(ErrorFormatter.format(t)));
	}

	private void onArticleLoaded(Article a) throws Throwable {
		if (a != null) {
			saveArticleToBookmarks(a);
		} else {
			Log.d(TAG, "Not found association for this article");
		}
	}

	private void saveArticleToBookmarks(Article a) {
		BookmarkRepository.saveBookmark(a)
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(
						bookmark -> Log.d(TAG, "Saved as a bookmark"),
						e -> Logger.error(ErrorFormatter.format(e)));
	}

}
