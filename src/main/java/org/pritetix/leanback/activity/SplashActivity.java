/*
 * Plays a bundled intro video once, then moves on when playback ends or fails. The texture view
 * stays invisible until the player is ready and then fades in, with its aspect ratio taken from
 * the reported video size. The home activity opens once first launch has finished or LoggingConfig
 * reports a single entry; otherwise language selection starts in a cleared task. onPause releases
 * the player and finishes this activity, so it is never resumed.
 */
package org.pritetix.leanback.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import org.pritetix.en.R;
import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.AppPreferences;

import app.config.LoggingConfig;
import app.keys.ViewModelActivity;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.util.EventLogger;

public class SplashActivity extends ViewModelActivity {

  private ExoPlayer player;
  private VideoTextureView videoView;

  private void proceedToNextScreen() {
    if (AppPreferences.isFirstLaunchFinished() || LoggingConfig.hasSingleEntry()) {
      openLeanback();
    } else {
      startActivity(GuidedStepActivity.createSelectLanguageIntent(this, false, false)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
      finish();
    }
  }

  private void openLeanback() {
    // This activity is not finished here; launching the next screen pauses it, and onPause then
    // finishes it.
    startActivity(new Intent(this, LeanbackActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.tv_video_texture);

    videoView = findViewById(R.id.video_surface);
    // Starting fully transparent keeps the view hidden until the READY state triggers the fade-in.
    videoView.setAlpha(0);

    final DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
    DefaultMediaSourceFactory f = new DefaultMediaSourceFactory(this);
    player = new ExoPlayer.Builder(this).setMediaSourceFactory(f).setTrackSelector(trackSelector).build();
    player.addAnalyticsListener(new EventLogger());
    player.addListener(new Player.Listener() {

      @Override
      public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
          proceedToNextScreen();
        } else if (playbackState == Player.STATE_READY) {
          // The alpha check limits the fade to the first READY, so later READY states after
          // buffering do not restart it.
          if (videoView.getAlpha() == 0) {
            videoView.animate()
                .alpha(1)
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new LinearInterpolator());
          }
        }
      }

      @Override
      public void onVideoSizeChanged(VideoSize videoSize) {
        // Example: 1920 by 1080 gives a ratio of about 1.78.
        videoView.setVideoWidthHeightRatio((float) videoSize.width / videoSize.height);
      }

      @Override
      public void onPlayerError(PlaybackException error) {
        proceedToNextScreen();
      }
    });

    AnalyticsHelper.trackAppStart();

    // Bind the player to the view.
    player.setVideoTextureView(videoView);
    // Setting play-when-ready before prepare makes playback start as soon as enough media is
    // buffered.
    player.setPlayWhenReady(true);

    // Build the media item.
    final MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse("asset:///intro.mp4")).build();

    // Create a media source that represents the media item.
    final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(this)).createMediaSource(mediaItem);

    // Set the media source to be played.
    player.setMediaSource(mediaSource);

    // Prepare the player.
    player.prepare();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The view is detached before the player is stopped and released, and finishing afterwards
    // means the paused splash never resumes with a released player.
    player.clearVideoTextureView(videoView);
    player.stop();
    player.release();
    finish();
  }
}
