/*
 * Drives a home-screen widget that lists top stories. Each update or refresh broadcast first
 * rebuilds the RemoteViews of every widget it is given: the list adapter, the header and refresh
 * clicks, the row click template, and either the spinner or the refresh button. It then fetches
 * the articles once. Whether the fetch succeeds, returns an error result or throws, the path ends
 * in refreshWidgets, which tells the list to reload and redraws the views with the spinner hidden.
 * The rows themselves come from the factory that UpdateWidgetService returns for the list's
 * adapter intent.
 */
package org.pritetix.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import app.log.Logger;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;


import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.activity.HomeActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.ArticleModel;
import org.pritetix.service.UpdateWidgetService;
import org.pritetix.utils.RxUtils;

import app.log.ErrorFormatter;

public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // Passing false keeps the refresh button visible during a periodic update; only the manual
        // refresh path shows the spinner.
        updateWidgetViews(context, manager, appWidgetIds, false);

        loadArticles(context);

        super.onUpdate(context, manager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the custom refresh action is handled here; it arrives from the PendingIntent that
        // getRefreshPendingIntent puts on each widget's refresh button.
        if ("org.pritetix.provider.WidgetProvider.REFRESH".equals(intent.getAction())) {
            AppWidgetManager man = AppWidgetManager.getInstance(context);
            if (man != null) {
                // The broadcast carries no widget ids, so all placed widgets of this provider are
                // looked up; each shows the spinner until refreshWidgets redraws it with isLoading
                // false.
                updateWidgetViews(context, man, man.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)), true);
                loadArticles(context);
            }
        }
        // Still handed to AppWidgetProvider so the standard widget broadcasts reach onUpdate and
        // the other callbacks.
        super.onReceive(context, intent);
    }

    protected static PendingIntent getRefreshPendingIntent(Context context) {
        // Request code 0 with the same component and action gives every widget the same broadcast
        // PendingIntent.
        return PendingIntent.getBroadcast(context, 0, createRefreshIntent(context), PendingIntent.FLAG_IMMUTABLE);
    }

    public static Intent createRefreshIntent(Context context) {
        return new Intent(context, WidgetProvider.class).setAction("org.pritetix.provider.WidgetProvider.REFRESH");
    }

    protected void loadArticles(final Context context) {
        // Results pass through the RxUtils transformer before mapArticles; both the data and the
        // error callbacks lead to refreshWidgets, so the spinner is cleared once a fetch finishes
        // either way.
        ArticleModel.fetchTopStoriesDefault()
                .compose(RxUtils.mainThreadTransformer())
                .flatMap(r -> mapArticles((ApiResult) r))
                .subscribe(r -> onArticlesReceived(context, (List) r),
                        e -> onArticlesFailed(context, (Throwable) e));
    }

    /**
     * An error result becomes an empty list here instead of an error signal, so it still ends in
     * refreshWidgets, and onArticlesFailed only sees errors thrown by the fetch itself.
     */
    private static Observable mapArticles(ApiResult result) {
        return !result.isError() ?
                Observable.just((List) result.getData()) :
                Observable.just(java.util.Collections.emptyList());
    }

    private void onArticlesReceived(Context context, List list) {
        showArticles(list, context);
    }

    private void onArticlesFailed(Context context, Throwable e) {
        logError(e, context);
    }

    protected void refreshWidgets(Context context) {
        // Refresh widgets adapters
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        // notifyAppWidgetViewDataChanged makes the RemoteViewsFactory behind widget_list reload
        // its rows for every listed widget.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_list);

        // Make sure refresh button is visible and progressbar is gone
        // after refreshing widgets
        updateWidgetViews(context, appWidgetManager, appWidgetIds, false);
    }

    public void logError(Throwable t, Context context) {
        Logger.logThrowable(ErrorFormatter.format(t));
        Logger.logError(t, "Error loading widget articles");

        // Runs after logging so a failed fetch still clears the spinner and restores the refresh
        // button.
        refreshWidgets(context);
    }

    public void showArticles(List items, Context context) {
        // Rows reach the widget through its remote adapter, so this only triggers a reload through
        // refreshWidgets.
        refreshWidgets(context);
    }

    protected void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isLoading) {
        final int N = appWidgetIds.length;

        // Perform this loop procedure for each widget
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Specify the service to provide data for the collection widget.  Note that we need to
            // embed the appWidgetId via the data otherwise it will be ignored.
            Intent intent = new Intent(context, UpdateWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Intent.filterEquals ignores extras, so without distinct data the adapter intents of
            // all widgets would compare equal and could be served by one factory; the URI form
            // includes the widget id extra, which makes each intent distinct.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            // Set up the collection
            rv.setRemoteAdapter(R.id.widget_list, intent);
            // widget_empty is shown in place of the list while the adapter has no rows.
            rv.setEmptyView(R.id.widget_list, R.id.widget_empty);

            //On click intents for the widget header - when clicked, launches the app HomeActivity.
            Intent configIntent = new Intent(context, HomeActivity.class);
            PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.widget_list_header, configPendingIntent);
            rv.setOnClickPendingIntent(R.id.widget_list_refresh_button, getRefreshPendingIntent(context));

            // The spinner and the refresh button are toggled as opposites, so exactly one of them
            // is visible.
            rv.setViewVisibility(R.id.widget_list_progress, isLoading ? View.VISIBLE : View.GONE);
            rv.setViewVisibility(R.id.widget_list_refresh_button, isLoading ? View.GONE : View.VISIBLE);

            //Set the ListViews header text
            rv.setTextViewText(R.id.widget_text, context.getText(R.string.home_top_stories));

            // Set up the click intent template
            Intent clickIntent = ArticleDetailActivity.createIntent(context);
            clickIntent.setAction("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION");
            PendingIntent clickPI;
            // From Android 12 a PendingIntent must declare its mutability, and this template has
            // to be mutable so each row's fill-in intent can be merged into it; older versions
            // take FLAG_UPDATE_CURRENT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                clickPI = PendingIntent.getActivity(context, 0, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                clickPI = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            rv.setPendingIntentTemplate(R.id.widget_list, clickPI);

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }


}
