/*
 * Reverses ExpandableLayout and ExpandableTextView in the middle of a change, before the main
 * looper runs its queued work, and checks they stay visible and accept further calls. NATIVE
 * graphics mode gives text real measurement, which the layout test compares against.
 */
package org.pritetix.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The photo screens' caption views, turned back while they are still moving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandableViewsTest {

    /**
     * Runs every task queued on the main looper; calls made between two idles act while the
     * previous change is still pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A layout turned back before it settles stays shown and can be turned back again; it grows to its wrapped text. */
    @Test
    public void layoutReversesBeforeItSettlesAndMeasuresWrappedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ExpandableLayout layout = new ExpandableLayout(activity, null);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText("A caption long enough to wrap over many lines in a narrow column. ".repeat(8));
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // A 300 px wide content area makes the eight-times repeated caption wrap over many lines.
        activity.setContentView(parent, new FrameLayout.LayoutParams(300, 4000));
        layout.expand();
        idle();

        layout.collapse();
        // Measured at exactly 300 px wide with unbounded height, this gives the text's full
        // wrapped height, which the layout's height parameter must equal right after collapse.
        text.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(text.getMeasuredHeight(), layout.getLayoutParams().height);
        layout.expand();
        assertEquals(View.VISIBLE, layout.getVisibility());
        layout.collapse();
        // Collapse then expand with no idle between, so the second call reverses a change still
        // under way.
        layout.expand();
        idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    /** A text turned back before it settles can be turned back again, either way. */
    @Test
    public void textReversesBeforeItSettlesEitherWay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ExpandableTextView text = new ExpandableTextView(activity, null);
        text.setText("A caption long enough to wrap over many lines in a narrow column. ".repeat(8));
        parent.addView(text, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);
        idle();

        // Each call must return true; the first three alternate with no idle between them, so each
        // reverses a change not yet finished.
        assertTrue(text.expand());
        assertTrue(text.collapse());
        assertTrue(text.expand());
        idle();
        assertTrue(text.collapse());
        assertTrue(text.expand());
        assertTrue(text.collapse());
    }
}
