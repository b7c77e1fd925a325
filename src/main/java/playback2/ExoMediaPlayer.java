/*
 * Drives a Media3 ExoPlayer for a playback service through a small state machine (NEW, PREPARING,
 * PLAYING, PAUSED, COMPLETED), either building its own player or reusing one held by the service
 * repository. Public control calls post their work to a handler on the player's application
 * looper, so playback steps run in order on that thread. Player callbacks cache playWhenReady and
 * the playback state, and checkPlaybackState turns them into completion handling or the deferred
 * start of a newly prepared item. A repeating 500 ms progress task publishes position events and
 * feeds analytics milestones. initPlayer, or playMedia which calls it, must have created the
 * handler before any method that posts to it runs.
 */
package playback2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;

import app.log.Logger;

import java.io.IOException;

import datasource.MediaDataSource;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.pritetix.mediaplayer.service.PlaybackService.State;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

import androidx.media3.exoplayer.source.MediaSource;

public class ExoMediaPlayer implements Player.Listener, PlaybackControl {

    /**
     * Owning service, used for audio focus, the notification and stopping itself.
     */
    private PlaybackService service;

    private ExoPlayer player;
    private Handler handler;
    private Media media;

    /**
     * Builds media sources from playback URLs and supplies the source factory and an extra player
     * listener; one instance serves every item this object plays.
     */
    private MediaDataSource sourceFactory;

    /**
     * True only when initPlayer built the ExoPlayer itself; when false, playWhenReady and stop
     * calls are posted to the main looper instead of being made directly.
     */
    private boolean localPlayer;
    /**
     * Set by startPlayback and consumed by checkPlaybackState once the player is READY with
     * playWhenReady set, so each new item triggers play handling once.
     */
    private boolean pendingStart;

    private State state = State.NEW;
    /**
     * Set after the completion event is reported on a natural end, so that event is sent once per
     * item; startPlayback clears it.
     */
    private boolean analyticsStarted;
    /**
     * The 10%, 50% and 90% milestones; each fires at most once per item until startPlayback resets
     * them.
     */
    private boolean milestoneEarly = false;
    private boolean milestoneMid = false;
    private boolean milestoneLate = false;

    /**
     * Last values from the player callbacks, kept so checkPlaybackState can combine both whichever
     * arrives last.
     */
    private int playbackState;
    private boolean playWhenReady;

    /**
     * Reschedules itself every 500 ms only while a player exists and the state is not PREPARING;
     * once either check fails the chain ends until handlePlayState posts it again.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && getState() != State.PREPARING) {

                // For a live item that is playing, a content position of -2000 ms or less moves
                // the player back to its default position.
                if (media != null && media.isLive() && getState() == State.PLAYING && player.getContentPosition() <= -2_000L) {
                    player.seekToDefaultPosition();
                }

                updatePosition();
                // While paused the paused event is repeated on every tick.
                if (getState() == State.PAUSED) {
                    RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_PAUSED");
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public ExoMediaPlayer(PlaybackService service) {
        this.service = service;
        this.sourceFactory = new MediaDataSource("RfeMediaPlayer");
    }

    /**
     * Marks the item COMPLETED, publishes its duration and position, stops progress ticks and
     * gives up audio focus. With stopped true it removes the notification, reports completion and
     * ends the service; with stopped false it reports completion once, then advances to the next
     * item when autoplay is on and one exists, or else leaves the player paused with the
     * notification shown.
     */
    private void onMediaFinished(Media media, long duration, long position, boolean stopped) {
        setState(State.COMPLETED);

        Bundle args = new Bundle();
        args.putParcelable("P_MEDIA", media);
        // Millisecond longs are narrowed to int for the event bundle.
        args.putInt("P_PLAYER_DURATION", (int) duration);
        args.putInt("P_PLAYER_POSITION", (int) position);
        RfeApplication.getInstance().getSettingsStore().postEvent("E_MEDIA_COMPLETED", args);

        handler.removeCallbacks(progressUpdater);

        if (stopped) {
            RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_COMPLETED");
            service.removeNotification();
        }

        service.abandonAudioFocus();

        if (!stopped) {
            if (!analyticsStarted) {
                if (media != null) {
                    if (media.isAudio()) {
                        AnalyticsHelper.trackAudioCompleted(media);
                    } else {
                        AnalyticsHelper.trackVideoCompleted(media);
                    }
                    analyticsStarted = true;
                }
            }
            if (AppPreferences.isMediaAutoPlay() && RfeApplication.getInstance().getServiceRepo().hasNext()) {

                RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_CURRENT_POSITION");
                RfeApplication.getInstance().getServiceRepo().playNext();
            } else {
                setState(State.PAUSED);
                if (player != null)
                    setPlayWhenReadySafe(false);
                handler.removeCallbacks(progressUpdater);
                service.showNotification(false, false, 0);
                RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_PAUSED");
            }
        } else {
            if (media != null) {
                if (media.isAudio()) {
                    AnalyticsHelper.trackAudioCompleted(media);
                } else {
                    AnalyticsHelper.trackVideoCompleted(media);
                }
            }
            // Both calls are made, ending the service whether it was started by id or not.
            service.stopServiceByStartId();
            service.stopSelf();
        }
    }

