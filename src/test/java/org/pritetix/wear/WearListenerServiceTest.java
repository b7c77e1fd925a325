/*
 * Tests how WearListenerService handles messages from the watch, using the shadows from
 * PhonePlayServices and with ServerRule serving the articles. receive builds a new service and
 * hands it a MessageEvent. The answers are picked from PhonePlayServices.PUT by uri path through
 * put, and decoded with dataMap. setUp empties PUT and marks onboarding as done, so each test
 * starts with no answers and with requests allowed unless it changes that itself.
 */
package org.pritetix.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.pritetix.ServerRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataRequest;

import java.util.ArrayList;
import java.util.List;

import app.content.BookmarkRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ServerRule;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The phone's side of the watch bridge: each message from the watch and its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhonePlayServices.ShadowBuilder.class, PhonePlayServices.ShadowWearable.class})
public class WearListenerServiceTest {

    @Rule public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PhonePlayServices.PUT.clear();
        AppPreferences.setFirstLaunchFinished(true);
    }

    private static void receive(String path, String data) {
        Robolectric.buildService(WearListenerService.class).create().get().onMessageReceived(new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            // A null payload stays null rather than becoming an empty array, as for the request
            // messages that carry no data.
            @Override public byte[] getData() { return data == null ? null : data.getBytes(); }
            @Override public String getSourceNodeId() { return "watch"; }
        });
    }

    /** The data maps put at the path, in order. */
    private static List<PutDataRequest> put(String path) {
        List<PutDataRequest> found = new ArrayList<>();
        for (PutDataRequest request : PhonePlayServices.PUT) {
            // Only the path is compared, so requests with the same path under any host count
            // together.
            if (request.getUri().getPath().equals(path)) found.add(request);
        }
        return found;
    }

    @Test
    public void topStoriesRequestIsAnsweredWithTheStoriesThenWithTheirImages() throws Exception {
        receive("/requestTopStories", null);
        // Two puts reach this path, the stories and then their images, so the second is the one
        // read below.
        await(() -> put("/sendTopStories").size() == 2);

        ArrayList<DataMap> stories = PhonePlayServices.dataMap(put("/sendTopStories").get(1))
                .getDataMapArrayList("WearApp.KEY_TOP_STORIES");
        assertEquals(3, stories.size());
        // The id string sent to the watch is the article id 1001 with a suffix, the same form that
        // openArticle and saveToBookmark take as payload.
        assertEquals("1001-8", stories.get(0).getString("WearApp.KEY_ARTICLE_ID"));
        assertFalse(stories.get(0).getString("WearApp.KEY_ARTICLE_TITLE").isEmpty());
        assertNotNull(stories.get(0).getAsset("WearApp.KEY_ARTICLE_IMAGE"));
    }

    @Test
    public void requestsBeforeOnBoardingGetAnErrorOrNothing() throws Exception {
        AppPreferences.setFirstLaunchFinished(false);
        receive("/requestPrimaryService", null);
        receive("/requestTopStories", null);
        // Only the top-stories request is answered, with an error at its own path. The
        // primary-service request gets no put at all.
        await(() -> put("/errorTopStories").size() == 1);
        assertEquals("WearApp-ERROR.ERROR_DO_ON_BOARDING",
                PhonePlayServices.dataMap(put("/errorTopStories").get(0)).getString("WearApp.KEY_TOP_STORIES_ERROR"));
        assertTrue(put("/sendPrimaryService").isEmpty());
    }

    @Test
    public void primaryServiceRequestIsAnsweredWithItsLanguage() throws Exception {
        receive("/requestPrimaryService", null);
        await(() -> put("/sendPrimaryService").size() == 1);
        assertEquals("en", PhonePlayServices.dataMap(put("/sendPrimaryService").get(0)).getString("WearApp.KEY_LOCALE"));
    }

    @Test
    public void openArticleStartsTheAppOnTheArticle() throws Exception {
        receive("/openArticle", "1001-8");
        // peek leaves the intent in place for getNextStartedActivity below.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The article reaches HomeActivity as a parcelable under EXTRA_ARTICLE.
        assertEquals(1001, ((Article) intent.getParcelableExtra("EXTRA_ARTICLE")).getId());
    }

    @Test
    public void saveToBookmarkAndTheNotificationsBookmarkActionSaveTheArticle() throws Exception {
        receive("/saveToBookmark", "1001-8");
        await(() -> bookmarked(1001));

        // The notification's bookmark action goes through WearIntentService. handleIntent runs it
        // on this thread, and the await then allows for any saving that finishes later.
        Robolectric.buildIntentService(WearIntentService.class, WearIntentService.createActionBookmark(app, 1005, 8))
                .create().handleIntent();
        await(() -> bookmarked(1005));
    }

    private static boolean bookmarked(int articleId) {
        // Reads the current bookmark list once through blockingFirst, skipping bookmarks that have
        // no article.
        for (Bookmark bookmark : BookmarkRepository.observeAllBookmarks().blockingFirst()) {
            if (bookmark.getArticle() != null && bookmark.getArticle().getId() == articleId) return true;
        }
        return false;
    }
}
