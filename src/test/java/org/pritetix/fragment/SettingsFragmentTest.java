/*
 * Robolectric tests that drive the phone app's settings, about, language, category and
 * category-order screens, each hosted alone in a SimpleFragmentActivity and backed by a stub
 * server that runs for one test. Each test builds the host for one fragment and lets queued work
 * finish through ShellTesting.settle. It then acts on the fragment's binding or taps shown text,
 * and checks the stored preferences or repositories as well as the views. Setup fixes the
 * preferences every screen reads, and the server is started before and closed after every test so
 * no test sees another's requests.
 */
package org.pritetix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;
import java.util.stream.Collectors;

import app.content.CategoryRepository;
import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;
import app.databinding2.CategoriesFirstStartBinding;
import app.databinding2.CategoriesOrderBaseBinding;
import app.databinding2.CategoriesSelectBinding;
import app.databinding2.SelectLanguagesBinding2;
import app.onboarding.SelectPrimaryLanguageFragment;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Language;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.databinding2.AboutBinding;
import app.databinding2.SettingsBinding2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ShellTesting;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.stub.StubServer;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.proxy.ProxyConnection;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Replaced for every test: started in setUp, closed in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the first requests a fragment makes already
        // reach it.
        server = ShellTesting.startServer();
        // Set before any host is built, so every test starts from a finished first launch with the
        // notification screen already hidden.
        AppPreferences.setFirstLaunchFinished(true);
        AppPreferences.hideNotificationScreen();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Settings as the drawer opens it: the auto-download and push rows flip their stored settings, the proxy dialog sets the proxy. */
    @Test
    public void settingsChangeStoredPreferences() {
        // setup() drives the activity through create, start and resume, so the fragment named in
        // the builder is attached to R.id.content before the lookup below.
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), SettingsFragment.class)
                        .withDisplayHomeAsUp(true).build()).setup().get();
        ShellTesting.settle();
        SettingsFragment settings = (SettingsFragment) host.getSupportFragmentManager().findFragmentById(R.id.content);
        SettingsBinding2 binding = (SettingsBinding2) settings.getBinding();

        // The flag is read first so the assertion holds whichever way it starts: one click must
        // store its negation.
        boolean autoDownload = AppPreferences.isAutoDownloadEnabled();
        binding.languageRow.performClick();     // the auto-download row
        ShellTesting.settle();
        assertEquals(!autoDownload, AppPreferences.isAutoDownloadEnabled());

        binding.pushRow.performClick();         // the proxy row
        ShellTesting.settle();
        // The proxy row opens a dialog; the latest dialog is cast to AlertDialog to reach its
        // choice list.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list row is chosen by OFF's value, so this step relies on the dialog listing the
        // choices in the order of their values.
        int off = ProxyConnection.OFF.getValue();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(off), off, off);
        ShellTesting.settle();
        assertEquals(ProxyConnection.OFF, AppPreferences.getProxyConnection());

        // The push row is clicked twice: the first click checks that the preference and the switch
        // both flip, the second that a flip back restores the starting value.
        boolean push = AppPreferences.isNotificationEnabled();
        binding.privacyRow.performClick();      // the push row
        ShellTesting.settle();
        assertEquals(!push, AppPreferences.isNotificationEnabled());
        assertEquals(!push, binding.autoPlaySwitch.isChecked());   // the push switch
        binding.privacyRow.performClick();
        ShellTesting.settle();
        assertEquals(push, AppPreferences.isNotificationEnabled());
    }

    /** The drawer's terms item opens the service's terms page from the app's assets. */
    @Test
    public void aboutFragmentShowsTermsFromAssets() {
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), AboutFragment.class)
                        .withArguments(AboutFragment.buildArgs(2)).withDisplayHomeAsUp(true).build()).setup().get();
        ShellTesting.settle();
        AboutFragment about = (AboutFragment) host.getSupportFragmentManager().findFragmentById(R.id.content);

        // The HTML handed to the web view is read from its shadow; the whole page is the failure
        // message, so a failing run shows what was loaded instead.
        String shown = Shadows.shadowOf(((AboutBinding) about.getBinding()).webView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("<h1>Terms of use</h1>"));
    }

    /**
     * Builds a host for the given fragment with an up arrow, runs it to resumed and settles its
     * work before returning it.
     */
    private static SimpleFragmentActivity open(Class<? extends Fragment> fragment) {
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), fragment)
                        .withDisplayHomeAsUp(true).build()).setup().get();
        ShellTesting.settle();
        return host;
    }

    /**
     * Unchecked cast: the caller's target type picks T, so asking for the wrong fragment type
     * fails with a ClassCastException at the call.
     */
    private static <T extends Fragment> T shown(SimpleFragmentActivity host) {
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps the row of a list that shows text: a finger's touch at the text's centre. */
    private static void tap(SimpleFragmentActivity host, String text) {
        // The decor view holds the whole window, so dialogs and lists shown in it are searched
        // too.
        View root = host.getWindow().getDecorView();
        // Waits until some TextView shows exactly this text; contentEquals compares the characters
        // of any CharSequence, styled text included. On a timeout the failure message lists every
        // shown text.
        assertTrue(ShellTesting.shownTexts(root).toString(),
                ShellTesting.settleUntil(() -> ShellTesting.find(root, v -> v instanceof TextView
                        && text.contentEquals(((TextView) v).getText())) != null));
        // The tap lands only after the text was found, so a row still loading is not missed;
        // settling afterwards lets the tap's saves finish before the caller checks them.
        ShellTesting.tapText(host, text);
        ShellTesting.settle();
    }

    /** Languages picker: an extra language tapped is stored and counted in settings. */
    @Test
    public void selectedLanguageIsStoredAndShownInSettings() {
        SimpleFragmentActivity host = open(SelectLanguagesFragment.class);
        tap(host, "Bulgarian");
        // blockingFirst takes the repository's first emission, the stored selection at this
        // moment, and it is reduced to names for the check.
        List<String> selected = LanguageRepository.loadSelectedLanguages().blockingFirst().stream()
                .map(Language::getLanguageName).collect(Collectors.toList());
        assertTrue(selected.toString(), selected.contains("Bulgarian"));

        SimpleFragmentActivity settings = open(SettingsFragment.class);
        // The expected description is formatted with the stored count, so the check holds however
        // many languages were already selected.
        String count = settings.getString(R.string.settings_general_languages_description, selected.size());
        assertTrue(ShellTesting.shownTexts(settings.getWindow().getDecorView()).contains(count));
    }

    /** Categories picker from settings: a tapped category is stored and My News shows its articles. */
    @Test
    public void selectedCategoryShowsInMyNews() {
        SimpleFragmentActivity host = open(CategoriesSelectFragment2.class);
        View root = host.getWindow().getDecorView();
        // Waits until the World label is shown before looking it up, since the categories load
        // from the server.
        ShellTesting.settleUntil(() -> ShellTesting.shownTexts(root).contains("World"));
        View world = ShellTesting.find(root, v -> v instanceof TextView && "World".contentEquals(((TextView) v).getText()));
        // Climbs from the label to its nearest RecyclerView ancestor, the list that the scroll
        // below is asked of.
        while (!(world instanceof RecyclerView)) {
            world = (View) world.getParent();
        }
        ((RecyclerView) world).scrollToPosition(1);     // the region's categories scroll sideways
        tap(host, "Europe");
        ((CategoriesSelectBinding) ((CategoriesSelectFragment2) shown(host)).getBinding()).button.performClick();
        ShellTesting.settle();
        assertTrue(host.isFinishing());
        // 302 is the id this class's reorder test gives Europe.
        assertTrue(CategoryRepository.currentCategories().stream().anyMatch(c -> c.getId() == 302));

        // Onboarding is marked finished before HomeActivity is built, so it opens on its tabs.
        ShellTesting.finishOnboarding();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShellTesting.settle();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottommbar_menu_my_news);
        View homeRoot = home.getWindow().getDecorView();
        // The My News tab fills in from the server, so the test waits until the headline of an
        // article from the chosen category is shown.
        assertTrue(ShellTesting.shownTexts(homeRoot).toString(), ShellTesting.settleUntil(
                () -> ShellTesting.shownTexts(homeRoot).contains("Danube river levels drop to record low")));
    }

    /** Categories picker on first start: a tapped category is stored when the user goes on. */
    @Test
    public void firstStartCategoryIsStored() {
        // The first-start variant needs both the createArgs(true) arguments and the onboarding
        // layout; its binding is a CategoriesFirstStartBinding, whose back button carries the user
        // on.
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), CategoriesSelectFragment.class)
                        .withArguments(CategoriesSelectFragment.createArgs(true))
                        .withContentView(R.layout.activity_simple_fragment_onboarding).build()).setup().get();
        ShellTesting.settle();
        tap(host, "Business");
        ((CategoriesFirstStartBinding) ((CategoriesSelectFragment) shown(host)).getBinding()).backButton.performClick();
        ShellTesting.settle();
        assertTrue(host.isFinishing());
        // The tapped Business row must be stored as category 303.
        assertTrue(CategoryRepository.currentCategories().stream().anyMatch(c -> c.getId() == 303));
    }

    /** Categories order: a drag (the adapter move the drag handler makes) stores the new order on confirm. */
    @Test
    public void reorderedCategoriesAreStored() {
        // Two categories are saved before the screen opens, so the list has at least two rows to
        // move; blockingFirst waits for each save to finish.
        CategoryRepository.saveSelectedCategory(new Category(302, "Europe", PrimaryRegionServices.getPreselectedPrimary())).blockingFirst();
        CategoryRepository.saveSelectedCategory(new Category(301, "World", PrimaryRegionServices.getPreselectedPrimary())).blockingFirst();
        // The stored order before the move, from which the expected order is built.
        List<Long> before = ids();
        SimpleFragmentActivity host = open(CategoriesOrderFragment.class);
        CategoriesOrderBaseBinding binding = (CategoriesOrderBaseBinding) ((CategoriesOrderFragment) shown(host)).getBinding();
        // Waits until more than one row is laid out, so the move below has rows to act on.
        assertTrue(ShellTesting.settleUntil(() -> binding.recyclerView.getChildCount() > 1));
        ((app.adapters.CategoryOrderAdapter) binding.recyclerView.getAdapter()).onItemMoved(1, 2);
        binding.button.performClick();
        ShellTesting.settle();
        // Example: a stored order of [302, 301, …] must read back as [301, 302, …] after
        // confirming.
        java.util.Collections.swap(before, 0, 1);
        assertEquals(before, ids());
    }

    /**
     * Reads the stored order as ids, widened to long so the list compares equal to the expected
     * List<Long>.
     */
    private static List<Long> ids() {
        return CategoryRepository.orderedCategories().blockingFirst().stream()
                .map(c -> (long) c.getId()).collect(Collectors.toList());
    }

    /** Settings rows: reset tooltips confirms with a toast; the language row opens the primary language picker. */
    @Test
    public void resetTooltipsAndLanguageRows() {
        SimpleFragmentActivity host = open(SettingsFragment.class);
        SettingsBinding2 binding = (SettingsBinding2) ((SettingsFragment) shown(host)).getBinding();
        binding.premiumRow.performClick();      // the reset-tooltips row
        ShellTesting.settle();
        // The toast must show the reset-success string, read from the same resources so it matches
        // in any language.
        assertEquals(host.getString(R.string.notification_tooltips_reset_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        binding.notificationsRow.performClick(); // the language row
        // getNextStartedActivity returns and consumes the next intent the host started; the class
        // name extra is the fragment the started host will show.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectPrimaryLanguageFragment.class.getName(), started.getStringExtra("FRAGMENT_CLASS_NAME"));
    }
}
