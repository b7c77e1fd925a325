/*
 * Extends the leanback vertical grid to handle D-pad keys before the input method sees them. A
 * left or right press moves focus to the neighbouring view found by a focus search and is consumed
 * when a target exists. Up and down presses are reported to an optional listener and are still
 * passed on, so the grid keeps its normal vertical scrolling.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

public class FocusAwareVerticalGridView extends VerticalGridView {
    private VerticalDPadListener verticalDPadListener;

    public FocusAwareVerticalGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // Horizontal keys move focus sideways when a target exists
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View nextFocus = this.focusSearch(View.FOCUS_RIGHT);
            // if view, we request focus
            if (null != nextFocus) {
                nextFocus.requestFocus();
                return true;
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            View nextFocus = this.focusSearch(View.FOCUS_LEFT);
            // if view, we request focus
            if (null != nextFocus) {
                nextFocus.requestFocus();
                return true;
            }
        }
        // Only key down notifies the listener, so one press gives one callback.
        if (verticalDPadListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                verticalDPadListener.onUpKey();
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                verticalDPadListener.onDownKey();
            }
        }

        // Else, standard behavior
        return super.dispatchKeyEventPreIme(event);
    }

    public void setVerticalDPadMovementsListener(VerticalDPadListener verticalDPadListener) {
        this.verticalDPadListener = verticalDPadListener;
    }

    public interface VerticalDPadListener {
        void onUpKey();
        void onDownKey();
    }
}