    /**
     * Runs on the handler thread and dereferences getMedia() without a null check, so an item must
     * be loaded.
     */
    private void pauseInternal() {
        setState(State.PAUSED);
        if (player != null) {
            setPlayWhenReadySafe(false);
        }
        handler.removeCallbacks(progressUpdater);
        RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_PAUSED");
        if (getMedia().isAudio()) {
            AnalyticsHelper.trackAudioPaused(getMedia());
        } else {
            AnalyticsHelper.trackVideoPaused(getMedia());
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * Adopts a player created elsewhere, marks it as not owned so playWhenReady and stop go
     * through the main looper, and schedules play handling; a null player only updates the fields.
     */
    public void attachPlayer(ExoPlayer player, Media media, boolean play) {
        this.player = player;
        this.media = media;
        localPlayer = false;
        if (player != null) {
            player.addListener(this);
            this.player.addListener(sourceFactory.getPlayerListener());
            schedulePlayState(play);
        }
    }

    /**
     * Loads a new item into an existing player: per-item flags are cleared, the URL's source is
     * set and prepared, and PREPARING is entered. Play intent is set first and pendingStart is
     * raised so the READY callback runs play handling once preparation finishes. Does nothing when
     * no player exists.
     */
    private void startPlayback(Media media) {
        if (player != null) {
            handler.removeCallbacks(progressUpdater);
            player.seekTo(0L);
            setPlayWhenReadySafe(true);
            pendingStart = true;
            this.media = media;
            analyticsStarted = false;
            milestoneEarly = false;
            milestoneMid = false;
            milestoneLate = false;
            try {

                String url = media.getPlaybackUrl();

                AudioAttributes.Builder audioMediaBuilder = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC);
                // Passing false leaves audio focus to the service, which requests it in
                // schedulePlayState.
                player.setAudioAttributes(audioMediaBuilder.build(), false);

                Logger.debug("Playing: %s", url);
                Logger.debug("Playing: %s", this.media);

                MediaSource mediaSource = sourceFactory.createMediaSource(url);

                // resetPosition false keeps the position set by the seekTo(0) above.
                player.setMediaSource(mediaSource, false);
                player.prepare();

                Bundle args = new Bundle();
                args.putInt("P_PLAYER_DURATION", 0);
                args.putParcelable("P_PLAYER_INFO", this.media);

                // Entered after prepare(); while PREPARING the progress task stops and
                // stopInternal skips reading duration and position.
                setState(State.PREPARING);
                RfeApplication.getInstance().getSettingsStore().postEvent("E_PLAYER_PREPARING", args);

            } catch (Exception e) {
                ToastUtils.showShortResourceToast(AppContextHolder.getAppContext(), R.string.media_player_msg_cannot_play_audio);
                service.stopSelf();
            }
        }
    }

    /**
     * Reloads the given item's URL, seeks to the saved position in milliseconds and schedules
     * play. Reached when handlePlayState finds the player IDLE; expects a non-null player.
     */
    private void resumeAt(Media media, long position) {

        this.media = media;
        try {
            String url = media.getPlaybackUrl();

            AudioAttributes.Builder audioMediaBuilder = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC);
            player.setAudioAttributes(audioMediaBuilder.build(), false);

            Logger.debug("Resume playing: %s", url);
            Logger.debug("Resume playing: %s", this.media);

            MediaSource mediaSource = sourceFactory.createMediaSource(url);

            player.setMediaSource(mediaSource, false);
            player.prepare();
            player.seekTo(position);
            playNow();
        } catch (Exception e) {
            ToastUtils.showShortResourceToast(AppContextHolder.getAppContext(), R.string.media_player_msg_cannot_play_audio);
            service.stopSelf();
        }
    }

