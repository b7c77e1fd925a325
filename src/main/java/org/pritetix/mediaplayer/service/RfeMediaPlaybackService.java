/*
 * Concrete playback service that drives an ExoMediaPlayer, created in onCreate and released in
 * onDestroy. Static factories build the action intents that PlaybackService.handleIntent
 * dispatches. Each action handler updates the player, the integer playback state and the media
 * notification with id 227. Losing audio focus, including through a phone call starting, pauses
 * playback as self-invoked (state 3). Regaining focus resumes only that kind of pause and leaves
 * user pauses alone. The current item and the shared ExoPlayer come from the application's service
 * repository.
 */
package org.pritetix.mediaplayer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import app.callbacks.MediaPlayer;

import playback2.ExoMediaPlayer;

import app.log.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.NotificationHelper;

public class RfeMediaPlaybackService extends PlaybackService {
    private boolean resumeAfterCall = true;
    private boolean ignoreNextResume = false;

    /**
     * EXTRA_PLAYER is set true, so handling goes through player.load with the repository's
     * ExoPlayer rather than through player.play.
     */
    public static Intent playIntentWithState(Context context, Media media, boolean toggleServiceState) {
        Intent intent = new Intent(context, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_PLAY");
        intent.putExtra("EXTRA_MEDIA", media);
        intent.putExtra("EXTRA_PLAYER", true);
        intent.putExtra("EXTRA_UPDATE_STATE", toggleServiceState);
        return intent;
    }

    public static Intent requestAudioFocusIntent(Context appContext) {
        Intent intent = new Intent(appContext, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_REQUEST_AUDIO_FOCUS");
        return intent;
    }

    public static Intent resumeIntent(Context appContext) {
        Intent intent = new Intent(appContext, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_RESUME");
        return intent;
    }

    public static Intent seekToIntent(Context context, int play_pos) {
        Intent intent = new Intent(context, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_SEEK_TO");
        intent.putExtra("EXTRA_SEEK_POSITION", play_pos);
        return intent;
    }

    public static Intent stopIntent(Context appContext) {
        Intent intent = new Intent(appContext, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_STOP");
        return intent;
    }

    public static Intent stopOngoingIntent(Context appContext) {
        Intent intent = new Intent(appContext, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_STOP_ONGOING");
        return intent;
    }

    public static Intent stopWithoutReleaseIntent(Context context) {
        Intent intent = new Intent(context, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_STOP_WITHOUT_RELEASE");
        return intent;
    }

    public static Intent updateOngoingIntent(Context appContext) {
        Intent intent = new Intent(appContext, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_UPDATE_ONGOING");
        return intent;
    }

    private void startForegroundNotification(Notification notification) {
        // Starts this service itself, with an action its handler knows, so it stays started
        Intent serviceIntent = updateOngoingIntent(this);
        ContextCompat.startForegroundService(getBaseContext(), serviceIntent);
        // The media-playback foreground type is passed only from Android Q onward, where this
        // three-argument overload is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(227, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(227, notification);
        }
    }

    public static Intent pauseIntent(Context appContext, boolean selfInvoked) {
        Intent intent = new Intent(appContext, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_PAUSE");
        intent.putExtra("EXTRA_SELF_INVOKED", selfInvoked);
        return intent;
    }

    /**
     * Carries no player or state extras, so handleIntent falls back to their defaults and the
     * media goes straight to player.play.
     */
    public static Intent playIntent(Context context, Media currentItem) {
        Intent intent = new Intent(context, RfeMediaPlaybackService.class);
        intent.setAction("ACTION_PLAY");
        intent.putExtra("EXTRA_MEDIA", currentItem);
        return intent;
    }

    @Override
    public void removeNotification() {
        // Leaves the foreground and cancels the same id 227 that showNotification posts.
        stopForeground(STOP_FOREGROUND_REMOVE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        notificationManager.cancel(227);
    }

    @Override
    protected void skipToNext() {
        // Sends the current-position event before asking the repository for the next item.
        RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_CURRENT_POSITION");
        RfeApplication.getInstance().getServiceRepo().playNext();
    }

    @Override
    protected void pause(boolean selfInvoked) {
        if (player != null) {
            player.pause();
        }
        // Posts a non-foreground notification marked as not playing; with no current item nothing
        // is posted or cancelled.
        showNotification(false, false, 0);
        // Example: a focus-loss pause while the state is 1 sets 3, so a later focus gain can
        // resume it. A self pause while already at 0 keeps 0, and every user pause sets 0.
        if (selfInvoked && getPlaybackState() == 1) {
            Logger.log("Pausing self");
            setPlaybackState(3);
        } else {
            Logger.log("Pause from user");
            setPlaybackState(0);
        }
    }

    @Override
    protected void play(final Media media, final boolean isPlayerReadyNeeded, final boolean toggleServiceState) {
        if (!isPlayerReadyNeeded) {
            player.play(media);
        } else {
            player.load(RfeApplication.getInstance().getServiceRepo().getExoPlayer(), media, toggleServiceState);
        }
        // Shown in the foreground, and cancelled if there is no current item; the state becomes 1
        // on both play paths.
        showNotification(true, true, 1);
        setPlaybackState(1);
    }

    @Override
    protected void skipToPrevious() {
        RfeApplication.getInstance().getServiceRepo().playPrevious();
    }

    @Override
    protected void resume() {
        // When the flag is set, one resume is swallowed and the flag is cleared, leaving the
        // player and the state untouched.
        if (!ignoreNextResume) {
            if (player.getMedia() != null) {
                // Live media is started again with play rather than resumed. With no media loaded
                // the call does nothing and the state is kept.
                if (((Media) player.getMedia()).isLive()) {
                    player.play((Media) player.getMedia());
                } else {
                    player.resume();
                }
                showNotification(false, false, 1);
                setPlaybackState(1);
            }
        } else {
            ignoreNextResume = false;
        }
    }

    @Override
    protected void seekTo(int seekPos) {
        player.seekTo(seekPos);
    }

    @Override
    protected void stopPlayer(boolean fullStop) {
        if (fullStop) {
            if (player != null) {
                player.stop();
            }
        } else {
            if (player != null) {
                // A partial stop loads an empty item and then stops; both branches set the state
                // to 2, even when there is no player.
                player.load(null, null, true);
                player.stop();
            }
        }
        setPlaybackState(2);
    }

    @Override
    protected void refreshNotification() {
        // Reuses the stored playback state, and cancels the notification when nothing is current.
        showNotification(false, true, getPlaybackState());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("onCreate");
        player = new ExoMediaPlayer(this);
        player.initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");
        // Set after super.onDestroy has cleared the handler queue, so the handler's check drops
        // any later messages.
        destroyed = true;
        player.release();
        player = null;
        // Clears the repository's player reference along with the released player.
        RfeApplication.getInstance().getServiceRepo().setExoPlayer(null);
        RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_DESTROYED");
    }

    @Override
    protected void handleAudioFocusChange(PlaybackService.AudioFocus audioFocus) {
        MediaPlayer serviceRepo = RfeApplication.getInstance().getServiceRepo();
        switch (audioFocus) {
            case FOCUSED:
                // Resumes only a service-initiated pause (state 3) while the repository reports
                // paused, then tells the repository that playback is ready.
                if (serviceRepo.isPaused() && getPlaybackState() == 3) {
                    resume();
                    serviceRepo.onReady();
                }
                break;
            case NO_FOCUS_CAN_DUCK:
            case NO_FOCUS_NO_DUCK:
                // Ducking and non-ducking loss are treated alike: progress is reported, then a
                // self-invoked pause sets the state to 3 if it was 1.
                if (player != null && ((ExoMediaPlayer) player).getState() == PlaybackService.State.PLAYING) {
                    serviceRepo.reportCurrentProgress();
                    pause(true);
                }
                break;
        }
    }

    @Override
    protected void onCallIdle() {
        resumeAfterCall = true;
        // Trace: when the call ends, focus is requested; if it is granted the field becomes
        // FOCUSED and handleAudioFocusChange resumes a state-3 pause.
        requestAudioFocus();
    }

    @Override
    protected void onCallStarted() {
        // If focus was held, abandoning it runs the loss branch above and pauses playback as
        // self-invoked.
        abandonAudioFocus();
        resumeAfterCall = false;
    }

    @Override
    public void showNotification(boolean showForeground, boolean cancelIfNone, int playbackState) {
        try {
            // Blocks the calling thread for 300 ms before reading the current item.
            Thread.sleep(300);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        Media item = (Media) RfeApplication.getInstance().getServiceRepo().getCurrentItem();
        if (cancelIfNone && notificationManager != null && item == null) {
            notificationManager.cancel(227);
        }
        if (item != null) {
            // The title falls back to empty. The subtitle prefers a non-empty introduction, then
            // the show title, then empty.
            String corTitle = "";
            String title = item.getTitle();
            String subtitle = "";
            if (title == null) {
                corTitle = "";
            } else {
                corTitle = item.getTitle();
            }
            if (item.getIntroduction() == null || item.getIntroduction().isEmpty()) {
                if (item.getShowTitle() != null) {
                    subtitle = item.getShowTitle();
                }
            } else {
                subtitle = item.getIntroduction();
            }
            Notification notification = NotificationHelper.buildPlaybackNotification(item, getApplicationContext(),
                    corTitle, subtitle, playbackState != 1);
            // Foreground mode goes through startForegroundNotification; otherwise the notification
            // with the same id 227 is updated in place.
            if (showForeground) {
                startForegroundNotification(notification);
            } else if (notificationManager != null) {
                notificationManager.notify(227,
                        notification);
            }
        }
    }
}
