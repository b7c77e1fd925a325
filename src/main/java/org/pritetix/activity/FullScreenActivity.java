/*
 * Works like SimpleFragmentActivity but switches to a light status bar after creation and never
 * applies the locale.
 */
package org.pritetix.activity;

import android.content.Context;
import android.os.Bundle;

public class FullScreenActivity extends SimpleFragmentActivity {

    public static IntentBuilder createBuilder(Context context, Class fragmentClass) {
        return new IntentBuilder(context, FullScreenActivity.class, fragmentClass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
    }

    @Override
    public boolean shouldSetLocale() {
        return false;
    }
}
