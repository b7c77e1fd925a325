/*
 * Bridges a shared ExoPlayer to Leanback's PlayerAdapter contract. While attached to a host it is
 * registered as the player's listener and turns each player event into the matching Callback
 * calls, and a self-reposting Runnable on the main Handler feeds position and buffer updates while
 * enabled. Reads such as duration and position, and seeks, go straight to the player, with unknown
 * values mapped to -1; only play and pause are routed through the PlaybackManager singleton.
 */
package playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;

/**
 * Leanback player adapter over the shared ExoPlayer. Play and pause go through PlaybackManager so
 * its player state stays in step; the end of playback and description clicks go to the screen's
 * PlaybackListener.
 */
public class VideoPlayerAdapter extends PlayerAdapter implements Player.Listener {

  private final LeanbackPlaybackFragment.PlaybackListener playbackListener;
  private final ExoPlayer player;
  private final int updatePeriodMs;
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Reports position and buffer, then reposts itself after updatePeriodMs, so one post keeps it
   * running until removeCallbacks stops it.
   */
  private final Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      getCallback().onCurrentPositionChanged(VideoPlayerAdapter.this);
      getCallback().onBufferedPositionChanged(VideoPlayerAdapter.this);
      handler.postDelayed(this, updatePeriodMs);
    }
  };

  public VideoPlayerAdapter(Context context, LeanbackPlaybackFragment.PlaybackListener playbackListener, ExoPlayer player, int updatePeriodMs) {
    this.playbackListener = playbackListener;
    this.player = player;
    this.updatePeriodMs = updatePeriodMs;
  }

  public void onDescriptionClicked(String text) {
    playbackListener.showErrorDialog(text);
  }

  @Override
  public void onAttachedToHost(PlaybackGlueHost host) {
    player.addListener(this);
    // Pushes the player's current state at attach time, since the listener only hears later
    // changes.
    getCallback().onPreparedStateChanged(this);
    getCallback().onPlayStateChanged(this);
  }

  @Override
  public void onDetachedFromHost() {
    player.removeListener(this);
    // Stops the updater too, so no progress callbacks fire after the host is gone.
    handler.removeCallbacks(progressUpdater);
  }

  @Override
  public void setProgressUpdatingEnabled(boolean enabled) {
    // Removing first means repeated enable calls still leave a single running loop.
    handler.removeCallbacks(progressUpdater);
    if (enabled) {
      handler.post(progressUpdater);
    }
  }

  @Override
  public boolean isPrepared() {
    return player.getPlaybackState() != Player.STATE_IDLE;
  }

  @Override
  public boolean isPlaying() {
    int state = player.getPlaybackState();
    // Buffering or ready with playWhenReady set counts as playing; paused, idle and ended do not.
    return state != Player.STATE_IDLE && state != Player.STATE_ENDED && player.getPlayWhenReady();
  }

  @Override
  public void play() {
    PlaybackManager.getInstance().resumePlayback();
  }

  @Override
  public void pause() {
    PlaybackManager.getInstance().pausePlayer();
  }

  @Override
  public void seekTo(long positionMs) {
    player.seekTo(positionMs);
  }

  @Override
  public long getDuration() {
    long duration = player.getDuration();
    // C.TIME_UNSET, for example before the media's length is known, becomes -1.
    return duration == C.TIME_UNSET ? -1 : duration;
  }

  @Override
  public long getCurrentPosition() {
    return isPrepared() ? player.getCurrentPosition() : -1;
  }

  @Override
  public long getBufferedPosition() {
    return player.getBufferedPosition();
  }

  @Override
  public void onPlaybackStateChanged(int state) {
    getCallback().onPreparedStateChanged(this);
    // Every state change refreshes all four values, so the controls never depend on which state
    // came before.
    getCallback().onBufferingStateChanged(this, state == Player.STATE_BUFFERING);
    getCallback().onDurationChanged(this);
    getCallback().onPlayStateChanged(this);
    if (state == Player.STATE_ENDED) {
      // Leanback's completion callback runs before the screen's listener hears of the end.
      getCallback().onPlayCompleted(this);
      playbackListener.onPlaybackEnded();
    }
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    getCallback().onPlayStateChanged(this);
  }

  @Override
  public void onVideoSizeChanged(VideoSize videoSize) {
    getCallback().onVideoSizeChanged(this, videoSize.width, videoSize.height);
  }

  /**
   * The error code is the ExoPlaybackException type, so a source error is 0.
   */
  @Override
  public void onPlayerError(PlaybackException error) {
    int code = error instanceof ExoPlaybackException ? ((ExoPlaybackException) error).type : error.errorCode;
    getCallback().onError(this, code, error.getMessage());
  }
}
