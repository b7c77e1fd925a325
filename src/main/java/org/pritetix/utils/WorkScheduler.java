/*
 * Thin wrappers around WorkManager. Media jobs return the request ID, which cancelJob later takes
 * to cancel that one job. The periodic show check is cleared by tag and then enqueued again.
 */
package org.pritetix.utils;

import android.content.Context;

import androidx.work.WorkManager;

import java.util.UUID;

import org.pritetix.job.MediaScheduleJob;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.model.entity.ScheduledMedia;

public abstract class WorkScheduler {

    public static void cancelJob(Context context, UUID jobUid) {
        WorkManager.getInstance(context).cancelWorkById(jobUid);
    }

    public static UUID scheduleMedia(Context context, ScheduledMedia scheduledMedia) {
        final androidx.work.WorkRequest work = MediaScheduleJob.createWorkRequest(scheduledMedia);

        WorkManager.getInstance(context).enqueue(work);

        // The ID is returned so the caller can keep it and later pass it to cancelJob.
        return work.getId();
    }

    public static void scheduleShowCheck(Context context) {
        // Clears work under this tag before enqueuing, so calling again replaces the tagged
        // periodic checks instead of stacking them.
        WorkManager.getInstance(context).cancelAllWorkByTag("ShowCheckScheduleJob");
        WorkManager.getInstance(context).enqueue(ShowCheckScheduleJob.createPeriodicRequest());
    }
}
