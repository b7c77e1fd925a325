/*
 * Helpers shared by the feed screen tests. They cover per-test setup and teardown of schedulers,
 * frames, preferences and followed zones; a settle loop that mixes main-looper idling with real
 * sleeps; and polling reads of started intents and shown texts. Lookups tap either classic views
 * or Compose semantics nodes by their text. The classic helpers walk the view tree depth first and
 * return the first match. The Compose helpers first collect every semantics node of every Compose
 * root under a view, in pre-order, and then pick from that list. setUp must run before any
 * activity is built.
 */
package org.pritetix.feeds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import app.content.BookKeys;
import app.content.PrimaryRegionServices;

import io.paperdb.Paper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.pritetix.ShellTesting;
import org.pritetix.api.ApiClient;
import org.pritetix.utils.AppPreferences;
import org.robolectric.shadows.ShadowChoreographer;

/** Shared setup of the feed screens' tests (the app runs against the stand-in server, see TestRfeApplication). */
final class FeedsTestSupport {

    /** Per test: I/O runs in place, frames follow the clock (the home spinner animates forever), start-up is done. */
    static void setUp() {
        // Trampoline runs the work scheduled on the I/O scheduler on the calling thread, so
        // repository saves finish within the blockingFirst that triggers them.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // A paused choreographer delivers frames only as the looper clock advances, so an endless
        // animation cannot keep the looper busy.
        ShadowChoreographer.setPaused(true);
        ShellTesting.setOnline(true);
        AppPreferences.setFirstLaunchFinished(true);
        AppPreferences.hideNotificationScreen();
        // Paper keeps its books between the tests of one run: each test starts following no zone
        Paper.book(BookKeys.buildKey(PrimaryRegionServices.getPreselectedPrimary().asLanguage(), "BOOK_SELECTED_CATEGORIES")).destroy();
    }

    static void tearDown() {
        // Removes the I/O scheduler hook, so it does not carry into other tests.
        RxJavaPlugins.reset();
        ApiClient.resetClient();
    }

    /** Runs the main looper until the work posted to it (and its short delays) is done. */
    static void settle() {
        // Each call runs twenty rounds of 100 ms of looper time plus a 60 ms real sleep: about 2 s
        // of looper time and at least 1.2 s of wall time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(60); // real time: the stand-in server answers on other threads
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    /** The next activity the given one started, waiting a little for it. */
    static Intent nextStarted(Activity activity) {
        // Makes up to ten checks with a settle after each miss, so it waits at least 12 s of wall
        // time before returning null.
        for (int i = 0; i < 10; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            settle();
        }
        return null;
    }

    /** The texts shown under root once one of them is text (or after a few seconds). */
    static List<String> textsOnceShown(View root, String text) {
        // Stops as soon as the text shows, or after ten settles; the texts are then read once more
        // and returned, so a timeout returns what is shown rather than failing.
        for (int i = 0; i < 10 && !ShellTesting.shownViewTexts(root).contains(text); i++) settle();
        return ShellTesting.shownViewTexts(root);
    }

    /** Taps what shows text: its nearest clickable ancestor, or else the row of its list (the row's first clickable group). */
    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + ShellTesting.shownViewTexts(root));
        // Climbs from the matching view toward the root. A level with a click listener is tapped
        // itself; a direct child of a RecyclerView (a row) yields its first clickable group.
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            View target = view.hasOnClickListeners() ? view
                    : view.getParent() instanceof RecyclerView ? clickableGroup(view) : null;
            if (target != null) {
                target.performClick();
                return;
            }
        }
        // Reached when the climb passes the root without finding anything to tap.
        throw new AssertionError("nothing clickable around " + text);
    }

    /**
     * Depth first over ViewGroups only: a plain View is never returned, even when it has a click
     * listener.
     */
    private static View clickableGroup(View view) {
        if (view instanceof ViewGroup) {
            if (view.hasOnClickListeners()) return view;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickableGroup(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth first, with an exact text match on TextViews; the first hit is returned.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        // The root itself is checked before its children.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts the Compose content under root shows (its semantics tree), in order. */
    static List<String> composeTexts(View root) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : composeNodes(root)) {
            // A node may carry several text entries; each one is added, in node order.
            List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (text != null) for (AnnotatedString t : text) out.add(t.getText());
        }
        return out;
    }

    /** Clicks the first Compose node whose text is text. */
    static void composeClick(View root, String text) {
        for (SemanticsNode node : composeNodes(root)) {
            List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            // Only the node's first text entry is compared.
            if (texts == null || texts.isEmpty() || !texts.get(0).getText().equals(text)) continue;
            // Climbs to the nearest node with an onClick action, so text inside a clickable card
            // clicks the card.
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                AccessibilityAction<Function0<Boolean>> click = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                // An action that is present but has a null lambda is skipped, and the climb goes
                // on.
                if (click != null && click.getAction() != null) {
                    click.getAction().invoke();
                    return;
                }
            }
        }
        throw new AssertionError("no clickable " + text);
    }

    /** Clicks the first Compose toggle under root (on home: the first story's bookmark icon). */
    static void composeToggle(View root) {
        for (SemanticsNode node : composeNodes(root)) {
            AccessibilityAction<Function0<Boolean>> click = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
            // A toggle is a node that has both a toggleable state and an onClick action; the first
            // one in pre-order wins.
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState()) && click != null && click.getAction() != null) {
                click.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("no toggle");
    }

    private static List<SemanticsNode> composeNodes(View root) {
        List<SemanticsNode> out = new ArrayList<>();
        // A RootForTest view is a Compose root: its unmerged semantics tree is walked and its
        // child views are not, so each text stays on its own node.
        if (root instanceof RootForTest) {
            walk(((RootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(composeNodes(group.getChildAt(i)));
        }
        return out;
    }

    /**
     * Pre-order: a node comes before its children, which keeps texts in drawing-tree order.
     */
    private static void walk(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) walk(child, out);
    }
}
