package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.i_2;
import androidx.leanback.widget.c1_2;
import androidx.leanback.widget.c_2;
import androidx.leanback.widget.h1_2;
import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.k1_2;
import androidx.leanback.widget.l0_2;
import androidx.leanback.widget.t0_2;
import androidx.media3.exoplayer.ExoPlayer;

import playback.PlaybackManager;
import playback.VideoPlayerGlue;

import com.bumptech.glide.b_2;

import presenter.CardPresenter;

import tv.DetailTextFragment;
import tv.ExoPlayerAdapter;
import tv.PlaylistListener;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.NextActivity;
import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.UiUtils;

/**
 * Handles video playback with media controls.
 */
public class LeanbackPlaybackFragment extends i_2 implements PlaylistListener
{
    /**
     * Intent extra key that g1 reads to restore nextScreenShown when the screen is opened again.
     */
    public static String nextScreenShownExtra = "next_screen_shown";

    private VideoPlayerGlue playbackHelper;
    private ExoPlayerAdapter playbackAdapter;
    private ExoPlayer player;
    private VideoTextureView videoTextureView;
    private ViewGroup rootView;
    /**
     * Keeps autoplay from opening the next screen more than once for the same media. bindMedia
     * resets it, and g1 may then override it from the intent.
     */
    private boolean nextScreenShown;

    private c_2 relatedAdapter;
    private PlaybackListener playbackListener = new PlaybackListener()
    {
        private void startNextActivity()
        {
            Intent nextIntent = new Intent(B(), NextActivity.class);
            h2(nextIntent);
        }

        private void finishScreen()
        {
            finishActivity();
        }


        @Override
        public void onPlaybackClosed()
        {
            // Both callbacks may arrive off the UI thread, so the work is posted through
            // runOnUiThread.
            if (u0() && A0())
            {
                M1().runOnUiThread(this::finishScreen);
            }
        }

        @Override
        public void onPlaybackEnded()
        {
            // Advances only when autoplay is on, this media has not advanced yet, the queue has a
            // next item and the current media is not live.
            if (u0() && A0())
            {
                if (AppPreferences.isMediaAutoPlay() &&
                        !nextScreenShown &&
                        PlaybackManager.getInstance().hasNext() &&
                        !PlaybackManager.getInstance().getCurrentMedia().isLive())
                {
                    // The next screen is started before this one is finished. The flag is then set
                    // so that a later end event does not start another one.
                    M1().runOnUiThread(this::startNextActivity);
                    B().finish();
                    nextScreenShown = true;
                }
            }
        }

        @Override
        public void showErrorDialog(String error)
        {
            DetailTextFragment.newInstance(error).z2(M1().T(), DetailTextFragment.class.getSimpleName());
        }
    };

    /**
     * With no current media, the screen is closed instead of bound. The player and its rows are
     * built lazily on the first bind.
     */
    private void bindMedia()
    {
        Media media = PlaybackManager.getInstance().getCurrentMedia();

        if (media == null)
        {
            onPlaybackStopped();
            return;
        }
        else if (player == null)
        {
            initPlayer();
        }
        // Cleared for each newly bound media, so autoplay can advance again when it ends.
        nextScreenShown = false;

        playbackHelper.setMedia(media);
        playbackHelper.T(media.getTitle());
        playbackHelper.S(media.getIntroduction());
        playbackHelper.Y(!media.isLive());

        relatedAdapter.h(0, relatedAdapter.n());

        if (media instanceof Audio)
        {
            loadBackgroundImage(((Audio) media).getWideImage());
        }
    }

