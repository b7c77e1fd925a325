/*
 * Has one entry point, init, which hands the context straight to WorkScheduler.scheduleShowCheck
 * and does nothing else.
 */
package org.pritetix.utils;

import android.content.Context;

/**
 * Start-up work for phones only (the application skips it on TV): schedules the periodic check
 * for new episodes of the followed shows.
 */
public final class MobileStartup {

    private MobileStartup() {
    }

    public static void init(Context context) {
        WorkScheduler.scheduleShowCheck(context);
    }
}
