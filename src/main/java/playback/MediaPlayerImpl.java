/*
 * Drives one ExoPlayer and turns its callbacks into a coarse PlaybackService.State, posting
 * playback events to the application's settings store and reporting analytics. playMedia builds a
 * media source through MediaDataSource, prepares it and sets playPending; the listener callbacks
 * store playWhenReady and playbackState, and handleStateChange then starts playback once the
 * player reports READY, or reports completion once on ENDED. While playing, positionUpdater runs
 * on a Handler bound to the player's application looper and posts position events and progress
 * milestones. startMedia posts prepareMedia to that same handler to reset the milestone flags, and
 * state is read and written under the instance lock.
 */
package playback;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;

import app.log.Logger;

import java.io.IOException;

import playback2.PlaybackControl;

import datasource.MediaDataSource;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * Registered as a Player.Listener in initPlayer, so ExoPlayer delivers these callbacks on the
 * player's application looper.
 */
public class MediaPlayerImpl implements PlaybackControl, Player.Listener {

	/**
	 * Rebuilt by initPlayer and set to null by release; only playMedia rebuilds a missing player,
	 * while pause, resume and seekTo use it directly.
	 */
	private ExoPlayer exoPlayer;
	private final MediaDataSource dataSource;
	/**
	 * playbackState and playWhenReady hold the last values from the two callbacks, so
	 * handleStateChange can test them together.
	 */
	private int playbackState;
	private boolean playWhenReady;
	/**
	 * Set by playMedia and cleared by handleStateChange when it starts playback, so startPlayback
	 * runs once per load.
	 */
	private boolean playPending;
	/**
	 * Guards completion so that repeated ENDED callbacks report it only once, until a non-ENDED
	 * state re-arms it.
	 */
	private boolean endedPosted;
	/**
	 * Starts as NEW and changes only through setState, which also fires analytics and updates the
	 * session.
	 */
	private PlaybackService.State state = PlaybackService.State.NEW;
	private MediaSessionHelper sessionController;
	private TextureView surfaceView;
	private Handler handler;
	private Media media;
	/**
	 * One flag per threshold in trackProgress; prepareMedia resets all four when a new item starts
	 * through startMedia.
	 */
	private boolean milestone10Sent = false;
	private boolean milestone2Sent = false;
	private boolean milestone111Sent = false;
	private boolean milestone101Sent = false;

	public MediaPlayerImpl() {
		// The data source must exist before initPlayer, because the player builder takes its track
		// selector.
		this.dataSource = new MediaDataSource("LeanbackMediaPlayer");

		initPlayer();
	}

	private void clearVideoSurface(TextureView surfaceView) {
		if (surfaceView != null) {
			// Nothing is cleared when no view was attached before, so a null previous view is a
			// no-op.
			exoPlayer.clearVideoTextureView(surfaceView);
		}
	}

	public ExoPlayer getExoPlayer() {
		return exoPlayer;
	}

	@Override
	public Media getMedia() {
		return media;
	}

	/**
	 * getCurrentPosition() over getDuration() plus 0.01, capped at 1, e.g. 300 / 1000 + 0.01 = 0.31. Without a
	 * player it is 0.
	 */
	public Float getProgress() {
		if (exoPlayer == null) {
			return 0f;
		}
		return Math.min((float) exoPlayer.getCurrentPosition() / exoPlayer.getDuration() + 0.01f, 1f);
	}

	public synchronized PlaybackService.State getState() {
		return state;
	}

	@Override
	public void load(ExoPlayer exoPlayer, Object object, boolean playWhenReady) {
		onMediaPrepared(exoPlayer, (Media) object, playWhenReady);
	}

	public void onMediaPrepared(ExoPlayer exoPlayer, Media media, boolean playWhenReady) {}