    private void seekToPosition(int position) {
        if (player != null) {
            // Clamps to the reported duration: a request for 90000 ms on a 60000 ms item seeks to
            // 60000.
            player.seekTo(Math.min(position, player.getDuration()));
            updatePosition();
        }
    }

    /**
     * Null-guarded target of the main-looper posts made by setPlayWhenReadySafe.
     */
    private void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * With play true it sets play intent; an IDLE player is reloaded at its current position and
     * the method returns, and the reload's own playNow brings it back here once the player has
     * left IDLE. Otherwise the state mirrors the player's playWhenReady. It then publishes the
     * playing event, records analytics and restarts the progress ticks.
     */
    private void handlePlayState(boolean play) {
        if (play) {
            setPlayWhenReadySafe(true);
            if (player.getPlaybackState() == ExoPlayer.STATE_IDLE) {
                resumeMediaAsync(media, player.getCurrentPosition());
                return;
            } else {
                setState(State.PLAYING);
            }
        } else {
            if (getPlayer().getPlayWhenReady()) {
                setState(State.PLAYING);
            } else {
                setState(State.PAUSED);
            }
        }

        final long duration = player.getDuration();
        long position = player.getCurrentPosition();

        Bundle args = new Bundle();
        args.putInt("P_PLAYER_DURATION", (int) duration);
        args.putInt("P_PLAYER_POSITION", (int) position);
        RfeApplication.getInstance().getSettingsStore().postEvent("E_PLAYER_PLAYING", args);

        if (getMedia() != null) {
            if (getMedia().isAudio()) {
                AnalyticsHelper.trackAudioPlaying(getMedia());
            } else {
                AnalyticsHelper.trackVideoPlaying(getMedia());
            }
        }

        // Removing first keeps a single tick chain running.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 500);
    }

    /**
     * Duration and position are read only outside PREPARING, otherwise 0/0 is reported; finishing
     * with stopped true ends the service.
     */
    private void stopInternal() {
        long duration = 0;
        long position = 0;
        if (getState() != State.PREPARING && player != null) {
            duration = player.getDuration();
            position = player.getCurrentPosition();
            stopPlayerSafely();
        }
        if (media != null)
            Logger.debug("Playback Stopped " + media + " [" + position + "/" + duration + "]");
        onMediaFinished(media, duration, position, true);
    }

    private void stopPlayer() {
        player.stop();
    }

    /**
     * Null media is logged and ignored; the reload itself runs later on the handler thread.
     */
    private synchronized void resumeMediaAsync(Media media, long position) {
        if (media == null) {
            Logger.warn("Trying to resume playing null Media");
            return;
        }
        handler.post(() -> resumeAt(media, position));
    }

    /**
     * Compares duration with position to fire one milestone per call; live items and a null media
     * are skipped. Example: duration 100000 and position 12000 give 8.33, below 10, so the 10%
     * milestone fires. Because of the else-if chain, a jump to 95% fires 10% on this tick, 50% on
     * the next and 90% on the one after. A position of 0 fires nothing because of the position
     * check.
     */
    private void trackProgress(double currentPosition, double duration, Media media) {
        if (media == null) {
            return;
        }

        if (media.isLive()) {
            return;
        }

        if (getMedia() == null) {
            return;
        }

        // duration / position below 10, 2 and 1.11 means more than 10%, 50% and about 90% played
        double result = duration / currentPosition;

        if (result < 10 && !milestoneEarly && currentPosition > 0.) {
            milestoneEarly = true;
            if (media.isAudio()) {
                AnalyticsHelper.trackAudioTenPercent(media);
            } else {
                AnalyticsHelper.trackVideoTenPercent(media);
            }
        } else if (result < 2 && !milestoneMid && currentPosition > 0.) {
            milestoneMid = true;
            if (media.isAudio()) {
                AnalyticsHelper.trackAudioFiftyPercent(media);
            } else {
                AnalyticsHelper.trackVideoFiftyPercent(media);
            }
        } else if (result < 1.11 && !milestoneLate && currentPosition > 0.) {
            milestoneLate = true;
            if (media.isAudio()) {
                AnalyticsHelper.trackAudioNinetyPercent(media);
            } else {
                AnalyticsHelper.trackVideoNinetyPercent(media);
            }
        }
    }

