/*
 * Drives the push handlers directly with notifications built from JSON payloads. The click helper
 * checks which activity starts and returns its intent for the article extra, and the foreground
 * test calls OneSignal's lifecycle service with the notification setting off and then on.
 */
package app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.pritetix.ServerRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OneSignal;
import com.onesignal.core.internal.time.impl.Time;
import com.onesignal.notifications.internal.Notification;
import com.onesignal.notifications.internal.NotificationClickEvent;
import com.onesignal.notifications.internal.NotificationClickResult;
import com.onesignal.notifications.internal.NotificationWillDisplayEvent;
import com.onesignal.notifications.internal.lifecycle.INotificationLifecycleService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ServerRule;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppPreferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push: what a notification's click opens, and which notifications show while the app is open. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickHandlerTest {

    @Rule public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The notification OneSignal builds from a push's payload ("a" holds the sender's additional data). */
    private static Notification notification(JSONObject data) throws Exception {
        // The custom object carries the notification id; additional data is added only when given,
        // so null models a push with none.
        JSONObject custom = new JSONObject().put("i", "push-1");
        if (data != null) custom.put("a", data);
        return new Notification(new JSONObject().put("title", "Breaking").put("alert", "News").put("custom", custom), new Time());
    }

    private Intent click(JSONObject data) throws Exception {
        new NotificationClickHandler().onClick(new NotificationClickEvent(notification(data), new NotificationClickResult(null, null)));
        // The activity may start after onClick returns, so the test polls until one is queued
        // before taking it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Every click, with or without data, opens HomeActivity.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void clickOpensTheArticleOfTheNotification() throws Exception {
        // The id arrives as a string in the data; a non-empty title shows the extra is a full
        // article, not just its id.
        Article article = click(new JSONObject().put("articleId", "1001")).getParcelableExtra("EXTRA_ARTICLE");
        assertEquals(1001, article.getId());
        assertTrue(article.getTitle(), article.getTitle() != null && !article.getTitle().isEmpty());
    }

    @Test
    public void clickWithoutAnArticleIdOpensHomeAndWithAnUnknownOneTheBareArticle() throws Exception {
        // Missing data and a non-numeric id both open home with no extras at all.
        assertNull(click(null).getExtras());
        assertNull(click(new JSONObject().put("articleId", "news")).getExtras());
        // The lowercase key is accepted too, and an id the server does not know still yields an
        // article carrying that id.
        assertEquals(999999, ((Article) click(new JSONObject().put("articleid", "999999")).getParcelableExtra("EXTRA_ARTICLE")).getId());
    }

    @Test
    public void notificationsInTheForegroundShowOnlyWhenEnabledInSettings() throws Exception {
        // The lifecycle service sits in a private field, read by reflection to reach the
        // foreground display hook.
        INotificationLifecycleService lifecycle = ReflectionHelpers.getField(OneSignal.getNotifications(), "_notificationLifecycleService");
        NotificationWillDisplayEvent event = new NotificationWillDisplayEvent(notification(null));
        AppPreferences.setNotificationEnabled(false);
        lifecycle.externalNotificationWillShowInForeground(event);
        assertTrue(event.isPreventDefault());

        // A new event each time, because the first one's prevent-default flag is already set.
        event = new NotificationWillDisplayEvent(notification(null));
        AppPreferences.setNotificationEnabled(true);
        lifecycle.externalNotificationWillShowInForeground(event);
        assertFalse(event.isPreventDefault());
    }
}
