package org.pritetix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.AlertDialog;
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
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ShellTesting.startServer();
        AppPreferences.setFirstLaunchFinished(true);
        AppPreferences.hideNotificationScreen();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Settings as the drawer opens it: the auto-download row flips the stored setting, the proxy dialog sets the proxy. */
    @Test
    public void settingsChangeStoredPreferences() {
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), SettingsFragment.class)
                        .withDisplayHomeAsUp(true).build()).setup().get();
        ShellTesting.settle();
        SettingsFragment settings = (SettingsFragment) host.getSupportFragmentManager().findFragmentById(R.id.content);
        SettingsBinding2 binding = (SettingsBinding2) settings.getBinding();

        boolean autoDownload = AppPreferences.isAutoDownloadEnabled();
        binding.languageRow.performClick();     // the auto-download row
        ShellTesting.settle();
        assertEquals(!autoDownload, AppPreferences.isAutoDownloadEnabled());

        binding.pushRow.performClick();         // the proxy row
        ShellTesting.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int off = ProxyConnection.OFF.getValue();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(off), off, off);
        ShellTesting.settle();
        assertEquals(ProxyConnection.OFF, AppPreferences.getProxyConnection());
    }

    /** The drawer's terms item opens the service's terms page from the app's assets. */
    @Test
    public void aboutFragmentShowsTermsFromAssets() {
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), AboutFragment.class)
                        .withArguments(AboutFragment.buildArgs(2)).withDisplayHomeAsUp(true).build()).setup().get();
        ShellTesting.settle();
        AboutFragment about = (AboutFragment) host.getSupportFragmentManager().findFragmentById(R.id.content);

        String shown = Shadows.shadowOf(((AboutBinding) about.getBinding()).webView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("<h1>Terms of use</h1>"));
    }
}