    /**
     * With an owned player the change is applied immediately on the calling thread; with a shared
     * one it is posted to the main looper and lands after work already queued there.
     */
    private void setPlayWhenReadySafe(boolean value) {
        if (localPlayer) {
            if (player != null) {
                player.setPlayWhenReady(value);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(() -> setPlayWhenReady(value));
        }
    }

    // Public

    @Override
    public void load(ExoPlayer owner, Object media, boolean play) {
        // The Object is cast to Media, so any other type throws ClassCastException.
        attachPlayer(owner, (Media) media, play);
    }

    @Override
    public Media getMedia() {
        return media;
    }

    public synchronized State getState() {
        return state;
    }

    /**
     * The state is always stored and logged, but analytics tracking only reacts to a real change:
     * entering PLAYING starts it, entering PAUSED or COMPLETED stops it, and a repeated PLAYING
     * does not restart it.
     */
    private synchronized void setState(State state) {
        boolean same = this.state == state;
        this.state = state;
        Logger.debug("Player state: %s", state.name());
        if (same) {
            return;
        }

        if (state == State.PLAYING && media != null) {
            AnalyticsHelper.getInstance().startMediaTracking(AppContextHolder.getAppContext(), media);
        }
        if ((state == State.PAUSED || state == State.COMPLETED) && media != null) {
            AnalyticsHelper.getInstance().stopMediaTracking(media);
        }
    }

    // Play methods

    public synchronized void playMedia(Media media) {
        // Null is ignored; otherwise the player and handler are created on first use before the
        // load is posted.
        if (media == null) {
            return;
        }
        if (player == null) {
            initPlayer();
        }
        handler.post(() -> startPlayback(media));
    }

    private void playNow() {
        schedulePlayState(true);
    }

    /**
     * Audio focus is requested even when no player exists; play handling is posted only if one
     * does.
     */
    private void schedulePlayState(boolean play) {
        service.requestAudioFocus();
        if (player != null) {
            handler.post(() -> handlePlayState(play));
        }
    }

    /**
     * Uses the same owned-versus-shared split as setPlayWhenReadySafe.
     */
    private void stopPlayerSafely() {
        if (localPlayer) {
            player.stop();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> stopPlayer());
        }
    }

    // Status Listener

