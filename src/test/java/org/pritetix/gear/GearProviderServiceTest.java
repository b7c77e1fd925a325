/*
 * Robolectric tests of GearProviderService seen from a Gear peer: a test SAPeerAgent is connected
 * through onServiceConnectionRequested and sends JSON requests naming a path on channel 7. Every
 * reply is collected on the agent, and the tests wait for it with ServerRule.await. Replies are
 * UTF-8 text ending in one zero byte, which answer strips after checking it. Setup marks the first
 * launch finished before creating the service, and one test clears the flag again to get the
 * onboarding error.
 */
package org.pritetix.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.pritetix.ServerRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.content.BookmarkRepository;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ServerRule;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Gear bridge: a Gear peer connects to the provider service, asks on a channel and gets its answer. */
@RunWith(RobolectricTestRunner.class)
public class GearProviderServiceTest {

    /**
     * Gives each test the server the service's requests are answered by, and the await helper used
     * to wait for replies.
     */
    @Rule public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new service is created for every test, so no connected peer carries over.
     */
    private GearProviderService service;

    @Before
    public void setUp() {
        AppPreferences.setFirstLaunchFinished(true);
        // Only create() is run, which is enough for the service to accept peer connections.
        service = Robolectric.buildService(GearProviderService.class).create().get();
    }

    /**
     * Connects a new peer under the given app name; the name decides whether the service answers
     * it, as the refusal test shows.
     */
    private SAPeerAgent connect(String appName) {
        SAPeerAgent gear = new SAPeerAgent(appName, "gear-1");
        service.onServiceConnectionRequested(gear);
        return gear;
    }

    /** The answer at index i, without its trailing zero byte. */
    private static String answer(SAPeerAgent gear, int i) {
        // Every reply must end in a zero byte; the string is decoded from the bytes before it, so
        // the terminator never reaches the JSON parser.
        byte[] bytes = gear.getReceived().get(i);
        assertEquals(0, bytes[bytes.length - 1]);
        return new String(bytes, 0, bytes.length - 1, StandardCharsets.UTF_8);
    }

    @Test
    public void topStoriesAreAnsweredAsJsonThenWithImages() throws Exception {
        SAPeerAgent gear = connect("org.pritetix.gear");
        gear.send(7, "{\"path\":\"/requestTopStories\"}".getBytes());
        // The top-stories request gets two replies: the JSON article list first, then the same
        // articles with their images.
        await(() -> gear.getReceived().size() == 2);

        JsonArray articles = JsonParser.parseString(answer(gear, 0)).getAsJsonObject().getAsJsonArray("articles");
        // The list must hold exactly three articles, with the first article's id and service id
        // given as separate strings.
        assertEquals(3, articles.size());
        JsonObject first = articles.get(0).getAsJsonObject();
        assertEquals("1001", first.get("id").getAsString());
        assertEquals("8", first.get("serviceId").getAsString());
        assertTrue(first.get("title").getAsString().length() > 0);
        String images = answer(gear, 1);
        JsonObject withImage = JsonParser.parseString(images).getAsJsonObject().getAsJsonArray("articles").get(0).getAsJsonObject();
        // A length over 100 shows the second reply carries the image's content, not an empty or
        // short value.
        assertTrue(withImage.get("image").getAsString().length() > 100);
    }

    @Test
    public void primaryServiceOpenArticleAndSaveToBookmark() throws Exception {
        SAPeerAgent gear = connect("org.pritetix.gear");
        gear.send(7, "{\"path\":\"/requestPrimaryService\"}".getBytes());
        await(() -> gear.getReceived().size() == 1);
        // The primary-service reply carries the locale under the WearApp.KEY_LOCALE key.
        assertEquals("en", JsonParser.parseString(answer(gear, 0)).getAsJsonObject().get("WearApp.KEY_LOCALE").getAsString());

        gear.send(7, "{\"path\":\"/openArticle\",\"articleId\":\"1001\",\"serviceId\":\"8\"}".getBytes());
        // Opening an article starts an activity from the application context, so the wait watches
        // the application's started-activity queue.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The article to open travels as a Parcelable extra and must be the requested id.
        assertEquals(1001, ((Article) intent.getParcelableExtra("EXTRA_ARTICLE")).getId());

        gear.send(7, "{\"path\":\"/saveToBookmark\",\"articleId\":\"1002\",\"serviceId\":\"8\"}".getBytes());
        // Saving answers with no reply, so the wait polls the bookmarks until one holds article
        // 1002.
        await(() -> BookmarkRepository.observeAllBookmarks().blockingFirst().stream()
                .anyMatch(bookmark -> bookmark.getArticle() != null && bookmark.getArticle().getId() == 1002));
    }

    @Test
    public void otherPeersAreRefusedAndRequestsBeforeOnBoardingGetTheError() throws Exception {
        // The other app's peer asks first but is checked only at the end, after the Gear peer's
        // answer came, so its request had as long to be answered.
        SAPeerAgent other = connect("org.example.other");
        other.send(7, "{\"path\":\"/requestTopStories\"}".getBytes());

        // Cleared after setUp set it, so the request below arrives before onboarding has finished.
        AppPreferences.setFirstLaunchFinished(false);
        SAPeerAgent gear = connect("org.pritetix.gear");
        gear.send(7, "{\"path\":\"/requestTopStories\"}".getBytes());
        await(() -> gear.getReceived().size() == 1);
        // Before onboarding the reply is this error string instead of JSON.
        assertEquals("WearApp-ERROR.ERROR_DO_ON_BOARDING", answer(gear, 0));
        assertTrue(other.getReceived().isEmpty());
    }
}
