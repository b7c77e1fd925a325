/*
 * Holds one process-wide Context that setAppContext stores and that every getter reads for colors,
 * strings and Resources, so setAppContext must run before any getter that dereferences the
 * context.
 */
package org.pritetix.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public abstract class AppContextHolder {
    private static Context appContext;

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(appContext, colorRes);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getAppResources() {
        return appContext.getResources();
    }

    public static String getString(int res) {
        return getAppResources().getString(res);
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
