/*
 * Receives broadcast intents from the playback notification and forwards each one to the app-wide
 * media player taken from the application singleton. The action string picks the operation. The
 * play/pause action branches on the paused state. Next and previous are skipped when there is no
 * such track, and any other action is ignored.
 */
package org.pritetix.mediaplayer.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.callbacks.MediaPlayer;

import org.pritetix.RfeApplication;

public class NotificationPlaybackActionsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MediaPlayer servicesRepo = RfeApplication.getInstance().getServiceRepo();

        switch (intent.getAction()) {
            case "playClick/pauseClick":
                if (servicesRepo.isPaused())
                    servicesRepo.releaseService();
                else
                    servicesRepo.stopPlaybackService();
                break;
            case "next":
                if (servicesRepo.hasNext())
                    servicesRepo.playNext();
                break;
            case "previous":
                if (servicesRepo.hasPrevious())
                    servicesRepo.playPrevious();
                break;
            case "stop":
                servicesRepo.stopPlayer();
                break;
        }
    }
}