    protected void checkPlaybackState() {
        // Called from both listener callbacks. On ENDED the player is rewound to 0 before finish
        // handling, so a later resume starts from the beginning.
        if (playbackState == Player.STATE_ENDED && player != null) {
            if (media != null)
                Logger.debug("Playback Completed " + media + " [" + player.getDuration() + "/" + player.getCurrentPosition() + "]");
            player.seekTo(0L);
            onMediaFinished(media, (int) player.getDuration(), (int) player.getCurrentPosition(), false);

        }
        // Needs all three conditions, so the start fires from whichever callback completes them;
        // clearing the flag first keeps it from firing twice.
        if (pendingStart && playWhenReady && playbackState == Player.STATE_READY) {
            pendingStart = false;
            playNow();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.playWhenReady = playWhenReady;
        checkPlaybackState();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        this.playbackState = state;
        checkPlaybackState();
    }

    /**
     * Picks a recovery per error type. Source errors while online re-prepare the same URL for
     * BehindLiveWindowException and stop otherwise; offline they pause and notify the repository.
     * Renderer errors stop, unexpected errors retry play, and remote errors are only logged.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException playerError = (ExoPlaybackException) error;
            Logger.error(error, "ExoPlaybackException");
            switch (playerError.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    IOException cause = playerError.getSourceException();
                    Logger.error(cause, "Unable to play from source");
                    if (ConnectivityHelper.isInternetAvailable(AppContextHolder.getAppContext())) {
                        if (cause instanceof BehindLiveWindowException && media != null) {
                            Logger.debug("trying to prepare player again");
                            MediaSource mediaSource = sourceFactory.createMediaSource(media.getPlaybackUrl());
                            if (player != null) {
                                player.setMediaSource(mediaSource, false);
                                player.prepare();
                            }
                        } else {
                            stop();
                        }
                    } else {
                        // pause only acts when the state is PLAYING.
                        pause();
                        RfeApplication.getInstance().getServiceRepo().onConnectionLost();
                    }
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    Logger.error(playerError.getRendererException(), "Unable to render media");
                    stop();
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    Logger.error(playerError.getUnexpectedException(), "Unexpected error");
                    playNow();
                    break;
                case ExoPlaybackException.TYPE_REMOTE:
                    Logger.error(playerError, "Remote error");
                    break;
                default:
                    break;
            }
        } else {
            Logger.error(error, "Unknown playback exception type.");
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_FIRST_FRAME_RENDERED");
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Bundle args = new Bundle();
        // Width over height, e.g. 1920 by 1080 gives about 1.78.
        float ratio = (float) videoSize.width / (float) videoSize.height;
        args.putFloat("P_MEDIA_ASPECT_RATIO", ratio);
        RfeApplication.getInstance().getSettingsStore().postEvent("E_PLAYER_ASPECT_RATIO_CHANGED", args);
    }

    // PlaybackControl methods

    @Override
    public synchronized void initPlayer() {
        // Reuses the repository's player when one exists; otherwise builds one with this source
        // factory and stores it there so later instances share it.
        if (RfeApplication.getInstance().getServiceRepo().getExoPlayer() == null) {
            localPlayer = true;
            player = new ExoPlayer.Builder(RfeApplication.getInstance()).setMediaSourceFactory(this.sourceFactory.getMediaSourceFactory()).build();
            RfeApplication.getInstance().getServiceRepo().setExoPlayer(player);
        } else {
            localPlayer = false;
            player = RfeApplication.getInstance().getServiceRepo().getExoPlayer();
        }
        player.addListener(this);
        player.addListener(sourceFactory.getPlayerListener());
        // All posted work runs on the player's application looper, the thread ExoPlayer requires
        // for access.
        handler = new Handler(player.getApplicationLooper());
    }

    @Override
    public void play(Object media) {
        playMedia((Media) media);
    }

    @Override
    public synchronized void resume() {
        State state = getState();
        // Only a PAUSED player resumes; the playing event is sent here, before the posted
        // handlePlayState runs.
        if (state == State.PAUSED && state != State.PREPARING) {
            playNow();
            RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_PLAYING");
        }
    }

    @Override
    public synchronized void stop() {
        // Stopping runs later on the handler thread and ends the service.
        handler.post(() -> stopInternal());
    }

    /**
     * Publishes duration, position and buffered percentage, then checks analytics milestones;
     * called by every progress tick and after seeks.
     */
    protected void updatePosition() {
        if (player != null) {
            long duration = player.getDuration();
            long position = player.getCurrentPosition();
            int buffering = player.getBufferedPercentage();

            Bundle args = new Bundle();
            args.putInt("P_PLAYER_DURATION", (int) duration);
            args.putInt("P_PLAYER_POSITION", (int) position);
            args.putInt("P_PLAYER_BUFFERING", buffering);
            RfeApplication.getInstance().getSettingsStore().postEvent("E_PLAYER_CURRENT_POSITION", args);

            trackProgress(position, duration, media);
        }
    }

    @Override
    public synchronized void pause() {
        // Only a PLAYING player pauses; the state change happens later on the handler thread.
        if (getState() == State.PLAYING) {
            handler.post(() -> pauseInternal());
        }
    }

    @Override
    public synchronized void seekTo(int position) {
        // Seeks are ignored in NEW, PREPARING and COMPLETED.
        if (getState() == State.PLAYING || getState() == State.PAUSED) {
            handler.post(() -> seekToPosition(position));
        }
    }

    @Override
    public synchronized void release() {
        // Marks the item COMPLETED, which stops analytics tracking, releases and drops the player,
        // and clears all pending handler work including progress ticks.
        setState(State.COMPLETED);
        if (player != null) {
            player.release();
            player = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