	public synchronized void setSurface(TextureView surfaceView) {
		if (exoPlayer != null) {
			// TextureView given
			if (surfaceView != null) {
				Logger.debug("SurfaceView set to %s", surfaceView.toString());
				// Surface not null, set it to exoplayer if it's not the same surface
				if (!surfaceView.equals(this.surfaceView)) {
					// Clearing the previous view first releases the player's hold on it; a repeat
					// call with the same view skips this and only re-enables the renderer below.
					clearVideoSurface(this.surfaceView);
					exoPlayer.setVideoTextureView(surfaceView);
					this.surfaceView = surfaceView;
				}
				// The same track selector was passed to the player builder, so this parameter
				// change applies to the running player.
				dataSource.getTrackSelector().setParameters(dataSource.getTrackSelector().buildUponParameters().setRendererDisabled(findAudioTrack(), false));
			} else {
				// TextureView set to null
				dataSource.getTrackSelector().setParameters(dataSource.getTrackSelector().buildUponParameters().setRendererDisabled(findAudioTrack(), true));
				Logger.debug("SurfaceView set to null");
				clearVideoSurface(this.surfaceView);
				this.surfaceView = null;
			}
		} else {
			Logger.error("ExoPlayer is null!");
		}

	}

	public void setRepeat(boolean repeatMode) {
		if (repeatMode) {
			// setState calls this with true only for PLAYING, so the session receives 3 while
			// playing and 1 in every other state.
			sessionController.updatePlaybackState(3);
		} else {
			sessionController.updatePlaybackState(1);
		}
	}

	/**
	 * Registers this and the data source listener on the new player. The handler runs on the
	 * player's application looper, where positionUpdater and prepareMedia are posted.
	 */
	@Override
	public synchronized void initPlayer() {
		// Any player built here shares the data source's track selector, so setSurface's renderer
		// changes still apply after a rebuild.
		exoPlayer = new ExoPlayer.Builder(RfeApplication.getInstance()).setTrackSelector(dataSource.getTrackSelector()).build();
		exoPlayer.addListener(this);
		exoPlayer.addListener(dataSource.getPlayerListener());
		sessionController = new MediaSessionHelper();
		handler = new Handler(exoPlayer.getApplicationLooper());
	}

	private synchronized void setState(PlaybackService.State state) {

		// Analytics fire only on a real change: entering PLAYING reports a start, and entering
		// PAUSED or COMPLETED reports a stop; a repeated state only logs and refreshes the
		// session.
		if (this.state != state) {
			if (state == PlaybackService.State.PLAYING && media != null) {
				AnalyticsHelper.getInstance().onPlaybackStarted(AppContextHolder.getAppContext(), media);
			}
			if((state == PlaybackService.State.PAUSED || state == PlaybackService.State.COMPLETED) && media != null) {
				AnalyticsHelper.getInstance().onPlaybackStopped(media);
			}
		}
		this.state = state;
		setRepeat(state == PlaybackService.State.PLAYING);
		Logger.debug("Player state: %s", state.name());
	}

	@Override
	public void onPlayWhenReadyChanged(boolean ready, int reason) {
		// Each callback stores its value before calling handleStateChange, which reads both fields
		// together.
		playWhenReady = ready;
		handleStateChange();
	}

	@Override
	public void onPlaybackStateChanged(int state) {
		playbackState = state;
		if (state != Player.STATE_ENDED) {
			// Any state other than ENDED re-arms completion, so a later ENDED, for example after
			// the item is played again, is reported again.
			endedPosted = false;
		}
		handleStateChange();
	}

	@Override
	public void onPlayerError(PlaybackException error) {
		Logger.logError(error, "ExoPlaybackException");
		if(error instanceof ExoPlaybackException) {
			ExoPlaybackException exception = (ExoPlaybackException) error;
			switch (exception.type) {
				// Source errors branch on connectivity: with a connection a
				// BehindLiveWindowException re-prepares the item and any other source error stops;
				// without one the player pauses and the service repo is told the connection was
				// lost.
				case ExoPlaybackException.TYPE_SOURCE:
					IOException sourceException = exception.getSourceException();
					Logger.logError(sourceException, "Unable to play from source");
					if (ConnectivityHelper.isInternetAvailable(AppContextHolder.getAppContext())) {
						if (sourceException instanceof BehindLiveWindowException) {
							Log.d("LIVEREFACTORING", "tryint to prepare player again");
							// Rebuilds the source from the current media's URL and sets it with
							// resetPosition false, so the player keeps its position instead of
							// returning to the start.
							MediaSource mediaSource = dataSource.createMediaSource(media.getPlaybackUrl());
							exoPlayer.setMediaSource(mediaSource, false);
							exoPlayer.prepare();
						} else {
							stop();
						}
					} else {
						pause();
						RfeApplication.getInstance().getServiceRepo().onConnectionLost();
					}
					break;
				case ExoPlaybackException.TYPE_RENDERER:
					Logger.logError(exception.getRendererException(), "Unable to render media");
					stop();
					break;
				case ExoPlaybackException.TYPE_UNEXPECTED:
					Logger.logError(exception.getUnexpectedException(), "Unexpected error");
					// Retries through startPlayback, which sets playWhenReady and, when the player
					// is idle, returns without changing state.
					startPlayback(exoPlayer);
					break;
				case ExoPlaybackException.TYPE_REMOTE:
					Logger.logError(exception, "Remote error");
				default:
					break;
			}
		} else {
			Logger.logError(error, "Unknown PlaybackException");
		}
	}

