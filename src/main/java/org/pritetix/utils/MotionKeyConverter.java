/*
 * Turns MotionEvents from trigger and hat axes into D-pad KeyEvents: getDpadKeyCode picks a
 * direction, and toKeyEvent pairs it with an up or down action.
 */
package org.pritetix.utils;

import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class MotionKeyConverter {
    public static KeyEvent toKeyEvent(MotionEvent motionEvent) {
        int dpadKeyCode = getDpadKeyCode(motionEvent);

        int keyAction;

        // Up and button-release map to ACTION_UP; every other action, including move, maps to
        // ACTION_DOWN.
        if (MotionEvent.ACTION_UP == motionEvent.getAction() || MotionEvent.ACTION_BUTTON_RELEASE == motionEvent.getAction()) {
            int action = motionEvent.getAction();
            keyAction = KeyEvent.ACTION_UP;
            if (MotionEvent.ACTION_UP == action && MotionEvent.ACTION_BUTTON_RELEASE == motionEvent.getAction()) {
                keyAction = KeyEvent.ACTION_MULTIPLE;
            }
        } else {
            keyAction = KeyEvent.ACTION_DOWN;
        }

        return new KeyEvent(keyAction, dpadKeyCode);
    }

    public static int getDpadKeyCode(MotionEvent motionEvent) {
        // 0 is KeyEvent.KEYCODE_UNKNOWN, which is returned when no axis passes 0.5.
        int keyCode = 0;

        // Check this first!
        if (motionEvent.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0.5f) {
            return KeyEvent.KEYCODE_DPAD_LEFT;
        }

        if (motionEvent.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0.5f) {
            return KeyEvent.KEYCODE_DPAD_RIGHT;
        }

        // y holds the hat's horizontal axis and x its vertical one. Horizontal is tested first, so
        // a diagonal hat of (1, -1) yields RIGHT, and negative vertical means UP.
        float y = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X);
        float x = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y);

        if (y > 0.5f) {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else if (y < -0.5f) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (x < -0.5f) {
            keyCode = KeyEvent.KEYCODE_DPAD_UP;
        } else if (x > 0.5f) {
            keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
        }

        return keyCode;
    }

}
