/*
 * Handles taps on push notifications by opening the tapped article or, failing that, the home
 * screen. It reads the notification's additional data for an article id under "articleId", falling
 * back to "articleid". When that id parses as an integer, it builds a stub Article for the
 * preselected primary service and fetches its details on the main thread. The fetched article is
 * opened, and an empty or failed fetch opens the stub instead. Missing data or an unparsable id
 * opens home.
 */
package app.notifications;

import android.content.Intent;

import app.content.PrimaryRegionServices;

import app.log.Logger;

import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import org.json.JSONObject;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;

import app.log.ErrorFormatter;

public class NotificationClickHandler implements INotificationClickListener {

    @Override
    public void onClick(INotificationClickEvent event) {
        JSONObject data = event.getNotification().getAdditionalData();
        if(data != null) {
            // Event has data. Get the article ID.
            String idArg = data.optString("articleId", data.optString("articleid", null));
            Logger.debug("Received OneSignal message: id: " + idArg + ";  title: " + event.getNotification().getTitle() + ";");
            Integer articleId = null;
            try {
                // If neither key is present, idArg is null, so parseInt throws and articleId stays
                // null. A value of "42" gives 42, while "abc" is caught, logged, and also leads to
                // the home screen.
                articleId = Integer.parseInt(idArg);
            } catch (Exception e) {
                Logger.error(e);
            }
            if(articleId != null) {
                // Article ID is found. Fetch details and open the article.
                Article article = new Article(articleId, PrimaryRegionServices.getPreselectedPrimary().getServiceId(), UiUtils.getArticleHtmlUrl(articleId, PrimaryRegionServices.getPreselectedPrimary()));
                // The empty case and onErrorReturn both substitute the stub, so a fetch that
                // completes without an item or fails still reaches openArticle. onArticleError
                // covers errors raised after that point.
                ArticleModel.fetchArticleDetail(article).compose(RxUtils.mainThreadTransformer())
                        .defaultIfEmpty(article)
                        .onErrorReturn(e -> fallbackArticle(article, (Throwable) e))
                        .subscribe(a -> openArticle((Article) a), finalError -> onArticleError(article, (Throwable) finalError));
            } else {
                // No article association. Open home screen instead.
                openHome();
            }
        } else {
            // Open home screen instead.
            openHome();
        }
    }

    /**
     * Ignores the error and returns the stub, which has only id, service id and HTML URL, so the
     * article screen still opens.
     */
    private static Article fallbackArticle(Article article, Throwable error) {
        return article;
    }

    /**
     * Logs the formatted error and still opens the stub, so the tap is never left without a
     * screen.
     */
    private void onArticleError(Article article, Throwable error) {
        Logger.error(ErrorFormatter.format(error));
        openArticle(article);
    }

    private void openArticle(Article article) {
        Intent intent = HomeActivity.createArticleIntent(AppContextHolder.getAppContext(), article);
        // NEW_TASK is required because the activity is started from the application context rather
        // than an activity. REORDER_TO_FRONT brings an existing HomeActivity forward instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AppContextHolder.getAppContext().startActivity(intent);
    }

    private void openHome() {
        Intent intent = HomeActivity.createIntent(AppContextHolder.getAppContext());
        // Same flags as openArticle, for the same reasons.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AppContextHolder.getAppContext().startActivity(intent);
    }
}
