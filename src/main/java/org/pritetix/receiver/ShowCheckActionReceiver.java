/*
 * Handles the "uncheck" notification action. It passes the ShowWatch's show and audio flag to
 * ShowWatchRepository.observeWatch and, on each emission, posts an EpisodesCheckEvent for that
 * show with false. The notification named by the notificationId extra is cancelled immediately,
 * and other actions are only logged.
 */
package org.pritetix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;

import app.content.ShowWatchRepository;

import org.pritetix.model.entity.ShowWatch;
import org.pritetix.utils.NotificationHelper;

import events.EpisodesCheckEvent;

import app.log.ErrorFormatter;

public class ShowCheckActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "uncheck":
                ShowWatch showWatch = intent.getParcelableExtra("show");
                ShowWatchRepository.observeWatch(showWatch.getShow(), showWatch.isAudio()).subscribe(r -> postUncheckEvent(showWatch, (Boolean) r),
                        e -> logUncheckError((Throwable) e));
                // A missing extra yields -1, which the non-negative check treats as no
                // notification to cancel.
                int notificationId = intent.getIntExtra("notificationId", -1);
                if (notificationId >= 0) {
                    NotificationHelper.cancelNotification(notificationId);
                }
                break;
            default:
                Logger.warn("Unhandled action %s for ShowCheckActionReceiver", action);
        }
    }

    private static void postUncheckEvent(ShowWatch show, Boolean ignore) {
        // The emitted Boolean is ignored, so subscribers get the same event whatever the
        // repository returned.
        EventBus.getDefault().post(EpisodesCheckEvent.of(show.getShow(), show.isAudio(), false));
    }

    private static void logUncheckError(Throwable t) {
        Logger.logThrowable(ErrorFormatter.format(t));
    }
}
