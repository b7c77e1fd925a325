/*
 * Tests ArticleDetailActivity against ArticleTestServer's data. Each test builds the activity from
 * an intent (a widget article, a deep link or an article intent) and idles the main looper for a
 * second so Rx results land. It then inspects the fragment in R.id.content or the activity the
 * screen started. Widget articles are fetched from the server first, so the intent carries what
 * the app would receive. The ids pick the kind of article: 1001 and 1002 are native text, 1004
 * video, 1005 gallery, 1006 live blog, and 1009 and 1103 embedded clips.
 */
package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.en.R;
import org.pritetix.fragment.ArticleDetailFragment;
import org.pritetix.fragment.LiveBlogFragment;
import org.pritetix.fragment.PhotoDetailFragment;
import org.pritetix.fragment.PhotoGalleryFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    /**
     * Per test, the rule starts the server, clears the API cache and runs Rx io and computation
     * work in place.
     */
    @Rule public ArticleTestServer stub = new ArticleTestServer();

    /** The widget opens a native article in ArticleDetailFragment inside this activity. */
    @Test
    public void widgetOpensNativeArticle() {
        ArticleDetailActivity activity = openFromWidget(1001);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(fragment instanceof ArticleDetailFragment);
        android.view.View root = activity.getWindow().getDecorView();
        assertTrue(ArticleTestServer.shows(root, "Leaders meet in Vienna"));
        assertTrue(ArticleTestServer.shows(root, "Energy ministers from twelve countries"));
    }

    private ArticleDetailActivity open(Intent intent) {
        // setup takes the activity through create, start and resume. The one-second idle lets
        // results posted to the main looper render.
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private ArticleDetailActivity openFromWidget(int articleId) {
        // The article is fetched from the server first, so the widget intent carries a fully
        // loaded article.
        return open(ArticleDetailActivity.createWidgetIntent(RuntimeEnvironment.getApplication(), stub.article(articleId)));
    }

    /** A video plays in the player, a gallery opens PhotoGalleryFragment, a live blog the
     * page in LiveBlogFragment's WebView. */
    @Test
    public void widgetRoutesByArticleType() throws InterruptedException {
        ArticleDetailActivity video = openFromWidget(1004);
        Intent player = shadowOf(video).getNextStartedActivity();
        // Up to 50 rounds with 100 ms sleeps, about 5 s.
        for (int i = 0; player == null && i < 50; i++) { // the show lookup may finish off the main thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            player = shadowOf(video).getNextStartedActivity();
        }
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        // isFinishing shows that the detail screen handed the video off and closed itself.
        assertTrue(video.isFinishing());

        ArticleDetailActivity gallery = openFromWidget(1005);
        Intent started = shadowOf(gallery).getNextStartedActivity();
        // The started intent names the fragment to host by class name in the FRAGMENT_CLASS_NAME
        // extra.
        assertEquals(PhotoGalleryFragment.class.getName(), started.getStringExtra("FRAGMENT_CLASS_NAME"));
        assertTrue(gallery.isFinishing());

        ArticleDetailActivity liveBlog = openFromWidget(1006);
        LiveBlogFragment page = (LiveBlogFragment) liveBlog.getSupportFragmentManager().findFragmentById(R.id.content);
        // The expected URL is rooted at the server's base URL, so the live blog page is served by
        // the StubServer.
        assertEquals(stub.server.baseUrl() + "8/asim/1006.html", shadowOf(page.getBinding().webView).getLastLoadedUrl());
    }

    /** A web article whose page fails to load, with no stored copy, ends on the offline state. */
    @Test
    public void failedLiveBlogPageWithoutCopyShowsOffline() {
        ArticleDetailActivity activity = openFromWidget(1006);
        LiveBlogFragment page = (LiveBlogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // A dynamic proxy implements WebResourceRequest. getUrl returns the article's own URL, so
        // the error is reported for the article page itself; every other method returns false.
        android.webkit.WebResourceRequest request = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {android.webkit.WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(page.getViewModel().getArticleUrl()) : false);
        shadowOf(page.getBinding().webView).getWebViewClient().onReceivedError(page.getBinding().webView, request, null); // as the WebView reports it offline
        shadowOf(Looper.getMainLooper()).idle();
        // No copy of the page was stored, so the info panel's no-internet text is expected.
        assertTrue(ArticleTestServer.shows(activity.getWindow().getDecorView(), activity.getString(R.string.info_panel_no_internet)));
    }

    /** A link to an article on the service's site is fetched and opened natively; recreated (as on
     * rotation), the screen still holds the article once. */
    @Test
    public void deepLinkOpensArticle() {
        // The link is on the service's own site, and the article it names is fetched from the
        // server.
        ActivityController<ArticleDetailActivity> link = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pritetix.org/a/leaders-meet-in-vienna/1001.html"))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArticleDetailActivity activity = link.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ArticleDetailFragment);
        assertTrue(ArticleTestServer.shows(activity.getWindow().getDecorView(), "Leaders meet in Vienna"));

        activity = link.recreate().get(); // the restored fragment, then the link's article fetched again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one ArticleDetailFragment in the container after recreate, and a single child
        // view. This checks that the restored fragment and the refetched article don't leave a
        // second copy.
        assertEquals("article detail fragments after recreation", 1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticleDetailFragment && f.getId() == R.id.content).count());
        ViewGroup content = activity.findViewById(R.id.content);
        assertEquals("article views in the content container", 1, content.getChildCount());
        assertTrue(ArticleTestServer.shows(content, "Leaders meet in Vienna"));

        // A link to any other host makes the activity finish.
        ArticleDetailActivity unknownHost = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a/1001.html")));
        assertTrue(unknownHost.isFinishing());
    }

    /** An article's embedded clip, audio (1103) or video (1009), shows in its media row and starts from its play button. */
    @Test
    public void embeddedAudioAndVideoPlay() {
        // 1009 uses its own video play button and 1103 the player's exo_play button, as the
        // predicate below picks.
        for (int id : new int[] {1103, 1009}) {
            ArticleDetailFragment fragment = (ArticleDetailFragment) openFromWidget(id).getSupportFragmentManager().findFragmentById(R.id.content);
            androidx.recyclerview.widget.RecyclerView list = fragment.getBinding().recyclerView;
            list.scrollToPosition(3); // the clip's row, after the header image, the header and the text
            java.util.function.Predicate<android.view.View> play = v -> v.getId() == (id == 1009 ? R.id.article_detail_media_video_play : R.id.exo_play);
            // The row binds only after layout following the scroll, so the test waits for its play
            // button to appear.
            assertTrue(org.pritetix.ShellTesting.settleUntil(() -> org.pritetix.ShellTesting.find(list, play) != null));
            androidx.media3.ui.PlayerView row = (androidx.media3.ui.PlayerView) org.pritetix.ShellTesting.find(list, v -> v instanceof androidx.media3.ui.PlayerView);
            org.pritetix.ShellTesting.find(list, play).performClick();
            // the tap prepares the clip and starts it (under Robolectric's audio output a long clip may never leave buffering)
            assertTrue(org.pritetix.ShellTesting.settleUntil(() -> row.getPlayer().getPlayWhenReady()
                    && row.getPlayer().getPlaybackState() != androidx.media3.common.Player.STATE_IDLE && row.getPlayer().getPlayerError() == null));
        }
    }

    /** An article the server doesn't know (as a push may name) ends on the article screen's empty state. */
    @Test
    public void unknownArticleShowsEmptyState() {
        // The intent comes from SimpleFragmentActivity.createArticleIntent but is run in
        // ArticleDetailActivity here, with an id the server does not know.
        ArticleDetailActivity activity = open(SimpleFragmentActivity.createArticleIntent(RuntimeEnvironment.getApplication(), new org.pritetix.model.entity.Article(999999, 8)));
        assertTrue(ArticleTestServer.shows(activity.getWindow().getDecorView(), activity.getString(R.string.empty_title)));
    }

    /** An article shows its related stories; the menu bookmarks it, removes the bookmark and shares it. */
    @Test
    public void nativeArticleRelatedStoriesBookmarkAndShare() {
        ArticleDetailActivity activity = openFromWidget(1002);
        ArticleDetailFragment fragment = (ArticleDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        androidx.recyclerview.widget.RecyclerView list = fragment.getBinding().recyclerView;
        // Related stories sit at the end of the list, so the last position is scrolled into view
        // and the looper is idled for it to bind.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ArticleTestServer.shows(list, "Farmers protest against new fuel tax"));

        // The article is taken from the view model, so the bookmark checks use the same object the
        // menu acts on.
        org.pritetix.model.entity.Article article = fragment.getViewModel().getArticle();
        // Each menu click is followed by an idle, so the work it posts to the main looper is done
        // before the repository is checked.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_article_detail_add_to_bookmarks));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.content.BookmarkRepository.isArticleBookmarked(article));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_article_detail_remove_from_bookmarks));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.content.BookmarkRepository.isArticleBookmarked(article));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_article_detail_share));
        // Sharing starts a chooser. The actual send intent is the chooser's EXTRA_INTENT extra,
        // whose text holds the article's link path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/a/1002.html"));
    }
    /** A gallery article shows its photos in the grid; a tapped photo opens the full-screen pager,
     * and paging on shows the next photo's caption. */
    @Test
    public void galleryShowsPhotosAndPagesThroughThem() {
        // Opening the gallery only starts an intent; that intent is then built into the
        // SimpleFragmentActivity that hosts the grid.
        Intent galleryIntent = shadowOf(openFromWidget(1005)).getNextStartedActivity();
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class, galleryIntent).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = host.findViewById(R.id.fragment_gallery_view);
        // Waits until the adapter holds all three photos and at least one cell is laid out, so
        // there is a cell to click.
        assertTrue(org.pritetix.ShellTesting.settleUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() > 0));
        assertTrue(ArticleTestServer.shows(host.getWindow().getDecorView(), "In pictures: the first snow of winter"));

        // Clicking the first cell starts the photo detail screen, which is likewise hosted in
        // SimpleFragmentActivity.
        grid.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailFragment.class.getName(), detailIntent.getStringExtra("FRAGMENT_CLASS_NAME"));
        SimpleFragmentActivity detail = Robolectric.buildActivity(SimpleFragmentActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View root = detail.getWindow().getDecorView();
        assertTrue(ArticleTestServer.shows(root, "A snowy street in the old town"));
        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.photos_pager)).setCurrentItem(1);
        // After the pager moves to index 1 and idles, the second photo's caption must show and the
        // first's must no longer be found among the visible TextViews.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ArticleTestServer.shows(root, "Children sledging in the park"));
        assertFalse(ArticleTestServer.shows(root, "A snowy street in the old town"));
    }
}
