/*
 * Provides the shared control flow of a background playback service and leaves the player actions
 * to subclasses. Each start command is queued on a dedicated handler thread. That thread records
 * the command's start id and dispatches the intent's action string to an abstract play, pause,
 * seek, stop or notification method. Audio focus is tracked in a three-value field that is updated
 * by requests, abandons and system focus callbacks, each of which then calls
 * handleAudioFocusChange. Below Android S, phone call state is also watched and turned into
 * onCallStarted and onCallIdle calls.
 */
package org.pritetix.mediaplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

import app.log.Logger;

import playback2.PlaybackControl;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.NotificationHelper;
import org.pritetix.utils.UiUtils;

public abstract class PlaybackService extends Service {

    public enum State {
        NEW, PREPARING, PLAYING, PAUSED, COMPLETED
    }

    /**
     * NO_FOCUS_NO_DUCK is the starting value, so the first requestAudioFocus call after onCreate
     * asks the helper for focus.
     */
    enum AudioFocus {
        NO_FOCUS_NO_DUCK,
        NO_FOCUS_CAN_DUCK,
        FOCUSED
    }

    protected int startId;
    protected ServiceHandler handler;

    private AudioFocusHelper audioFocusHelper;
    private AudioFocus audioFocus = AudioFocus.NO_FOCUS_NO_DUCK;

