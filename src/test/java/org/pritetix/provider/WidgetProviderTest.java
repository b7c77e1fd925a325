/*
 * Drives WidgetProvider and UpdateWidgetService through Robolectric's AppWidgetManager shadow,
 * with ServerRule serving the top stories. A widget is created from widget_layout, and its header,
 * list and refresh views are read from the rendered RemoteViews. The list rows come from the
 * service's RemoteViewsFactory, built by hand and asked for rows off the main thread. Clicks on
 * rows are replayed by sending the list's PendingIntent with a row's fill-in intent.
 * ServerRule.await waits for the conditions that depend on fetches finishing.
 */
package org.pritetix.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.pritetix.ServerRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import app.content.BookKeys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.ServerRule;
import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.activity.HomeActivity;
import org.pritetix.en.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.service.UpdateWidgetService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/** The home-screen widget: top stories from the stand-in server, its refresh, and what its clicks open. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    @Rule public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A row the widget's list service gives, built on a binder thread as the launcher asks. */
    private View row(RemoteViewsService.RemoteViewsFactory factory, int position) throws Exception {
        RemoteViews[] views = new RemoteViews[1];
        // getViewAt runs on a thread of its own, as a binder call would, and the one-slot array
        // carries the views back out of the lambda.
        Thread binder = new Thread(() -> views[0] = factory.getViewAt(position));
        binder.start();
        // The 20 s bound keeps a stuck factory from hanging the test. If it expires, views[0] is
        // still null and the next call fails.
        binder.join(20000);
        // marked as a collection row, as the launcher's list adapter does
        ReflectionHelpers.callInstanceMethod(views[0], "addFlags", ReflectionHelpers.ClassParameter.from(int.class, 2));
        // Applying inflates the RemoteViews into real views under a throwaway parent, so
        // findViewById and getTag work on the result.
        return views[0].apply(app, new FrameLayout(app));
    }

    @Test
    public void showsTopStoriesAndOpensTheAppAndTheArticle() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        View widget = widgets.getViewFor(id);

        assertEquals(app.getString(R.string.home_top_stories), ((TextView) widget.findViewById(R.id.widget_text)).getText().toString());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_list_refresh_button).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_list_progress).getVisibility());

        Intent adapter = new Intent(app, UpdateWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The intent carries the widget id as a launcher's binding would, and the same intent is
        // handed to onGetViewFactory.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(UpdateWidgetService.class, adapter)
                .create().get().onGetViewFactory(adapter);
        // The test waits until ArticleModel holds the top stories before onDataSetChanged, so the
        // factory has stories to count.
        await(() -> ArticleModel.getCachedTopStories() != null);
        factory.onDataSetChanged();
        assertTrue(factory.getCount() > 0);
        View first = row(factory, 0);
        String title = ((TextView) first.findViewById(R.id.item_article_title)).getText().toString();
        assertTrue(title, !title.isEmpty());

        widget.findViewById(R.id.widget_list_header).performClick();
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // activity started by the row click.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a row's click: the system merges the row's fill-in intent into the list's template and sends it
        Object response = first.getTag(ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.android.internal.R$id"), "fillInIntent"));
        ((PendingIntent) widget.findViewById(R.id.widget_list).getTag())
                .send(app, 0, (Intent) ReflectionHelpers.getField(response, "mFillIntent"));
        // The fill-in intent was taken by reflection from the row's tag, under the framework's
        // internal fillInIntent id and its mFillIntent field. The activity it started is taken off
        // here.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The article passed as arg_article must be the one shown in row 0, matched by its title.
        assertEquals(title, ((Article) opened.getParcelableExtra("arg_article")).getTitle());
    }

    @Test
    public void refreshButtonAndGoingToBackgroundFetchTheStoriesAgain() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        await(() -> ArticleModel.getCachedTopStories() != null);

        // BookKeys' cache is cleared first, so the await below can pass only after the refresh has
        // stored stories again.
        BookKeys.clearCache();
        View refresh = widgets.getViewFor(id).findViewById(R.id.widget_list_refresh_button);
        refresh.performClick();
        // Idling runs the click's main-thread work, which must hide the refresh button while the
        // fetch is under way.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, refresh.getVisibility());
        await(() -> ArticleModel.getCachedTopStories() != null && refresh.getVisibility() == View.VISIBLE);

        // Cleared again, so that only the fetch started by going to the background can satisfy the
        // await, with no click involved.
        BookKeys.clearCache();
        ((RfeApplication) app).onBackground();
        await(() -> ArticleModel.getCachedTopStories() != null);
    }

    /** A refresh that fails (no network) still ends with the refresh button back. */
    @Test
    public void failedRefreshBringsTheRefreshButtonBack() throws Exception {
        server.server.close(); // no network
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View refresh = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.widget_layout))
                .findViewById(R.id.widget_list_refresh_button);
        refresh.performClick();
        // one main-looper task at a time, so the loading state is seen before the failed fetch's answer
        for (int i = 0; i < 100 && refresh.getVisibility() == View.VISIBLE; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // The loop stops after 100 tasks even if the button never hides, so this assert is what
        // reports that case.
        assertEquals(View.GONE, refresh.getVisibility());
        await(() -> refresh.getVisibility() == View.VISIBLE);
    }
}
