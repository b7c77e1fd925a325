/*
 * Handles the "dismissed" action from a scheduled-media notification. It cancels the media's
 * scheduled job and removes the entry from ScheduledMediaStore. Once the removal emits, it posts a
 * ScheduleChangeEvent with the media id and false. The notification is cancelled right away
 * without waiting for the removal, and any other action is only logged.
 */
package org.pritetix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;

import app.content.ScheduledMediaStore;

import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.utils.NotificationHelper;
import org.pritetix.utils.WorkScheduler;

import events.ScheduleChangeEvent;

import app.log.ErrorFormatter;

public class ScheduleDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "dismissed":
                ScheduledMedia scheduled = intent.getParcelableExtra("media");
                WorkScheduler.cancelJob(context, scheduled.getJobId());
                ScheduledMediaStore.removeScheduledMedia(scheduled).subscribe(r -> postDismissEvent(scheduled, (Boolean) r),
                        e -> logDismissError((Throwable) e));

                // A missing extra yields -1, so the non-negative check skips cancelling unless a
                // real id was sent.
                int notificationId = intent.getIntExtra("notificationId", -1);
                if (notificationId >= 0) {
                    NotificationHelper.cancelNotification(notificationId);
                }
                break;
            default:
                Logger.warn("Unhandled action %s for ScheduleDismissReceiver", action);
        }

    }


    private static void postDismissEvent(ScheduledMedia scheduled, Boolean success) {
        // The Boolean result is not read, so any emission from the removal posts the change event.
        EventBus.getDefault().post(ScheduleChangeEvent.create(scheduled.getId(), false));
    }

    private static void logDismissError(Throwable t) {
        Logger.logThrowable(ErrorFormatter.format(t));
    }

}