    protected PlaybackControl player;
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    PlaybackService.this.onCallIdle();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    PlaybackService.this.onCallStarted();
                    break;
            }
        }
    };
    /**
     * Set by subclasses on destroy; the handler then drops any message still queued.
     */
    protected boolean destroyed;
    // 0: paused by the user, 1: playing, 2: stopped, 3: paused by the service itself
    private int playbackState;

    public void abandonAudioFocus() {
        // Acts only while focus is held, and updates the field and notifies the subclass only if
        // the system grants the abandon; a refused abandon leaves the field at FOCUSED.
        if (audioFocus == PlaybackService.AudioFocus.FOCUSED && audioFocusHelper != null && audioFocusHelper.abandonFocus()) {
            audioFocus = PlaybackService.AudioFocus.NO_FOCUS_NO_DUCK;
            handleAudioFocusChange(audioFocus);
        }
    }

    public int getStartId() {
        return startId;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
    }

    public void stopServiceByStartId() {
        // Per Service.stopSelf(int), the service stops only if the last handled command's start id
        // is still the newest one.
        stopSelf(getStartId());
    }

    public void requestAudioFocus() {
        // Skipped while focus is held, so repeated requests do not rebuild the request; a refused
        // request leaves the field unchanged and fires no hook.
        if (audioFocus != PlaybackService.AudioFocus.FOCUSED && audioFocusHelper != null && audioFocusHelper.requestFocus()) {
            audioFocus = PlaybackService.AudioFocus.FOCUSED;
            handleAudioFocusChange(audioFocus);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public abstract void showNotification(boolean showForeground, boolean cancelIfNone, int state);

    public abstract void removeNotification();

    protected abstract void skipToNext();

    protected abstract void pause(boolean selfInvoked);

    protected abstract void play(final Media media, final boolean isPlayerReadyNeeded, final boolean toggleServiceState);

    protected abstract void skipToPrevious();

    protected abstract void resume();

    protected abstract void seekTo(int seekPos);

    protected abstract void stopPlayer(boolean fullStop);

    protected abstract void refreshNotification();

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper keeps this callback, which maps system focus events onto the same field and
        // hook that requestAudioFocus and abandonAudioFocus use.
        audioFocusHelper = new AudioFocusHelper(getApplicationContext(), new AudioFocusCallback() {
            @Override
            public void onFocusGained() {
                audioFocus = PlaybackService.AudioFocus.FOCUSED;
                handleAudioFocusChange(audioFocus);
            }

            @Override
            public void onFocusLost(boolean canDuck) {
                Logger.log("Audio focus has been lost");
                audioFocus = canDuck ? PlaybackService.AudioFocus.NO_FOCUS_CAN_DUCK : PlaybackService.AudioFocus.NO_FOCUS_NO_DUCK;
                handleAudioFocusChange(audioFocus);
            }
        });
        // The call-state listener is registered only below Android S, and onDestroy unregisters it
        // under the same check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // All intents are handled on this background thread, in arrival order, not on the main
        // thread.
        HandlerThread thread = new HandlerThread(".ServiceMessagesHandler");
        thread.start();
        handler = new ServiceHandler(thread.getLooper(), this);
        new HandlerThread(".UpdateProgress").start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Drops queued commands; the handler's destroyed check covers messages that arrive later.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start id travels in arg1 and the intent in obj. A sticky restart can deliver a null
        // intent, which the handler treats as a request to stop.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.debug("");
        // Playback is stopped through the repository only when it holds a current item; the
        // notification is removed and the service stopped either way.
        if (RfeApplication.getInstance().getServiceRepo().getCurrentItem() != null) {
            RfeApplication.getInstance().getServiceRepo().stopPlaybackService();
        }
        removeNotification();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    protected abstract void handleAudioFocusChange(final PlaybackService.AudioFocus audioFocus);

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        Logger.debug("Handle message %s", action);
        // Actions are plain strings matching the subclass's intent factories, and unknown actions
        // are ignored.
        switch (action) {
            case "ACTION_PLAY":
                Media m = (Media) UiUtils.getParcelableExtraCompat(intent, "EXTRA_MEDIA", Media.class);
                // The defaults are EXTRA_PLAYER false and EXTRA_UPDATE_STATE true, so an intent
                // carrying only the media calls play(m, false, true).
                boolean isPlayerReadyNeeded = intent.getBooleanExtra("EXTRA_PLAYER", false);
                boolean toggleServiceState = intent.getBooleanExtra("EXTRA_UPDATE_STATE", true);
                play(m, isPlayerReadyNeeded, toggleServiceState);
                break;
            case "ACTION_PREVIOUS":
                skipToPrevious();
                break;
            case "ACTION_NEXT":
                skipToNext();
                break;
            case "ACTION_REQUEST_AUDIO_FOCUS":
                requestAudioFocus();
                break;
            case "ACTION_UPDATE_ONGOING":
                refreshNotification();
                break;
            case "ACTION_STOP":
                stopPlayer(true);
                break;
            case "ACTION_PAUSE":
                boolean selfInvoked = intent.getBooleanExtra("EXTRA_SELF_INVOKED", false);
                pause(selfInvoked);
                break;
            case "ACTION_STOP_WITHOUT_RELEASE":
                stopPlayer(false);
                break;
            case "ACTION_RESUME":
                resume();
                break;
            case "ACTION_SEEK_TO":
                // A missing position seeks to 0.
                int seekTo = intent.getIntExtra("EXTRA_SEEK_POSITION", 0);
                seekTo(seekTo);
                break;
            case "ACTION_STOP_ONGOING":
                // Enter the foreground briefly so that the stopForeground call below is paired with it
                startForeground(229, NotificationHelper.createPlaceholderNotification(this));
                stopPlayer(true);
                // DETACH leaves the shown notification in place while taking the service out of
                // the foreground.
                stopForeground(STOP_FOREGROUND_DETACH);
                break;
        }
    }

    protected abstract void onCallIdle();

    protected abstract void onCallStarted();

    private static class ServiceHandler extends Handler {
        /**
         * Held weakly so that messages waiting on the thread do not keep a strong reference to the
         * service.
         */
        private WeakReference serviceRef;

        ServiceHandler(Looper looper, PlaybackService service) {
            super(looper);
            serviceRef = new WeakReference(service);
        }

        @Override
        public void handleMessage(Message msg) {
            PlaybackService service = (PlaybackService) serviceRef.get();
            // Messages that arrive after destruction, or after the service has been collected, are
            // dropped.
            if (service != null && !service.isDestroyed()) {
                if (msg.obj != null) {
                    // The start id is recorded before dispatch, so stopServiceByStartId called
                    // during handling refers to this command.
                    service.setStartId(msg.arg1);
                    service.handleIntent((Intent) msg.obj);
                } else {
                    service.stopSelf();
                }
            }
        }
    }
}
