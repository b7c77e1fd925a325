/*
 * Tests the bookmark screens against ArticleTestServer. Each test saves bookmarks through
 * BookmarkRepository, blocking on each save so the data is stored before the UI reads it, then
 * opens a screen and checks what it shows. The filtered list is hosted in SimpleFragmentActivity,
 * and row actions go through the popup menu that Robolectric records. The tab test instead
 * launches HomeActivity with real Rx threads and polls with settleUntil.
 */
package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import app.content.BookmarkRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.widget.PopupMenu;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.ShellTesting;
import org.pritetix.en.R;
import org.pritetix.fragment.BookmarksFragment;
import org.pritetix.fragment.ContinueWatchingFragment;
import org.pritetix.fragment.BookmarksFragment2;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Video;
import org.pritetix.viewmodel.BookmarksViewModel;
import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPopupMenu;
import org.pritetix.model.entity.Bookmark;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    @Rule public ArticleTestServer stub = new ArticleTestServer();

    private FragmentActivity open(Intent intent) {
        // One second of looper time lets the list's first load arrive before the test reads it.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    private BookmarksFragment2 openFiltered(ItemFilter filter) {
        // as MediaListFragment.openBookmarks opens the audio or video bookmarks
        FragmentActivity activity = open(SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), BookmarksFragment2.class)
                .withDisplayHomeAsUp(true)
                .withArguments(BookmarksViewModel.newBundle(filter, true))
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
        // Takes the host's first fragment, which is expected to be the BookmarksFragment2 built
        // from the arguments above.
        return (BookmarksFragment2) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void clickRowMenu(BookmarksFragment2 fragment, int row, int itemId) {
        // Opens the row's overflow menu through its view-model item, as a tap on the more button
        // would, anchored to the list.
        fragment.getViewModel().bookmarks.get(row).onMoreClick(fragment.getBinding().recyclerView);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric keeps the latest popup. Its listener is called with the item looked up by
        // id, as on a user's choice. The idle that follows lets the action's result reach the
        // list.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The video bookmarks list only the saved video; unsaving it from its row removes it
     * and leaves the empty view. */
    @Test
    public void filteredBookmarksListAndRemove() {
        // Article 1001 is bookmarked as well, so the VIDEO filter has an item to leave out.
        Video video = stub.article(1004).getArticleVideo();
        BookmarkRepository.saveBookmark(new Bookmark(stub.article(1001), true)).blockingFirst();
        BookmarkRepository.saveMediaBookmark(video).blockingFirst();
        BookmarksFragment2 fragment = openFiltered(ItemFilter.VIDEO);
        View root = fragment.getView();
        assertTrue(ArticleTestServer.shows(root, video.getTitle()));
        assertFalse(ArticleTestServer.shows(root, "Leaders meet in Vienna"));

        // Row 0 is the only row under the video filter.
        clickRowMenu(fragment, 0, R.id.menu_bookmark_item_unsave);
        assertFalse(BookmarkRepository.isMediaBookmarked(video));
        assertFalse(ArticleTestServer.shows(root, video.getTitle()));
        // With the list empty, the empty view shows, and its text is the read-news label.
        assertTrue(ArticleTestServer.shows(root, fragment.getString(R.string.read_news)));
    }

    /** Saving a video bookmark offline without Wi-Fi asks first; on yes the worker writes the file. */
    @Test
    public void offlineDownloadAsksWithoutWifiThenWritesFile() throws InterruptedException {
        Video video = stub.article(1004).getArticleVideo();
        BookmarkRepository.saveMediaBookmark(video).blockingFirst();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network gets cellular transport with internet access but no Wi-Fi. That is
        // the case in which the offline download asks first.
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(mobile).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), mobile);
        BookmarksFragment2 fragment = openFiltered(ItemFilter.VIDEO);

        clickRowMenu(fragment, 0, R.id.menu_bookmark_item_offline);
        // The no-Wi-Fi question is the latest dialog, and its positive button agrees to the
        // download.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ArticleTestServer.shows(dialog.getWindow().getDecorView(), fragment.getString(R.string.offline_no_wifi_download_title)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // The bookmark is read again each round because the stored copy carries the offline file.
        // There are up to 200 rounds of 50 ms, about 10 s, until the file exists and is not empty.
        Bookmark saved = BookmarkRepository.bookmarksForFilter(ItemFilter.VIDEO).blockingFirst().get(0);
        for (int i = 0; (!saved.hasOfflineFile() || saved.getOfflineFile().length() == 0) && i < 200; i++) { // the download runs off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            saved = BookmarkRepository.bookmarksForFilter(ItemFilter.VIDEO).blockingFirst().get(0);
        }
        assertTrue(saved.hasOfflineFile());
        assertTrue(saved.getOfflineFile().length() > 0);
    }

    /** The Bookmarks tab lists every saved item (articles and media) with the continue-watching
     * row, whose title opens the full list; a tap on a saved article opens it; once the last
     * bookmark goes, "read news" leads home. */
    @Test
    public void bookmarksTabListsSavedItemsContinueWatchingAndReadNews() {
        // Rx runs on its own threads here: the home screen's periodic polls would block a trampoline for ever
        RxJavaPlugins.reset();
        // Article 1001 and video 1004 are bookmarked, and the video's progress is saved as 0.5 so
        // that the continue-watching row has an entry.
        Video video = stub.article(1004).getArticleVideo();
        Bookmark article = new Bookmark(stub.article(1001), true);
        BookmarkRepository.saveBookmark(article).blockingFirst();
        BookmarkRepository.saveMediaBookmark(video).blockingFirst();
        MediaRepository.saveMediaProgress(video, 0.5f).blockingFirst();
        // Onboarding is marked done and frames are paused before HomeActivity is built, so it
        // opens on its tabs.
        ShellTesting.finishOnboarding();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        BottomNavigationView bottomNav = home.findViewById(R.id.bottomNavigation);
        bottomNav.setSelectedItemId(R.id.bottommbar_menu_bookmarks);
        // Selecting a tab swaps the container's fragment later. The wait makes sure
        // BookmarksFragment is in place before its view is taken.
        ShellTesting.settleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BookmarksFragment);
        View root = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertTrue(ShellTesting.settleUntil(() -> ArticleTestServer.shows(root, "Leaders meet in Vienna")));
        assertTrue(ArticleTestServer.shows(root, video.getTitle()));

        // The continue-watching title opens the full list, named in the FRAGMENT_CLASS_NAME extra.
        ShellTesting.tapText(home, home.getString(R.string.continue_watching));
        Intent list = ShellTesting.nextStarted(home);
        assertEquals(ContinueWatchingFragment.class.getName(), list.getStringExtra("FRAGMENT_CLASS_NAME"));

        // nextStarted consumes each started intent, so this check sees only the article's intent.
        ShellTesting.tapText(home, article.getTitle());
        Intent opened = ShellTesting.nextStarted(home);
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Every bookmark is removed straight from the repository, then the refresh-bookmarks local
        // broadcast makes the tab reload.
        for (Bookmark saved : BookmarkRepository.bookmarksForFilter(ItemFilter.NONE).blockingFirst()) {
            BookmarkRepository.removeBookmark(saved).blockingFirst();
        }
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("refresh-bookmarks"));
        String readNews = home.getString(R.string.read_news);
        assertTrue(ShellTesting.settleUntil(() -> ArticleTestServer.shows(root, readNews)
                && !ArticleTestServer.shows(root, "Leaders meet in Vienna")));
        // The read-news view is found by exact text, and its click must bring the bottom
        // navigation back to the home tab.
        ShellTesting.find(root, v -> v instanceof TextView
                && readNews.equals(((TextView) v).getText().toString())).performClick();
        assertTrue(ShellTesting.settleUntil(() -> bottomNav.getSelectedItemId() == R.id.bottommbar_menu_home));
    }
}
