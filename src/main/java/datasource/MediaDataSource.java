/*
 * Builds, per instance, the Media3 objects a player needs and exposes them through getters. Its
 * media source factory sends HTTP requests with a user agent derived from the given name, and the
 * same name is the log tag. The createMediaSource methods turn a URL into a MediaSource, either
 * letting the factory infer the format or forcing an adaptive one.
 */
package datasource;

import android.content.Context;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import org.pritetix.utils.AppContextHolder;

/**
 * Media3 pieces for one player: HTTP data sources sent with the given user agent, the media source
 * factory built on them, a track selector and a listener that logs the player's events.
 */
public class MediaDataSource {

    private final String userAgentName;
    private final DefaultMediaSourceFactory mediaSourceFactory;
    private final DefaultTrackSelector trackSelector;
    /**
     * The listener reads userAgentName when events arrive, and by then the constructor has set it.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Log.d(userAgentName, "Playback state " + playbackState);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Log.e(userAgentName, "Player error " + error.getErrorCodeName(), error);
        }
    };

    public MediaDataSource(String userAgentName) {
        this.userAgentName = userAgentName;
        Context context = AppContextHolder.getAppContext();
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, userAgentName));
        // DefaultDataSource.Factory reads local schemes such as file, asset and content itself and
        // routes http and https requests to httpFactory.
        this.mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory));
        this.trackSelector = new DefaultTrackSelector(context);
    }

    /**
     * media3 finds the audio format from the stream itself, so nothing has to be set up before
     * audio plays.
     */
    public static void prepareForAudio() {
    }

    public MediaSource createMediaSource(String url) {
        // With no MIME type set, the factory picks DASH, HLS, SmoothStreaming or progressive from
        // the URL's extension.
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(url));
    }

    /**
     * type is a C.CONTENT_TYPE_* value; adaptive types (DASH, SmoothStreaming, HLS) are built as
     * such whatever the URL looks like.
     */
    public MediaSource createMediaSource(String url, int type) {
        // Non-adaptive types give a null MIME type, and the factory then infers the format from
        // the URL, as the one-argument form does.
        return mediaSourceFactory.createMediaSource(new MediaItem.Builder()
                .setUri(url)
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(type))
                .build());
    }

    public DefaultMediaSourceFactory getMediaSourceFactory() {
        return mediaSourceFactory;
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public Player.Listener getPlayerListener() {
        return playerListener;
    }
}
