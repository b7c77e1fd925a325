package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.content.PrimaryRegionServices;

import pc.NeedToUpdateDialogFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.pritetix.RfeApplication;
import org.pritetix.ShellTesting;
import org.pritetix.en.R;
import org.pritetix.fragment.Home2Fragment;
import org.pritetix.fragment.SearchFragment;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

// The launcher test runs first: in later tests of this JVM the Compose home screen can stay blank although its view
// model holds the stories (Robolectric/Compose frame state shared by the tests of one JVM; not an app fault).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ShellTesting.startServer();
        ShellTesting.finishOnboarding();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * After onboarding the launcher opens the home shell: its bottom tabs, the home tab showing served stories and
     * the live widget with the served live item (the radio's current programme, marked live), which plays when
     * tapped; after a service switch, the other service's stories.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void launcherOpensHomeShellWithTabs() {
        ShellTesting.setOnline(true); // as playback needs
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        View screen = activity.getWindow().getDecorView();
        String live = "Morning Report: rates and rivers";
        assertTrue(ShellTesting.settleUntil(() -> ShellTesting.shownTexts(screen)
                .containsAll(List.of("Leaders meet in Vienna for talks on energy prices", live))));

        View liveItem = ShellTesting.find(screen, view -> view.hasOnClickListeners()
                && ShellTesting.shownTexts(view).containsAll(List.of("LIVE", live)));
        assertNotNull("the live item, marked live", liveItem);
        liveItem.performClick();
        assertTrue(ShellTesting.settleUntil(() -> RfeApplication.getInstance().getServiceRepo().getCurrentItem() instanceof Media
                && live.equals(((Media) RfeApplication.getInstance().getServiceRepo().getCurrentItem()).getTitle())));

        assertFalse(activity.isFinishing());
        assertTrue(ShellTesting.shownTexts(activity.findViewById(R.id.bottomNavigation)).containsAll(
                java.util.Arrays.asList("Home", "My news", "Video", "Bookmarks")));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Home2Fragment);

        // A service switched in settings (result of request 99): the shown home reloads that service's stories.
        selectService(86);
        activity.onActivityResult(99, Activity.RESULT_OK, null);
        assertTrue(ShellTesting.settleUntil(() -> ShellTesting.shownTexts(activity.getWindow().getDecorView())
                .contains("Хиляди на протест в центъра на София")));
    }

    /**
     * The service switch makes the chosen service primary: home then reads that service's config, whose
     * recommended update (6.0.0, newer than this app) opens the update dialog.
     */
    @Test
    public void switchedServiceShowsItsStoriesAndRecommendedUpdate() {
        HomeActivity activity = homeOf(86);
        assertEquals(86, PrimaryRegionServices.getPreselectedPrimary().getId());
        assertTrue(ShellTesting.settleUntil(() ->
                activity.getSupportFragmentManager().findFragmentByTag("DIALOG") instanceof NeedToUpdateDialogFragment));
    }

    /** Drawer → search: once the drawer has closed, the search screen opens. */
    @Test
    public void searchFromDrawerOpensSearchScreen() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ShellTesting.settle();

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.activity_main_drawer_nav_search, 0);
        // Robolectric draws no frames, so the drawer's closing slide is ended at once.
        drawer.closeDrawer(GravityCompat.START, false);
        assertTrue(ShellTesting.settleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        SimpleFragmentActivity search = Robolectric.buildActivity(SimpleFragmentActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(search.getSupportFragmentManager().getFragments().get(0) instanceof SearchFragment);
    }

    /** My News with no zone followed shows its empty panel, and shows it again when the user comes back. */
    @Test
    public void myNewsWithoutCategoriesShowsEmptyPanel() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        HomeActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottommbar_menu_my_news);
        assertTrue(ShellTesting.settleUntil(() -> ShellTesting.shownTexts(activity.getWindow().getDecorView()).contains("Nothing here yet")));

        ShellTesting.settle();
        controller.pause().stop().start().resume();
        assertTrue(ShellTesting.settleUntil(() -> ShellTesting.shownTexts(activity.getWindow().getDecorView()).contains("Nothing here yet")));
    }

    /** A user prompted within the last day is not prompted again. */
    @Test
    public void recommendedUpdateWaitsADayAfterThePrompt() {
        AppPreferences.setLastUpdateDialogTime(System.currentTimeMillis());
        HomeActivity activity = homeOf(86);
        ShellTesting.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG"));
    }

    /** The QA page: a pasted article URL of a known service opens that article in HomeActivity; other hosts do not. */
    @Test
    public void testPageOpensPastedArticleInHome() {
        Test_Activity qa = Robolectric.buildActivity(Test_Activity.class).setup().get();
        ((EditText) qa.findViewById(R.id.edt_url)).setText("https://www.pritetix.org/a/leaders-meet-in-vienna/1001.html");
        qa.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShellTesting.settleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        Intent home = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1001, ((Article) home.getParcelableExtra("EXTRA_ARTICLE")).getId());
        // the app, started on that intent (as by a push, watch or Gear message too), opens the article
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(ShellTesting.settleUntil(() -> Shadows.shadowOf(opened).peekNextStartedActivity() != null));
        assertEquals(1001, ((Article) Shadows.shadowOf(opened).getNextStartedActivity().getParcelableExtra("arg_article")).getId());

        ((EditText) qa.findViewById(R.id.edt_url)).setText("https://example.org/a/x/1001.html");
        qa.findViewById(R.id.btn_submit).performClick();
        assertEquals("Unknown service!", ShadowToast.getTextOfLatestToast());
    }

    private static HomeActivity homeOf(int serviceId) {
        selectService(serviceId);
        return Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static void selectService(int serviceId) {
        RfeApplication.getInstance().applyService(PrimaryRegionServices.findServiceByIdOrNull(serviceId));
    }
}
