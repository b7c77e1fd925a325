package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.config.ServiceCatalog;
import app.content.PrimaryRegionServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.ShellTesting;
import org.pritetix.en.R;
import org.pritetix.fragment.Home2Fragment;
import org.pritetix.model.entity.Service;
import org.pritetix.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** After onboarding the launcher opens the home shell: its bottom tabs, the home tab showing served stories. */
    @Test
    public void launcherOpensHomeShellWithTabs() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(ShellTesting.settleUntil(() -> ShellTesting.shownTexts(activity.getWindow().getDecorView())
                .contains("Leaders meet in Vienna for talks on energy prices")));

        assertFalse(activity.isFinishing());
        assertTrue(ShellTesting.shownTexts(activity.findViewById(R.id.bottomNavigation)).containsAll(
                java.util.Arrays.asList("Home", "My news", "Video", "Bookmarks")));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Home2Fragment);
    }

    /** The service switch (drawer, language screens) makes the chosen service the primary one. */
    @Test
    public void serviceSwitchChangesPrimaryService() {
        Service bulgarian = null;
        for (Object service : ServiceCatalog.getServices()) {
            if (((Service) service).getId() == 86) bulgarian = (Service) service;
        }
        RfeApplication.getInstance().setCurrentService(bulgarian);

        assertEquals(86, PrimaryRegionServices.getPreselectedPrimary().getId());
    }
}
