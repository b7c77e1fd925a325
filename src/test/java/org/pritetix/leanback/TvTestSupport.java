/*
 * Sets up TV-app tests under Robolectric and offers helpers that drive the main looper. The
 * constructor clears PlaybackManager's static instance, starts a StubServer and points ApiClient
 * at it through a system property; close() undoes the property and the client, so an instance
 * belongs in a try-with-resources around one test. idleUntil polls a condition while running the
 * looper and its clock, and nextStarted and startReturningUser build on it to follow the splash
 * screen to the home screen. press feeds key events through the window's ViewRootImpl, while
 * shownTexts and first walk only the visible part of a view tree.
 */
package org.pritetix.leanback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.content.PrimaryRegionServices;

import org.pritetix.RfeApplication;
import org.pritetix.api.ApiClient;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.activity.SplashActivity;
import org.pritetix.utils.AppPreferences;
import org.pritetix.ShellTesting;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import playback.PlaybackManager;
import org.pritetix.stub.StubServer;

/** Shared setup of the TV tests: the stub server behind the app, and waits for the main looper. */
public final class TvTestSupport implements AutoCloseable {
    /**
     * Started in the constructor and closed in close(); its baseUrl is what ApiClient is pointed
     * at through BASE_URL_PROPERTY.
     */
    public final StubServer server;

    public TvTestSupport() throws Exception {
        // each test gets a new application, and so a new player (the app keeps one for its whole life)
        final Field player = PlaybackManager.class.getDeclaredField("instance");
        player.setAccessible(true);
        // The receiver is null because the field is static, and the value null drops whatever
        // player an earlier test left behind.
        player.set(null, null);
        // The server must be running before its baseUrl can be read for the property on the next
        // line.
        server = StubServer.start();
        // The property is set before ApiClient.resetClient, and close() clears it before resetting
        // again, keeping the client and the property in step.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient.resetClient();
    }

    /** The activity that the given one starts next (waiting for it), or null. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda store the intent it found, since a local captured by
        // a lambda must be effectively final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the condition keeps the first
        // non-null one; if the 10 s pass without one, next[0] stays null and null is returned.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the TV app from its launcher entry for a returning English user and returns the home screen. */
    public static LeanbackActivity startReturningUser() throws Exception {
        // Both preferences are set before the launcher start, so the splash screen sees a
        // returning user with a chosen service from its creation.
        AppPreferences.setFirstLaunchFinished(true);
        useEnglishService();
        final SplashActivity splash = (SplashActivity) ShellTesting.startLauncher(Intent.CATEGORY_LEANBACK_LAUNCHER);
        // Robolectric only records the activity the splash starts, so its intent is taken here and
        // replayed into a freshly built LeanbackActivity.
        final Intent home = nextStarted(splash);
        final LeanbackActivity activity = Robolectric.buildActivity(LeanbackActivity.class, home).setup().get();
        // Returns once the home screen shows the "Latest videos" text, or after idleUntil's 10 s
        // limit either way.
        idleUntil(() -> shownTexts(activity.getWindow().getDecorView()).contains("Latest videos"));
        return activity;
    }

    /** The English service (the stand-in server serves English and Bulgarian) as the chosen one, as the language step saves it. */
    public static void useEnglishService() {
        // Looks the service up by id 8 and applies it through the application singleton, which
        // Robolectric has created before any test code runs.
        RfeApplication.getInstance().applyService(PrimaryRegionServices.findServiceByIdOrNull(8));
    }

    /** Runs the main looper (and its clock) until the condition holds or 10 s of real time pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock because the looper's clock is the one being moved: each
        // round advances it 50 ms but sleeps 20 ms, so at most about 500 rounds fit in 10 s, up to
        // about 25 s of looper time.
        final long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs work already due before the first check, so a condition met by queued work
            // returns true without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            // Checked after the condition, so a condition that holds right at the deadline still
            // returns true; false tells the caller the wait timed out.
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short real sleep lets threads outside the looper, such as the server's, make
            // progress between rounds; an interrupt ends the wait with false.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
    }

    /**
     * One press of the remote's key (KeyEvent.KEYCODE_DPAD_...): DOWN and UP through the window's input queue, as the
     * system delivers them, so a first arrow leaves touch mode and focuses the screen's first control, the next arrows
     * move the focus to the nearest control that way and the centre key clicks the focused one
     * (Activity.dispatchKeyEvent would skip the focus moves). The shown window has the input focus, as on a TV.
     */
    public static void press(Activity activity, int keyCode) {
        // The decor view's ViewRootImpl exists only once the window is attached, as after setup(),
        // so press needs an activity that has been set up.
        final ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        // Window focus is given once through the shadow, then the looper runs so focus listeners
        // see it before the first key arrives.
        if (!activity.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // DOWN then UP, idling after each, so the focus move or click caused by one event is
        // finished before the next event is sent.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            window.dispatchInputEvent(new KeyEvent(action, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the shown TextViews under the view, in tree order. */
    public static List<String> shownTexts(View view) {
        final List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The first shown view of the type under the view, in tree order, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        // A view that is not VISIBLE hides its whole subtree, so the search prunes it; the view
        // itself is tested before its children, giving pre-order.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so a TextView with no text adds nothing rather than an empty
        // string.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Override
    public void close() {
        // Reverses the constructor: the server stops, then the property is cleared before the
        // client is reset so the rebuilt client no longer takes the closed server's address.
        server.close();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        ApiClient.resetClient();
    }
}
