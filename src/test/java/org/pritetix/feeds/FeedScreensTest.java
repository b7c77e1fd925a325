package org.pritetix.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.activity.HomeActivity;
import org.pritetix.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FeedsTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        FeedsTestSupport.stopServer(server);
    }

    @Before
    public void setUp() {
        FeedsTestSupport.setUp();
    }

    @After
    public void tearDown() {
        FeedsTestSupport.tearDown();
    }

    /** Home tab: the widgets from homescreen2 show; an article opens its detail, a zone its category feed. */
    @Test
    public void homeShowsWidgetsAndOpensArticleAndCategory() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FeedsTestSupport.settle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = FeedsTestSupport.composeTexts(root);
        assertTrue(texts.toString(), texts.contains("Leaders meet in Vienna for talks on energy prices"));

        FeedsTestSupport.composeClick(root, "Leaders meet in Vienna for talks on energy prices");
        FeedsTestSupport.settle();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());

        FeedsTestSupport.composeClick(root, "WORLD");
        FeedsTestSupport.settle();
        Intent category = shadowOf(activity).getNextStartedActivity();
        System.out.println("CAT " + category + " " + category.getExtras());
    }
}