	@Override
	public void play(Object object) {
		startMedia((Media) object);
	}

	@Override
	public synchronized void pause() {
		setState(PlaybackService.State.PAUSED);
		exoPlayer.setPlayWhenReady(false);
		// Stops position events; startPlayback posts the updater again on the next start.
		handler.removeCallbacks(positionUpdater);
	}

	@Override
	public synchronized void release() {
		// The field is null afterwards; playMedia rebuilds the player through initPlayer, but the
		// other controls need a player.
		exoPlayer.release();
		exoPlayer = null;
	}

	@Override
	public synchronized void stop() {
		long progress = 0;
		long duration = 0;
		// In PREPARING the player is neither read nor stopped, so the completion event carries
		// zeros.
		if (getState() != PlaybackService.State.PREPARING && exoPlayer != null) {
			progress = exoPlayer.getDuration();
			duration = exoPlayer.getCurrentPosition();
			exoPlayer.stop();
		}
		if(media != null) {
			Logger.debug("Playback Stopped " + media + " [" + duration + "/" + progress + "]");
		}
		// fullStop true also sends E_PLAYER_COMPLETED; a natural end through handleStateChange
		// passes false and only posts E_MEDIA_COMPLETED.
		onPlaybackCompleted(media, progress, duration, true);
	}

	private void onPlaybackCompleted(Media media, long progress, long duration, boolean fullStop) {
		// COMPLETED is set first, so a change from PLAYING or PAUSED reports the analytics stop
		// before the event is posted.
		setState(PlaybackService.State.COMPLETED);
		Bundle bundle = new Bundle();
		bundle.putParcelable("P_MEDIA", media);
		bundle.putInt("P_PLAYER_DURATION", (int) progress);
		bundle.putInt("P_PLAYER_POSITION", (int) duration);
		RfeApplication.getInstance().getSettingsStore().postEvent("E_MEDIA_COMPLETED", bundle);
		if(media != null) {
			if (media.isAudio()) {
				AnalyticsHelper.trackAudioComplete(media);
			} else {
				AnalyticsHelper.trackVideoComplete(media);
			}
		}
		if(fullStop) {
			RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_COMPLETED");
		}
	}

	@Override
	public synchronized void resume() {
		// Only a PAUSED player resumes; NEW, PREPARING, PLAYING and COMPLETED are ignored.
		if (getState() == PlaybackService.State.PAUSED && getState() != PlaybackService.State.PREPARING) {
			startPlayback(exoPlayer);
		}
	}

	@Override
	public synchronized void seekTo(int position) {
		if(getState() == PlaybackService.State.PLAYING || getState() == PlaybackService.State.PAUSED) {
			// Clamps to the duration, e.g. seekTo(90000) on a 60000 ms item seeks to 60000; calls
			// in other states are ignored.
			exoPlayer.seekTo(position > exoPlayer.getDuration() ? exoPlayer.getDuration() : position);
		}
	}