    /**
     * Builds two rows: the control row from playbackHelper and a row of cards filled from the
     * playback queue. This also assigns relatedAdapter, which bindMedia and onMediaChanged use
     * afterwards.
     */
    private c_2 createRowsAdapter()
    {
        androidx.leanback.widget.h_2 rowPresenterSelector = new androidx.leanback.widget.h_2();
        rowPresenterSelector.c(playbackHelper.q().getClass(), playbackHelper.t());
        rowPresenterSelector.c(k0_2.class, new l0_2());
        c_2 rowsAdapter = new c_2(rowPresenterSelector);

        rowsAdapter.q(playbackHelper.q());

        CardPresenter presenterSelector = new CardPresenter(N1(), R.style.RelatedCardStyle);
        relatedAdapter = new c_2(presenterSelector);

        relatedAdapter.r(0, PlaybackManager.getInstance().getPlaybackQueue());

        rowsAdapter.q(new k0_2(relatedAdapter));

        F2(itemClickListener);

        return rowsAdapter;
    }

    private t0_2 itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> onMediaSelected(itemViewHolder, item, rowViewHolder, (h1_2) row);

    private void onMediaSelected(c1_2.a_2 itemViewHolder, Object item, k1_2.b_2 rowViewHolder, h1_2 row)
    {
        // Selection is ignored when offline, for items that are neither Video nor Audio, for media
        // without a playback URL, and for the media already current.
        if (ConnectivityHelper.isConnected(N1()) && (item instanceof Video || item instanceof Audio))
        {
            Media media = (Media) item;
            if (media.getPlaybackUrl() != null && !media.equals(PlaybackManager.getInstance().getCurrentMedia()))
            {
                PlaybackManager.getInstance().setCurrentMedia(media);
                bindMedia();
            }
        }
    }

    @Override
    public void L0(Bundle savedInstanceState)
    {
        super.L0(savedInstanceState);
        // 1 = dark background
        B2(1);

        // Removed again in Q0.
        PlaybackManager.getInstance().addListener(this);
    }

