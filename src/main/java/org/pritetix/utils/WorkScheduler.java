package org.pritetix.utils;

import android.content.Context;

import androidx.work.WorkManager;

import java.util.UUID;

import org.pritetix.job.MediaScheduleJob;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.model.entity.ScheduledMedia;

/**
 * Static helpers that pass work requests to WorkManager for the given context.
 */
public abstract class WorkScheduler {

    public static void cancelJob(Context context, UUID jobUid) {
        WorkManager.getInstance(context).b(jobUid);
    }

    public static UUID scheduleMedia(Context context, ScheduledMedia scheduledMedia) {
        final androidx.work.x_2 work = MediaScheduleJob.createWorkRequest(scheduledMedia);

        WorkManager.getInstance(context).c(work);

        return work.a();
    }

    public static void scheduleShowCheck(Context context) {
        // Runs before the periodic request is enqueued, so the two calls stay in this order.
        WorkManager.getInstance(context).a("ShowCheckScheduleJob");
        WorkManager.getInstance(context).c(ShowCheckScheduleJob.createPeriodicRequest());
    }
}
