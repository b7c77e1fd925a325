/*
 * Dispatches player broadcasts to a listener by action name. The aspect-ratio and position events
 * also read their numeric extras.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the player's event broadcasts (E_PLAYER_* actions with their P_* extras) into calls on a
 * {@link MediaPlayerListener}; other actions are ignored.
 */
public class MediaPlayerBroadcastReceiver extends BroadcastReceiver {
    private final MediaPlayerListener listener;

    public MediaPlayerBroadcastReceiver(MediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action, or a receiver built with a null listener, is dropped
        // silently.
        if (action == null || listener == null) {
            return;
        }
        // No action here maps to onPlayerSettingsUpdated, so this receiver never calls it.
        switch (action) {
            case "E_PLAYER_PREPARING" -> listener.onPlayerPreparing();
            case "E_PLAYER_PLAYING" -> listener.onPlayerPlaying();
            case "E_PLAYER_PAUSED" -> listener.onPlayerPaused();
            case "E_PLAYER_COMPLETED" -> listener.onPlayerCompleted();
            case "E_PLAYER_FIRST_FRAME_RENDERED" -> listener.onPlayerFirstFrameRendered();
            case "E_PLAYER_UPDATE_ONGOING" -> listener.onUpdatedOngoing();
            // A missing ratio extra arrives as 0f.
            case "E_PLAYER_ASPECT_RATIO_CHANGED" ->
                    listener.onPlayerAspectRatioChanged(intent.getFloatExtra("P_MEDIA_ASPECT_RATIO", 0f));
            // A missing duration, position or buffering extra each defaults to 0.
            case "E_PLAYER_CURRENT_POSITION" -> listener.onPlayerCurrentPositionUpdated(
                    intent.getIntExtra("P_PLAYER_DURATION", 0), intent.getIntExtra("P_PLAYER_POSITION", 0),
                    intent.getIntExtra("P_PLAYER_BUFFERING", 0));
            default -> {
            }
        }
    }
}