    @Override
    public View P0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup) super.P0(inflater, container, savedInstanceState);
        videoTextureView = (VideoTextureView) LayoutInflater.from(B()).inflate(R.layout.tv_video_texture, root, false);
        // Index 0 places the video below the views the superclass already added, so those draw on
        // top of it.
        root.addView(videoTextureView, 0);

        this.rootView = root;

        return root;
    }

    @Override
    public void Q0()
    {
        PlaybackManager.getInstance().setRepeatEnabled(false);
        super.Q0();

        PlaybackManager.getInstance().removeListener(this);
    }

    @Override
    public void b1()
    {
        super.b1();
        // The player belongs to PlaybackManager, so only this fragment's references are dropped.
        // The next initPlayer builds fresh adapters around it.
        PlaybackManager.getInstance().onPlaybackEnded();
        releasePlayer();
    }

    public void pausePlayback()
    {
        playbackHelper.fastForward();
    }

    @Override
    public void onPlaybackStopped()
    {
        playbackListener.onPlaybackClosed();
    }

    @Override
    public void g1()
    {
        super.g1();
        // Order matters here. bindMedia resets nextScreenShown, so the intent extra must be read
        // after it or the bind would overwrite it.
        PlaybackManager.getInstance().attachSurface(videoTextureView);
        bindMedia();

        if (u0() && M1().getIntent().hasExtra(nextScreenShownExtra))
        {
            nextScreenShown = M1().getIntent().getBooleanExtra(nextScreenShownExtra, false);
        }
    }

    public void updateKeepScreenOn()
    {
        PlaybackManager.getInstance().setRepeatEnabled(playbackHelper != null && playbackHelper.x());
    }

    @Override
    public void i1()
    {
        super.i1();
        PlaybackManager.getInstance().resumePlayback();
    }

    public void resumePlayback()
    {
        playbackHelper.rewind();
    }

    @Override
    public void onMediaChanged(Media media)
    {
        // A null media skips rebinding the controls, but the queue row is still rebuilt below.
        if (media != null)
        {
            if (player == null)
            {
                initPlayer();
            }

            if (playbackHelper != null)
            {
                playbackHelper.setMedia(media);
                playbackHelper.T(media.getTitle());
                playbackHelper.S(media.getIntroduction());
                playbackHelper.Y(!media.isLive());
            }

            if (media instanceof Audio)
            {
                loadBackgroundImage(media.getImage());
            }
        }

        // The whole queue row is replaced, not merged.
        relatedAdapter.s();
        relatedAdapter.r(0, PlaybackManager.getInstance().getPlaybackQueue());
        relatedAdapter.h(0, relatedAdapter.n());
    }

    @Override
    protected void w2(int errorCode, CharSequence errorMessage)
    {
        // Only error code 0 is logged and closes the screen. All other codes are ignored.
        if (errorCode == 0)
        {
            be.a_2.g("Source Error - %s", errorMessage);
            finishActivity();
        }
    }

    @Override
    protected void y2(int width, int height)
    {
        // The float cast avoids integer division. For example, 1920x1080 gives about 1.78, whereas
        // int division would give 1.
        videoTextureView.setVideoWidthHeightRatio(width / (float) height);
    }

    private void loadBackgroundImage(String imagePath)
    {
        if (H() == null || B() == null) return;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        B().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        String url = UiUtils.buildImageUrl(imagePath, displayMetrics.widthPixels, 0, true);

        com.bumptech.glide.l_2 bitmapGlide = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) b_2.t(H())
                .h()
                .N0(url)
                .n())
                .l(R.drawable.image_placeholder_scaling))
                .j();

        bitmapGlide.E0(new u5.c_2()
        {
            @Override
            public void l(Drawable placeholder)
            {

            }

            public void onBitmapReady(Bitmap resource, v5.d_2 transition)
            {
                BitmapDrawable drawable = new BitmapDrawable(LeanbackPlaybackFragment.this.d0(), resource);
                if (LeanbackPlaybackFragment.this.B() != null)
                    LeanbackPlaybackFragment.this.B().findViewById(R.id.playback_controls_fragment).setBackground(drawable);
            }

            @Override
            public void f(Drawable errorDrawable)
            {
                super.f(errorDrawable);

                if (LeanbackPlaybackFragment.this.B() != null)
                    LeanbackPlaybackFragment.this.B().findViewById(R.id.playback_controls_fragment).setBackground(errorDrawable);
            }

            @Override
            public void i(Object resource, v5.d_2 transition)
            {
                onBitmapReady((Bitmap) resource, transition);
            }
        });
    }


    private void finishActivity()
    {
        if (u0())
        {
            M1().finish();
        }
    }

    private void releasePlayer()
    {
        player = null;
        playbackHelper = null;
        playbackAdapter = null;
    }

    /**
     * Wraps the shared player from PlaybackManager in a new adapter and glue. It must run before
     * any use of playbackHelper or relatedAdapter.
     */
    private void initPlayer()
    {
        player = PlaybackManager.getInstance().getPlayer();

        playbackAdapter = new ExoPlayerAdapter(N1(), playbackListener, player, 16);
        playbackHelper = new VideoPlayerGlue(N1(), playbackAdapter);

        playbackHelper.o(new androidx.leanback.app.j_2(this));

        playbackHelper.b(new r1.b_2.b_3()
        {
            @Override
            public void a(r1.b_2 controller)
            {
                super.a(controller);

                finishActivity();
            }

            @Override
            public void c(r1.b_2 controller)
            {
                super.c(controller);

                if (controller.g())
                {
                    p2(true);
                    controller.n();
                }
            }
        });

        p2(false);

        playbackHelper.P(false);

        c_2 rowsAdapter = createRowsAdapter();

        A2(rowsAdapter);

        // 4 = playback ended
        if (player.d() == 4)
        {
            player.w();
        }
    }

    public interface PlaybackListener
    {
        void onPlaybackClosed();

        void onPlaybackEnded();

        void showErrorDialog(String error);
    }
}
