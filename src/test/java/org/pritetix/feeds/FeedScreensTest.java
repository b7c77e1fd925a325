/*
 * Robolectric tests drive the feed screens (home tab, one zone's category feed, My News as a list
 * and by topic, latest videos, search and the toolbar live button) and check which texts are shown
 * and which activity, fragment or service each tap starts. Each test builds a HomeActivity, or a
 * SimpleFragmentActivity hosting a single fragment, then waits through FeedsTestSupport or
 * ShellTesting before reading texts from the window's decor view. Tests that need followed zones
 * or a zone order write them straight into CategoryRepository before the screen is built. Private
 * helpers pick a bottom tab or the By topic tab, save an order and compare where views sit.
 */
package org.pritetix.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkRepository;
import app.content.CategoryRepository;
import app.content.PrimaryRegionServices;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.fragment.CategoryFeedFragment;
import org.pritetix.fragment.LiveBlogFragment;
import org.pritetix.fragment.LiveFeedFragment;
import org.pritetix.fragment.SearchFragment;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryOrder.CategoryOrderWrapper;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.RfeApplication;
import org.pritetix.ShellTesting;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric runs activities, views and the main looper on the JVM, so each test builds real
 * activities without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {
    /**
     * Runs before every test, so each one starts from what FeedsTestSupport prepares and not from
     * what an earlier test left.
     */
    @Before
    public void setUp() {
        FeedsTestSupport.setUp();
    }

    /**
     * JUnit runs this after every test, including a failed one, so it must stay paired with setUp.
     */
    @After
    public void tearDown() {
        FeedsTestSupport.tearDown();
    }

    /** Home tab: the widgets from homescreen2 show; a story is bookmarked; an article opens its detail, a zone its category feed. */
    @Test
    public void homeShowsWidgetsAndOpensArticleAndCategory() {
        // No intent is given, and setup() takes the activity through create, start and resume and
        // makes its window visible before settling.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FeedsTestSupport.settle();
        View root = activity.getWindow().getDecorView();
        // The full list is passed as the assertion message, so a failure prints every text that
        // was found.
        List<String> texts = FeedsTestSupport.composeTexts(root);
        assertTrue(texts.toString(), texts.contains("Leaders meet in Vienna for talks on energy prices"));

        // a story's bookmark icon saves it as a bookmark
        assertTrue(BookmarkRepository.observeAllBookmarks().blockingFirst().isEmpty());
        // The store is checked empty first so that the single toggle is shown to add exactly one
        // bookmark; a bookmark left from before would fail the first check.
        FeedsTestSupport.composeToggle(root);
        FeedsTestSupport.settle();
        // blockingFirst waits for the repository's first emission, so the count is read
        // synchronously after the toggle has settled.
        assertEquals(1, BookmarkRepository.observeAllBookmarks().blockingFirst().size());

        FeedsTestSupport.composeClick(root, "Leaders meet in Vienna for talks on energy prices");
        // The title tap must start ArticleDetailActivity itself, so the component class of the
        // next started intent is compared.
        Intent article = FeedsTestSupport.nextStarted(activity);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());

        FeedsTestSupport.composeClick(root, "WORLD");
        // A zone tap starts the fragment host, so the test reads the FRAGMENT_CLASS_NAME extra
        // instead of the component to see which fragment it will show.
        Intent category = FeedsTestSupport.nextStarted(activity);
        assertEquals(CategoryFeedFragment.class.getName(), category.getStringExtra("FRAGMENT_CLASS_NAME"));
    }

    /** Category feed: one zone's articles; the menu follows the zone (My News), and a touch on the lead story or a story row opens it. */
    @Test
    public void categoryFeedShowsZoneAndFollowsIt() {
        // The zone is built in the test with id 301 under the current preselected primary service,
        // and createArguments hands it to the fragment below.
        Category world = new Category(301, "World", PrimaryRegionServices.getPreselectedPrimary());
        Intent intent = SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), CategoryFeedFragment.class)
                .withArguments(CategoryFeedFragment.createArguments(world)).withToolbar(true).build();
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        FeedsTestSupport.settle();
        View root = activity.getWindow().getDecorView();
        // Reading only once the Vienna title is present keeps the next assertFalse meaningful,
        // since an empty screen would also lack the Danube title.
        List<String> texts = FeedsTestSupport.textsOnceShown(root, "Leaders meet in Vienna for talks on energy prices");
        assertTrue(texts.toString(), texts.contains("Leaders meet in Vienna for talks on energy prices"));
        // The Danube story is the one My News shows for zone 302 in the test below, so its absence
        // shows this feed holds only zone 301.
        assertFalse(texts.toString(), texts.contains("Danube river levels drop to record low"));

        // The follow state is checked before and after so the change is shown to come from this
        // menu click; clickMenuItem returns false when the item is not found or not handled.
        assertFalse(CategoryRepository.isCurrentCategory(world));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_category_feed_add_to_categories));
        FeedsTestSupport.settle();
        assertTrue(CategoryRepository.isCurrentCategory(world));

        // a touch on a story row opens it, and one on the lead story (a live blog) opens that
        ShellTesting.tapText(activity, "Leaders meet in Vienna for talks on energy prices");
        // The plain story row opens the article screen, while the lead story, a live blog, goes to
        // the fragment host with LiveBlogFragment instead.
        assertEquals(ArticleDetailActivity.class.getName(), FeedsTestSupport.nextStarted(activity).getComponent().getClassName());
        ShellTesting.tapText(activity, "Live: election night results");
        assertEquals(LiveBlogFragment.class.getName(), FeedsTestSupport.nextStarted(activity).getStringExtra("FRAGMENT_CLASS_NAME"));
    }

    /** My News tab: the selected zones' articles (and no others); a row's title and category each have a place of their own. */
    @Test
    public void myNewsShowsSelectedCategories() {
        // blockingFirst lets the save finish before the activity is built, so My News sees zone
        // 302 as followed on its first load.
        CategoryRepository.saveSelectedCategory(new Category(302, "Europe", PrimaryRegionServices.getPreselectedPrimary())).blockingFirst();
        HomeActivity activity = homeTab(R.id.bottommbar_menu_my_news).get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = FeedsTestSupport.textsOnceShown(root, "Danube river levels drop to record low");
        assertTrue(texts.toString(), texts.contains("Danube river levels drop to record low"));
        // The Vienna story belongs to zone 301, which is not followed here, so its absence shows
        // only followed zones are listed.
        assertFalse(texts.toString(), texts.contains("Leaders meet in Vienna for talks on energy prices"));

        View title = ShellTesting.find(root, shows("Danube river levels drop to record low"));
        // Climbs from the title to the list item, the ancestor whose parent is the RecyclerView,
        // so the category label is looked for in that one row and not elsewhere on screen.
        View row = title;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        Rect titleArea = onScreen(title);
        Rect categoryArea = onScreen(ShellTesting.find(row, shows("Europe")));
        // Both areas must be non-empty so that a zero-size view cannot pass; Rect.intersects
        // counts no shared edge, so a title at (0,100)-(300,160) above a label at
        // (0,160)-(300,190) passes.
        assertFalse(titleArea.toString(), titleArea.isEmpty());
        assertFalse(categoryArea.toString(), categoryArea.isEmpty());
        assertFalse(titleArea + " over " + categoryArea, Rect.intersects(titleArea, categoryArea));
    }

    /** My News by topic: the followed zones' sections in their saved order; a reorder saved in settings changes it. */
    @Test
    public void myNewsByTopicFollowsSavedOrder() {
        Category world = new Category(301, "World", PrimaryRegionServices.getPreselectedPrimary());
        Category europe = new Category(302, "Europe", PrimaryRegionServices.getPreselectedPrimary());
        CategoryRepository.saveSelectedCategory(world).blockingFirst();
        CategoryRepository.saveSelectedCategory(europe).blockingFirst();
        // Saved as Europe at position 1 and World at 2, the reverse of the order they were
        // followed in, so the check below shows the saved order wins.
        saveOrder(europe, world);
        HomeActivity activity = byTopic(homeTab(R.id.bottommbar_menu_my_news));
        View root = activity.getWindow().getDecorView();
        // settleUntil keeps settling until the sections appear in that order, or gives up and
        // returns false.
        assertTrue(ShellTesting.settleUntil(() -> inOrder(root, "Europe", "World")));

        // The new order is saved before the edit item starts settings, and receiveResult hands
        // RESULT_OK back on that started intent; the swapped sections afterwards show home rereads
        // the order on that result.
        saveOrder(world, europe);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_my_news_edit));
        shadowOf(activity).receiveResult(FeedsTestSupport.nextStarted(activity), Activity.RESULT_OK, null);
        assertTrue(ShellTesting.settleUntil(() -> inOrder(root, "World", "Europe")));
    }

    /** My News tapped again after By topic was shown and another screen opened and closed (home stopped, restarted): it scrolls up, no crash. */
    @Test
    public void myNewsReselectedAfterReturnScrollsUp() {
        CategoryRepository.saveSelectedCategory(new Category(302, "Europe", PrimaryRegionServices.getPreselectedPrimary())).blockingFirst();
        ActivityController<HomeActivity> home = homeTab(R.id.bottommbar_menu_my_news);
        View root = byTopic(home).getWindow().getDecorView();
        FeedsTestSupport.textsOnceShown(root, "Europe");
        // Pause, stop, restart and resume stand for another screen opening over home and closing
        // again.
        home.pause().stop().restart().resume();
        FeedsTestSupport.settle();
        ((BottomNavigationView) root.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottommbar_menu_my_news);
        FeedsTestSupport.settle();
        assertTrue(ShellTesting.shownViewTexts(root).contains("Danube river levels drop to record low"));
    }

    /** Latest videos tab: the latest video articles (and no others); one plays. */
    @Test
    public void latestVideosShowsVideoArticles() {
        HomeActivity activity = homeTab(R.id.bottommbar_menu_video_latest).get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = FeedsTestSupport.textsOnceShown(root, "Film festival opens with debut from young director");
        assertTrue(texts.toString(), texts.contains("Film festival opens with debut from young director"));
        assertFalse(texts.toString(), texts.contains("Danube river levels drop to record low"));
        // The cache may be null when nothing was cached; either way the film title must not be
        // among the top stories, so the videos tab did not get it from there.
        List<?> topStories = ArticleModel.getCachedTopStories();
        assertTrue(topStories == null || topStories.stream().noneMatch(article ->
                "Film festival opens with debut from young director".equals(((Article) article).getTitle())));

        FeedsTestSupport.clickText(root, "Film festival opens with debut from young director");
        assertEquals(MediaPlayerActivity.class.getName(), FeedsTestSupport.nextStarted(activity).getComponent().getClassName());
        // Besides MediaPlayerActivity, the tap must start a service with ACTION_PLAY, read from
        // the application's shadow, where Robolectric records started services.
        assertEquals("ACTION_PLAY", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    /** Search: a submitted text shows the matching articles; a result opens; a text matching nothing says so. */
    @Test
    public void searchShowsMatchesAndOpensOne() {
        Intent intent = SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), SearchFragment.class)
                .withDisplayHomeAsUp(true).build();
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        FeedsTestSupport.settle();
        View root = activity.getWindow().getDecorView();
        // The first SearchView in the hierarchy is used.
        SearchView searchView = FeedsTestSupport.first(root, SearchView.class);
        // Passing true submits the query at once, as the keyboard's search key would.
        searchView.setQuery("danube", true);
        List<String> texts = FeedsTestSupport.textsOnceShown(root, "Danube river levels drop to record low");
        assertTrue(texts.toString(), texts.contains("Danube river levels drop to record low"));
        assertFalse(texts.toString(), texts.contains("Leaders meet in Vienna for talks on energy prices"));

        ShellTesting.tapText(activity, "Danube river levels drop to record low");
        assertEquals(ArticleDetailActivity.class.getName(), FeedsTestSupport.nextStarted(activity).getComponent().getClassName());

        // A second query on the same screen matches nothing; the Danube check below shows the
        // earlier results were removed and not left under the message.
        searchView.setQuery("xylophone", true);
        texts = FeedsTestSupport.textsOnceShown(root, "No results found");
        assertTrue(texts.toString(), texts.contains("No results found"));
        assertFalse(texts.toString(), texts.contains("Danube river levels drop to record low"));
    }

    /** Live button with several live items (the radio stream, a blog) opens the live feed, which lists them; the blog opens. */
    @Test
    public void liveButtonOpensLiveFeed() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FeedsTestSupport.settle();
        View live = home.findViewById(R.id.toolbar_live);
        // The live button must be visible before it is clicked.
        assertEquals(View.VISIBLE, live.getVisibility());
        live.performClick();
        Intent intent = FeedsTestSupport.nextStarted(home);
        assertEquals(LiveFeedFragment.class.getName(), intent.getStringExtra("FRAGMENT_CLASS_NAME"));

        // The intent the button started is built into a real host so the live feed's own list can
        // be checked.
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        FeedsTestSupport.settle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = FeedsTestSupport.textsOnceShown(root, "Live: election night results");
        // Both live items, the radio programme and the blog, must be listed, which is the
        // several-items case this test covers.
        assertTrue(texts.toString(), texts.containsAll(List.of("Morning Report: rates and rivers", "Live: election night results")));
        FeedsTestSupport.clickText(root, "Live: election night results");
        assertEquals(LiveBlogFragment.class.getName(), FeedsTestSupport.nextStarted(activity).getStringExtra("FRAGMENT_CLASS_NAME"));
    }

    /** Live button rule: with one live item, a blog, it opens as an article instead of the live feed. */
    @Test
    public void liveButtonOpensSingleLiveBlog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FeedsTestSupport.settle();
        // blockingFirst takes the feed currently emitted once home has settled, and the click
        // below must see it with the radio removed.
        LiveFeed feed = (LiveFeed) RfeApplication.getInstance().getSyncManager().liveFeedObservable().blockingFirst();
        feed.getAudioLiveStreams().clear(); // the radio goes off air: the blog is the one live item
        home.findViewById(R.id.toolbar_live).performClick();
        // With the blog as the one live item, the click goes straight to LiveBlogFragment and not
        // to LiveFeedFragment.
        assertEquals(LiveBlogFragment.class.getName(), FeedsTestSupport.nextStarted(home).getStringExtra("FRAGMENT_CLASS_NAME"));
    }

    /** Home, with the given bottom tab selected once the start has settled. */
    private static ActivityController<HomeActivity> homeTab(int tab) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Settling before the tab change lets the start finish first; the second settle lets the
        // chosen tab's screen load before callers read it.
        FeedsTestSupport.settle();
        ((BottomNavigationView) home.get().findViewById(R.id.bottomNavigation)).setSelectedItemId(tab);
        FeedsTestSupport.settle();
        return home;
    }

    private static Predicate<View> shows(String text) {
        // contentEquals compares the whole shown text, spans ignored, so a view showing "Europe
        // news" does not match "Europe".
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    /** Where the view is drawn on the screen. */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // For a view at (20, 300) of width 280 and height 48, this gives Rect(20, 300, 300, 348).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Saves the zones' order, as settings' order screen does. */
    private static void saveOrder(Category... categories) {
        List<CategoryOrderWrapper> order = new ArrayList<>();
        // Positions are 1-based and follow argument order: saveOrder(europe, world) gives Europe 1
        // and World 2.
        for (Category category : categories) order.add(new CategoryOrderWrapper(category, order.size() + 1));
        CategoryRepository.saveCategoryOrder(order).blockingFirst();
    }

    /** Whether the shown section titles (zone names) have first before second. */
    private static boolean inOrder(View root, String first, String second) {
        List<String> texts = ShellTesting.shownViewTexts(root);
        // indexOf returns -1 for a missing text, so a missing first fails the first test and a
        // missing second makes the comparison false: ["Europe", "World"] gives 0 < 1, true, and
        // ["World", "Europe"] gives 1 < 0, false.
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second);
    }

    /** My News' "By topic" tab selected. */
    private static HomeActivity byTopic(ActivityController<HomeActivity> home) {
        ((TabLayout) home.get().findViewById(R.id.toolbar_homepage_tablayout)).getTabAt(1).select();
        // Tab index 1 is taken as By topic; settling lets its sections load before the activity is
        // returned.
        FeedsTestSupport.settle();
        return home.get();
    }
}
