/*
 * Walks a fresh install through onboarding as a user would: each step waits until the expected
 * fragment fills the content container, finds a button or list row by its visible text, clicks it
 * and settles through ShellTesting. The last part checks what onboarding saved and that
 * HomeActivity, started from the intent onboarding sends, builds its shell.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.content.PrimaryRegionServices;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ShellTesting;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.fragment.Home2Fragment;
import org.pritetix.stub.StubServer;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private StubServer server;
    private ActivityController<SimpleFragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, closed after it.
        server = ShellTesting.startServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * A fresh install: the launcher's HomeActivity sends the user to onboarding; Get started, a language with
     * two services (Romanian), the Moldovan service, no notifications; then home opens with that service
     * applied.
     */
    @Test
    public void newUserGoesThroughOnboardingToHome() throws Exception {
        HomeActivity launcher = (HomeActivity) ShellTesting.startLauncher(Intent.CATEGORY_LAUNCHER);
        // With first launch unfinished, the launcher finishes itself at once and its queued intent
        // is what opens the onboarding host.
        assertTrue(launcher.isFinishing());
        host = Robolectric.buildActivity(SimpleFragmentActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        assertShown(FirstLaunchFragment.class);

        click(() -> button("Get started"));
        assertShown(SelectPrimaryLanguageFragment.class);
        click(() -> row("Română"));
        click(() -> button("Next"));      // the language is applied and the screen recreated in it
        assertShown(SelectPrimaryRegionFragment.class);
        click(() -> row("Moldova"));
        click(() -> button("Next"));
        assertShown(NotificationsFragment.class);
        click(() -> button("Next"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShellTesting.settle();

        Intent home = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(AppPreferences.isFirstLaunchFinished());
        // The chosen service is stored as the preselected primary.
        assertEquals(15, PrimaryRegionServices.getPreselectedPrimary().getId());

        // the home shell: its tabs with home shown, and the drawer with its menu
        HomeActivity shell = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Unlike the launcher above, this HomeActivity stays open once onboarding has finished.
        assertFalse(shell.isFinishing());
        assertTrue(shell.getSupportFragmentManager().findFragmentById(org.pritetix.en.R.id.container) instanceof Home2Fragment);
        // Both menus only need more than one entry; their items are not checked.
        assertTrue(((BottomNavigationView) shell.findViewById(org.pritetix.en.R.id.bottomNavigation)).getMenu().size() > 1);
        assertTrue(((NavigationView) shell.findViewById(org.pritetix.en.R.id.nav_view)).getMenu().size() > 1);
    }

    private View root() {
        return host.get().getWindow().getDecorView();
    }

    private void assertShown(Class<? extends Fragment> screen) {
        // Polls rather than checking once, since fragment changes and the recreation after a
        // language change complete later.
        assertTrue(screen.getSimpleName(), ShellTesting.settleUntil(() -> {
            Fragment shown = host.get().getSupportFragmentManager().findFragmentById(org.pritetix.en.R.id.content);
            return screen.isInstance(shown);
        }));
    }

    private View button(String text) {
        // Matches the button's whole text exactly, not a prefix.
        return ShellTesting.find(root(), view -> view instanceof Button && text.contentEquals(((Button) view).getText()));
    }

    /** The tappable part of the list row that shows the text. */
    private View row(String text) {
        RecyclerView list = (RecyclerView) ShellTesting.find(root(), view -> view instanceof RecyclerView);
        // Only direct children of the list count as rows, and a row matches when any TextView
        // inside it shows the text.
        View item = ShellTesting.find(list, view -> view.getParent() == list && ShellTesting.find(view,
                child -> child instanceof TextView && text.contentEquals(((TextView) child).getText())) != null);
        // The click goes to the view ShellTesting.clickable picks for the row, not to the text
        // view.
        return ShellTesting.clickable(item);
    }

    private static void click(java.util.function.Supplier<View> view) {
        // A one-element array lets the polling lambda store what it found, since a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        assertTrue(ShellTesting.settleUntil(() -> (found[0] = view.get()) != null));
        // Clicks only after the view exists, then settles so the next step sees its effect.
        found[0].performClick();
        ShellTesting.settle();
    }
}
