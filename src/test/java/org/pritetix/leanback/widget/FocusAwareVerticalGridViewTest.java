/*
 * Checks that FocusAwareVerticalGridView reports each vertical D-pad press to its
 * VerticalDPadListener exactly once, when the press arrives as a key-down followed by its key-up.
 */
package org.pritetix.leanback.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusAwareVerticalGridViewTest {

    /** One press of up or down, a key-down and its key-up, reaches the audio detail's listener once. */
    @Test
    public void eachVerticalPressIsHeardOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null AttributeSet builds the grid as code would, with the activity only giving it a
        // context.
        FocusAwareVerticalGridView grid = new FocusAwareVerticalGridView(activity, null);
        List<String> heard = new ArrayList<>();
        grid.setVerticalDPadMovementsListener(new FocusAwareVerticalGridView.VerticalDPadListener() {
            @Override public void onUpKey() {
                heard.add("up");
            }

            @Override public void onDownKey() {
                heard.add("down");
            }
        });

        // Each press is sent as down then up through dispatchKeyEventPreIme; a listener that fired
        // on both events would yield up, up, down, down.
        for (int keyCode : new int[] {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN}) {
            grid.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            grid.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
        assertEquals(List.of("up", "down"), heard);
    }
}