	/**
	 * Returns before changing state or scheduling the updater when the playback state is 1 (idle). With a null player
	 * the updater is still posted, but it returns at once.
	 */
	private void startPlayback(ExoPlayer exoPlayer) {
		if(exoPlayer != null) {
			exoPlayer.setPlayWhenReady(true);

			if(exoPlayer.getPlaybackState() == 1) {
				return;
			}

			// Entering PLAYING reports the analytics start and sends 3 to the session through
			// setRepeat.
			setState(PlaybackService.State.PLAYING);

			long duration = exoPlayer.getDuration();
			long progress = exoPlayer.getCurrentPosition();

			Bundle bundle = new Bundle();
			bundle.putInt("P_PLAYER_DURATION", (int) duration);
			bundle.putInt("P_PLAYER_POSITION", (int) progress);
			RfeApplication.getInstance().getSettingsStore().postEvent("E_PLAYER_PLAYING", bundle);

		} else {
			Logger.warn("Exoplayer is null, cannot start player");
		}
		// Removing before posting keeps a single pending updater, so repeated starts do not stack
		// several 15 ms loops.
		handler.removeCallbacks(positionUpdater);
		handler.postDelayed(positionUpdater, 15);
	}

	public synchronized void startMedia(Media media) {
		// The posted prepareMedia runs on the player's looper; when startMedia is called on that
		// looper's thread it runs only after playMedia returns, then seeks to 0 and resets the
		// milestones.
		handler.post(() -> prepareMedia(media));
		playMedia(media, 0);
	}

	public synchronized void playMediaAt(Media media, long startPosition) {
		// Unlike startMedia this posts no prepareMedia, so the milestone flags keep their values
		// from the previous item.
		playMedia(media, startPosition);
	}

