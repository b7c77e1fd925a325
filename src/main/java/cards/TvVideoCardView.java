/*
 * Media card variant that adds a texture view for video and a loading indicator. On construction
 * it registers a player listener with the shared PlaybackManager, which shows the indicator from
 * playback callbacks; attachSurface routes video output to this card, and releasePlayer
 * unregisters the listener.
 */
package cards;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import org.pritetix.en.R;

import androidx.media3.common.Player;

import playback.PlaybackManager;

public class TvVideoCardView extends TvMediaCardView {
    private TextureView textureView;

    private View loadingProgress;

    private Player.Listener playerListener;

    /**
     * Tracks whether the listener is currently registered, so releasePlayer unregisters it at most
     * once; nothing registers it again after a release.
     */
    private boolean registered;

    public TvVideoCardView(Context context) {
        super(context, R.layout.tv_video_card_view);
        registered = false;
        playerListener =
                new Player.Listener() {
                    // Each callback reports only one of these two values, so both are cached and
                    // combined in updateLoading.
                    private int playbackState;
                    private boolean playWhenReady;

                    @Override
                    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                        this.playWhenReady = playWhenReady;
                        updateLoading();
                    }

                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        this.playbackState = playbackState;
                        updateLoading();
                    }

                    protected void updateLoading() {
                        // The indicator shows only when the cached state equals 2 and
                        // playWhenReady is true; both start at zero and false, so it stays hidden
                        // until callbacks arrive.
                        setLoadingVisibility(playbackState == 2 && playWhenReady);
                    }

                };
        textureView = findViewById(R.id.texture_view);
        loadingProgress = findViewById(R.id.loading_progress);
        // registered was set to false just above, so this branch always runs in the constructor.
        if (!registered) {
            PlaybackManager.getInstance().addPlayerListener(playerListener);
            registered = true;
        }
    }

    private void setLoadingVisibility(boolean visible) {
        loadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void attachSurface() {
        PlaybackManager.getInstance().attachSurface(textureView);
    }

    public void releasePlayer() {
        if (registered) {
            PlaybackManager.getInstance().removePlayerListener(playerListener);
            // Hides the indicator because no further callbacks will reach this card.
            setLoadingVisibility(false);
            registered = false;
        }
    }
}
