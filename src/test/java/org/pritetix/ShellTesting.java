/*
 * Helpers that drive the launched app in Robolectric. startServer wipes the stored global book and
 * points the API at a fresh StubServer. finishOnboarding pauses frames and marks onboarding done.
 * startLauncher resolves and builds the launcher activity. settleUntil alternates main-looper time
 * with real sleeps so that background work can land. find, tap, tapText and the text collectors
 * walk only visible views, so content on hidden tabs is neither searched nor reported. A typical
 * run calls startServer, finishOnboarding and startLauncher, then settleUntil.
 */
package org.pritetix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.paperdb.Paper;

import org.pritetix.api.ApiClient;
import org.pritetix.stub.StubServer;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Shared steps of the phone app's start, onboarding and settings tests. */
public final class ShellTesting {
    private ShellTesting() {
    }

    /** Starts the stand-in server and points the app's API clients at it. */
    public static StubServer startServer() throws IOException {
        // Paper keeps its books across Robolectric's per-test applications: each test starts as a fresh install.
        Paper.book("BOOK_GLOBAL").destroy();
        StubServer server = StubServer.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient.resetClient();
        // The application started before the test: its global data (live feed) is loaded again from the server.
        RfeApplication.getInstance().resetSync();
        return server;
    }

    /** The device's network: with internet access, or none. */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Without the internet capability the capabilities object is left empty, which is how
        // offline is expressed. Either way the call replaces whatever the active network had
        // before.
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
    }

    /** Starts the activity that the manifest's launcher entry of the category names, as the launcher does. */
    public static Activity startLauncher(String category) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
        // Takes the first match. With no activity for the category, the list is empty and get(0)
        // throws IndexOutOfBoundsException.
        ResolveInfo entry = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, entry.activityInfo.name);
        // setup takes the activity through create, start, resume and visible, so the returned
        // activity is laid out.
        return Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
    }

    /**
     * A user who has been through onboarding, notification screen included. Frames then run only as the clock
     * advances: the home screen's endless Compose animations would otherwise keep the main looper busy for ever.
     */
    public static void finishOnboarding() {
        ShadowChoreographer.setPaused(true);
        AppPreferences.setFirstLaunchFinished(true);
        AppPreferences.hideNotificationScreen();
    }

    /** Runs the main looper while background work (server calls) comes back, until the condition holds (10 s at most). */
    public static boolean settleUntil(BooleanSupplier condition) {
        // Each round advances the looper clock by 50 ms, checks the condition, then sleeps 100 ms
        // of real time. So 100 rounds give 5 s of looper time and about 10 s of wall time. Because
        // the check follows the idle, a condition that is already true still gets one idle first.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception so that callers need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /**
     * Always runs 15 rounds: the counter reaches 15 on the fifteenth check. That gives 750 ms of
     * looper time and 14 sleeps of 100 ms.
     */
    public static void settle() {
        int[] rounds = {0};
        settleUntil(() -> ++rounds[0] >= 15);
    }

    /** The first shown view under root that matches, depth first. */
    public static View find(View root, Predicate<View> match) {
        // A hidden view is skipped together with its whole subtree. A matching view wins before
        // its children are searched, so an outer match hides any inner ones.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap at the centre of a shown view, through the activity's window (whatever lies on top there gets it). */
    public static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates: a view at (100, 400) sized 200 by 80 is tapped at (200, 440).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatched through the activity, so whichever view is topmost at that point receives it,
        // not necessarily view. The up event is stamped 50 ms after the down.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so that the click callbacks posted by the up event have run before the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the centre of the shown text view in the activity's window that shows text. */
    public static void tapText(Activity activity, String text) {
        // contentEquals requires the whole text to match, unlike ArticleTestServer.shows, which
        // accepts a substring.
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        // The failure message lists the visible TextView texts, which shows what was on screen
        // instead.
        if (view == null) throw new AssertionError("no view shows " + text + " in " + shownViewTexts(activity.getWindow().getDecorView()));
        tap(activity, view);
    }

    /** The next activity the given one started, once it has (a list row's click reaches the app a little later). */
    public static Intent nextStarted(Activity activity) {
        // Fails the test if nothing starts within settleUntil's limit. peek leaves the intent
        // queued, so getNextStartedActivity can then consume it.
        assertTrue("a screen starts", settleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    public static View clickable(View root) {
        // The first visible view with a click listener, depth first, or null if there is none.
        return find(root, View::hasOnClickListeners);
    }

    /** The texts the user sees: shown TextViews and the texts of Compose screens. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, true);
        return texts;
    }

    /** The texts of the shown TextViews alone (Compose content left out, as a tab behind another keeps its own). */
    public static List<String> shownViewTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, false);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean withCompose) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // A Compose host adds its semantics texts on top of its child views. The tree is read
        // unmerged, so each text node is reported separately.
        if (withCompose && view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, withCompose);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void collect(SemanticsNode node, List<String> texts) {
        // getOrNull gives null for nodes without a Text property. A node may hold several strings,
        // and each is added in order.
        List<AnnotatedString> text = (List<AnnotatedString>) SemanticsConfigurationKt.getOrNull(
                node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (AnnotatedString part : text) {
                texts.add(part.getText());
            }
        }
        // Children are visited after the node's own text, giving depth-first reading order.
        // Semantics nodes get no visibility check.
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }
}
