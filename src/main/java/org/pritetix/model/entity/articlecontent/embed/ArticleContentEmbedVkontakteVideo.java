/*
 * Shows a VK video in a WebView, then switches to a native Media3 player once the page has loaded
 * and requests an HLS stream. setUpClient creates the ExoPlayer and installs the web client. The
 * client's flags loadingFinished and playerShown allow the swap only after loading and only once.
 * After the swap, getEmbedView returns the player view. setAdapter must be called before the swap,
 * because the adapter supplies the media source, and release frees the player.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.adapters.ArticleDetailAdapter;

import org.pritetix.en.R;
import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;

import androidx.media3.exoplayer.source.MediaSource;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public class ArticleContentEmbedVkontakteVideo extends ArticleContentEmbedInfographics {

    /**
     * These fields hold runtime-only state. Being transient, Gson skips them and writeToParcel
     * never writes them, which is why the parcel constructor resets the two flags.
     */
    private transient boolean loadingFinished;
    private transient boolean playerShown;
    private transient ArticleDetailAdapter articleDetailAdapter;
    private transient ExoPlayer player;
    private transient View playerView;
    private transient View playButton;
    private transient View pauseButton;

    public ArticleContentEmbedVkontakteVideo(Parcel source) {
        super(source);
        loadingFinished = false;
        playerShown = false;
    }

    /**
     * After the swap this returns the native player view, so anything asking for the embed view
     * gets the player and not the removed web view.
     */
    @Override
    public View getEmbedView() {
        if (playerShown) {
            return playerView;
        }
        return super.getEmbedView();
    }

    /**
     * Inflates the player layout without attaching it to a parent and binds it to the existing
     * player. The play and pause buttons only flip playWhenReady. This needs player to be
     * non-null, which the caller checks first.
     */
    private View createPlayer(final Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_article_detail_embed_vkontakte_player, null, false);
        PlayerView playerView = view.findViewById(R.id.vkontakte_media_player);
        playerView.setPlayer(player);

        playButton = view.findViewById(R.id.article_detail_media_video_play);
        playButton.setOnClickListener(view1 -> player.setPlayWhenReady(true));

        pauseButton = view.findViewById(R.id.article_detail_media_video_pause);
        pauseButton.setOnClickListener(view1 -> player.setPlayWhenReady(false));

        return view;
    }

    /**
     * Shows exactly one of the two buttons: pause while playing, play otherwise. It needs
     * createPlayer to have run so that both button fields are set.
     */
    private void updateButtons(boolean isPlaying) {
        if (isPlaying) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setUpClient(WebView webView, Context context) {
        // Creates a new ExoPlayer each time the client is set up. The player is not prepared until
        // a stream is found.
        player = new ExoPlayer.Builder(context)
                .setTrackSelector(new DefaultTrackSelector(context))
                .build();
        webView.setWebViewClient(new VkontakteVideoWebClient(context));
    }

    @Override
    protected String getHtml() {
        final String url = super.getHtml();

        // Widens the embed the same way as the Facebook post, so width="640" becomes width="100%".
        return url.replaceAll("width=\"...\"", "width=\"100%\"");
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            // Nulls the field so that a swap posted later logs a warning and does not use a
            // released player.
            player = null;
        }
    }

    @Override
    public void setAdapter(ArticleDetailAdapter articleDetailAdapter) {
        this.articleDetailAdapter = articleDetailAdapter;
    }

    /**
     * A web client that watches resource requests for an HLS stream and swaps the web view for the
     * native player.
     */
    protected class VkontakteVideoWebClient extends ArticleContentEmbed.EmbedWebClient {

        public VkontakteVideoWebClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Requests made while the page is still loading never trigger the swap, because
            // interceptVideoUrl checks this flag.
            loadingFinished = true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The WebView calls this method off the UI thread, which is why interceptVideoUrl
            // posts its view work to the main looper. The request itself is always passed on to
            // the superclass unchanged.
            interceptVideoUrl(request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

        // Once the page has loaded, swaps the web view for a native player when an HLS stream is requested
        private void interceptVideoUrl(final String newUrl) {
            if (loadingFinished && !playerShown && newUrl.contains("video_hls")) {
                // Set before posting, so any further matching requests that arrive before the
                // posted block runs do not queue a second swap.
                playerShown = true;

                new Handler(context.getMainLooper()).post(() -> {
                    if (player != null) {
                        // The player view is added to the same parent the web view's root was
                        // removed from, so it takes that place in the layout.
                        final ViewGroup parent = (ViewGroup) rootView.getParent();
                        parent.removeView(rootView);
                        webView.stopLoading();
                        webView = null;

                        playerView = createPlayer(context);
                        parent.addView(playerView);

                        // Depends on setAdapter having been called; if articleDetailAdapter is
                        // null, this line throws on the main thread.
                        MediaSource mediaSource = articleDetailAdapter.getDataSource().createMediaSource(newUrl, 2);

                        player.setMediaSource(mediaSource);
                        player.prepare();
                        // Remembers both the latest playWhenReady and the latest playback state.
                        // The buttons are refreshed from playWhenReady only when that state is not
                        // idle.
                        player.addListener(new Player.Listener() {

                            private boolean playWhenReady;
                            private int playbackState;

                            @Override
                            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                                this.playWhenReady = playWhenReady;
                                if (playbackState != Player.STATE_IDLE) {
                                    updateButtons(this.playWhenReady);
                                }
                            }

                            @Override
                            public void onPlaybackStateChanged(int playbackState) {
                                this.playbackState = playbackState;
                                if (playbackState != Player.STATE_IDLE) {
                                    updateButtons(this.playWhenReady);
                                }
                            }

                        });

                        // Starts playback as soon as the player is prepared, without waiting for a
                        // tap.
                        player.setPlayWhenReady(true);

                    } else {
                        // This happens when release ran before the posted swap. playerShown stays
                        // true, so no later swap is attempted.
                        Log.w("NATIVE", "Should swap webview with player but player was null");
                    }
                });
            }
        }
    }
}
