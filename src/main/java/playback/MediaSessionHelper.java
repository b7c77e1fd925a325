/*
 * Owns one MediaSessionCompat and acts as its own callback. The constructor creates the session on
 * the app context, delivers callbacks on the main looper and sets a PendingIntent that opens
 * PlaybackActivity. updateMetadata publishes the media's title and show title together with
 * artwork, loading the bitmap once through Glide and caching it. updatePlaybackState publishes the
 * state and keeps the session active only while the state is STATE_PLAYING. A pause request from
 * the session pauses the shared PlaybackManager player.
 */
package playback;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;


public class MediaSessionHelper extends MediaSessionCompat.Callback
{
    private MediaSessionCompat mediaSession;
    /**
     * Stays null until the first Glide load completes. Until then, each updateMetadata call starts
     * another load.
     */
    private Bitmap artwork;

    public MediaSessionHelper()
    {
        initSession();
    }

    private long getSupportedActions()
    {
        // The value is passed unchanged to setActions in updatePlaybackState.
        long actions = 512L;
        return actions;
    }

    private void initSession()
    {
        final Context context = AppContextHolder.getAppContext();
        final String MEDIA_SESSION_TAG = "MediaSessionService";
        mediaSession = new MediaSessionCompat(context, MEDIA_SESSION_TAG);
        Handler handler = new Handler(Looper.getMainLooper());
        // Because the handler uses the main looper, callbacks such as onPause run on the main
        // thread.
        mediaSession.setCallback(this, handler);
        int MEDIA_SESSION_PENDING_INTENT_REQUEST_CODE = 1;
        final int LAUNCH_FLAG = 201326592;
        // Request code 1 and LAUNCH_FLAG are passed to getActivity as they stand.
        PendingIntent pi = PendingIntent.getActivity(context, MEDIA_SESSION_PENDING_INTENT_REQUEST_CODE,
                new Intent(context, PlaybackActivity.class), LAUNCH_FLAG);
        mediaSession.setSessionActivity(pi);
    }

    public void updateMetadata(final Media media)
    {
        final Context context = AppContextHolder.getAppContext();
        final MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, media.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, media.getShowTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, media.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, media.getShowTitle());
        // Without cached artwork, the metadata is published only when Glide delivers the bitmap.
        // If the load never completes, this call's metadata is never set. Two calls made before
        // the first load finishes each start a load, and whichever finishes last sets the final
        // metadata.
        if (artwork == null)
        {
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.logo_now_playing)
                    .into(new CustomTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, final Transition<? super Bitmap> transition)
                        {
                            artwork = bitmap;
                            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artwork);
                            mediaSession.setMetadata(builder.build());
                        }

                        // Nothing is released here, so the artwork field keeps its bitmap
                        // reference.
                        @Override
                        public void onLoadCleared(final Drawable placeholder)
                        {
                        }
                    });
        }
        else
        {
            // With cached artwork, the metadata is set synchronously on the calling thread.
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artwork);
            mediaSession.setMetadata(builder.build());
        }
    }

    public void updatePlaybackState(final int state)
    {
        final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getSupportedActions());
        float playbackSpeed = 1f;
        // Every update reports an unknown position at speed 1.
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        stateBuilder.setState(state, position, playbackSpeed);
        mediaSession.setPlaybackState(stateBuilder.build());
        // Any state other than STATE_PLAYING, for example paused or stopped, deactivates the
        // session. The isActive checks skip calls that would not change the flag.
        if (state == PlaybackStateCompat.STATE_PLAYING)
        {
            if (!mediaSession.isActive())
            {
                mediaSession.setActive(true);
            }
        }
        else
        {
            if (mediaSession.isActive())
            {
                mediaSession.setActive(false);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The pause is forwarded to the PlaybackManager singleton after the default handling.
        PlaybackManager.getInstance().pausePlayer();
    }
}
