package datasource;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.util.EventLogger;

import org.pritetix.utils.AppContextHolder;

/**
 * The parts one player is built from: its track selector, an event logger and media sources for
 * stream URLs, fetched over HTTP under the given user agent.
 */
public class MediaDataSource {
  private final DefaultTrackSelector trackSelector;
  private final EventLogger eventListener;
  private final DefaultMediaSourceFactory mediaSourceFactory;

  public MediaDataSource(String userAgent) {
    trackSelector = new DefaultTrackSelector(AppContextHolder.getAppContext());
    eventListener = new EventLogger(userAgent);
    mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(AppContextHolder.getAppContext(),
        new DefaultHttpDataSource.Factory().setUserAgent(userAgent)));
  }

  /**
   * media3 finds the audio format from the stream itself, so nothing has to be set up before
   * audio plays.
   */
  public static void prepareForAudio() {
  }

  public DefaultTrackSelector getTrackSelector() {
    return trackSelector;
  }

  public AnalyticsListener getEventListener() {
    return eventListener;
  }

  public MediaSource createSource(String url) {
    return mediaSourceFactory.createMediaSource(MediaItem.fromUri(url));
  }
}