	public synchronized void playMedia(Media media, long startPosition) {
		if(media == null) {
			Logger.warn("Media is null, cannot start playback");
			return;
		}
		if(exoPlayer == null) {
			// Rebuilds the player after release, so playback can start again without a new
			// instance.
			initPlayer();
		}
		if(media instanceof Audio) {
			MediaDataSource.prepareForAudio();
		}
		exoPlayer.setPlayWhenReady(true);
		// playPending lets handleStateChange call startPlayback once the player first reports
		// READY with playWhenReady true.
		playPending = true;

		this.media = media;
		sessionController.updateMetadata(media);

		String playbackUrl;

		try {
			playbackUrl = this.media.getPlaybackUrl();
			AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC);
			exoPlayer.setAudioAttributes(builder.build(), false);
			Logger.debug("Playing: %s", playbackUrl);
			Logger.debug("Playing: %s", this.media);
			MediaSource mediaSource = dataSource.createMediaSource(playbackUrl);
			// resetPosition true drops the old item's position; the seek after prepare then starts
			// at startPosition, 0 from startMedia.
			exoPlayer.setMediaSource(mediaSource, true);
			exoPlayer.prepare();
			exoPlayer.seekTo(startPosition);

			Bundle bundle = new Bundle();
			bundle.putInt("P_PLAYER_DURATION", 0);
			bundle.putParcelable("P_PLAYER_INFO", this.media);
			// PREPARING makes positionUpdater return early, makes stop skip the player, and is
			// ignored by resume and seekTo until startPlayback sets PLAYING.
			setState(PlaybackService.State.PREPARING);

			if(this.media.isAudio()) {
				AnalyticsHelper.trackAudioStart(this.media);
			} else {
				AnalyticsHelper.trackVideoStart(this.media);
			}

		} catch (Exception e) {
			// An exception before setState leaves the earlier state in place, though media and
			// playPending are already set.
			ToastUtils.showShortResourceToast(AppContextHolder.getAppContext(), R.string.media_player_msg_cannot_play_audio);
		}
	}

	/**
	 * Returns the first renderer index whose type is 2 (video), or -1 when none matches.
	 */
	private int findAudioTrack() {
		for (int i = 0; i < getExoPlayer().getRendererCount(); i++) {
			if (getExoPlayer().getRendererType(i) == 2) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reschedules itself every 15 ms while playing or paused; it stops only when the player is
	 * null or PREPARING, and pause() removes it. For live media that is playing, it seeks to the
	 * default position when its position has fallen 2000 ms or more behind the live window.
	 */
	private Runnable positionUpdater = new Runnable() {
		@Override
		public void run() {
			if(exoPlayer == null || getState() == PlaybackService.State.PREPARING) {
				return;
			}
			if(media != null && media.isLive() && getState() == PlaybackService.State.PLAYING
					&& exoPlayer.getContentPosition() <= -2000) {
				exoPlayer.seekToDefaultPosition();
			}
			long duration = exoPlayer.getDuration();
			long progress = exoPlayer.getCurrentPosition();

			Bundle bundle = new Bundle();
			bundle.putInt("P_PLAYER_DURATION", (int) duration);
			bundle.putInt("P_PLAYER_POSITION", (int) progress);
			// Buffered percentage comes straight from ExoPlayer and is posted together with the
			// position.
			bundle.putInt("P_PLAYER_BUFFERING", exoPlayer.getBufferedPercentage());
			RfeApplication.getInstance().getSettingsStore().postEvent("E_PLAYER_CURRENT_POSITION", bundle);

			// Uses the same position and duration that were just posted, so the events and
			// milestones agree.
			trackProgress(progress, duration, media);

			if (getState() == PlaybackService.State.PAUSED) {
				RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_PAUSED");
			}

			// Re-posts itself every 15 ms until one of the early returns above stops the loop.
			handler.postDelayed(this, 15);
		}
	};

	// Reports each viewing milestone once, based on the ratio of duration to position
	private void trackProgress(double progress, double duration, Media media) {
		if(media.isLive()) {
			return;
		}
		// Ratio of duration to position, e.g. 1000 / 120 = 8.3 passes the ten percent test;
		// because the tests are else-if, a tick reports at most one milestone, so at 950 of 1000
		// (ratio 1.05) ten, half and ninety percent arrive on three successive ticks and the 1.01
		// test is not met.
		double actual = duration / progress;
		if (actual < 10 && !milestone10Sent && progress > 0) {
			milestone10Sent = true;
			if (media.isAudio()) {
				AnalyticsHelper.trackAudioTenPercent(media);
			} else {
				AnalyticsHelper.trackVideoTenPercent(media);
			}
		} else if (actual < 2 && !milestone2Sent && progress > 0) {
			milestone2Sent = true;
			if (media.isAudio()) {
				AnalyticsHelper.trackAudioHalf(media);
			} else {
				AnalyticsHelper.trackVideoHalf(media);
			}
		} else if (actual < 1.11 && !milestone111Sent && progress > 0) {
			milestone111Sent = true;
			if (media.isAudio()) {
				AnalyticsHelper.trackAudioNinetyPercent(media);
			} else {
				AnalyticsHelper.trackVideoNinetyPercent(media);
			}
		} else if (actual < 1.01 && !milestone101Sent && progress > 0) {
			milestone101Sent = true;
			if (media.isAudio()) {
				AnalyticsHelper.trackAudioComplete(media);
			} else {
				AnalyticsHelper.trackVideoComplete(media);
			}
		}
	}

	private void prepareMedia(Media media) {
		if (exoPlayer != null) {
			// Cancels an updater still pending from the previous item; startPlayback posts it
			// again when the new item is READY.
			handler.removeCallbacks(positionUpdater);
			exoPlayer.seekTo(0);
			// Assigns the media that playMedia already set and clears every milestone flag for the
			// new item.
			this.media = media;
			milestone10Sent = false;
			milestone2Sent = false;
			milestone111Sent = false;
			milestone101Sent = false;
		}
	}

	private void handleStateChange() {
		if (playbackState == Player.STATE_ENDED && !endedPosted) {
			endedPosted = true;
			if(media != null) {
				Logger.debug("Playback Completed " + media + " [" + exoPlayer.getDuration() + "/" + exoPlayer.getCurrentPosition() + "]");
			}
			// Completion is reported with fullStop false, so E_PLAYER_COMPLETED is not sent for a
			// natural end.
			onPlaybackCompleted(media, (int) exoPlayer.getDuration(), (int) exoPlayer.getCurrentPosition(), false);
		}

		// Only a load started by playMedia starts playback here; READY after a later seek or
		// rebuffer leaves playPending false and does not re-run startPlayback.
		if (playPending && playWhenReady && playbackState == Player.STATE_READY) {
			playPending = false;
			startPlayback(exoPlayer);
		}
	}
}
