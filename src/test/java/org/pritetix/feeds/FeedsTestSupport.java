package org.pritetix.feeds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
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

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.pritetix.api.ApiClient;
import org.pritetix.stub.StubServer;
import org.pritetix.utils.AppPreferences;
import org.robolectric.shadows.ShadowChoreographer;

/** Shared setup of the feed screens' tests: the stand-in server behind the app, I/O run in place. */
final class FeedsTestSupport {

    /** Starts the stand-in server and points the app at it (before the app's first request). */
    static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    static void stopServer(StubServer server) {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.close();
    }

    /** Per test: I/O runs in place, frames follow the clock (the home spinner animates forever), start-up is done. */
    static void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ShadowChoreographer.setPaused(true);
        AppPreferences.setFirstLaunchFinished(true);
        AppPreferences.hideNotificationScreen();
    }

    static void tearDown() {
        RxJavaPlugins.reset();
        ApiClient.resetClient();
    }

    /** Runs the main looper until the work posted to it (and its short delays) is done. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(20);
        }
    }

    /** The texts shown under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The texts the Compose content under root shows (its semantics tree), in order. */
    static List<String> composeTexts(View root) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : composeNodes(root)) {
            List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (text != null) for (AnnotatedString t : text) out.add(t.getText());
        }
        return out;
    }

    /** Clicks the first Compose node whose text is text. */
    static void composeClick(View root, String text) {
        for (SemanticsNode node : composeNodes(root)) {
            List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (texts == null || texts.isEmpty() || !texts.get(0).getText().equals(text)) continue;
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                AccessibilityAction<Function0<Boolean>> click = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                if (click != null && click.getAction() != null) {
                    click.getAction().invoke();
                    return;
                }
            }
        }
        throw new AssertionError("no clickable " + text);
    }

    private static List<SemanticsNode> composeNodes(View root) {
        List<SemanticsNode> out = new ArrayList<>();
        if (root instanceof RootForTest) {
            walk(((RootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(composeNodes(group.getChildAt(i)));
        }
        return out;
    }

    private static void walk(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) walk(child, out);
    }

    static String dump(View view, String indent) {
        StringBuilder b = new StringBuilder(indent + view.getClass().getSimpleName()
                + (view.getId() != View.NO_ID ? "#" + view.getResources().getResourceEntryName(view.getId()) : "")
                + (view.getVisibility() != View.VISIBLE ? " (hidden)" : "")
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "")
                + (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                        ? " items=" + ((RecyclerView) view).getAdapter().getItemCount() : "") + "\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) b.append(dump(group.getChildAt(i), indent + "  "));
        }
        return b.toString();
    }
}
