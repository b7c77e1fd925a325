/*
 * Runs a leanback playback screen on the shared player that PlaybackManager owns. onResume
 * attaches the video surface and binds the current media, building the adapter, glue and rows on
 * first use, and onPause clears those references so the next resume rebuilds them. The rows show
 * the transport controls above a list of the playback queue, and picking a queue item makes it the
 * current media and rebinds. PlaybackManager calls back through onMediaChanged and
 * onPlaybackStopped. The inner PlaybackListener turns a playback end into opening NextActivity
 * when autoplay applies, and the glue's completion callback finishes the activity.
 */
package org.pritetix.leanback.fragment;

import app.log.Logger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.app.PlaybackSupportFragmentGlueHost;
import androidx.leanback.media.PlaybackGlue;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.media3.exoplayer.ExoPlayer;

import playback.PlaybackManager;
import playback.VideoPlayerGlue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.pritetix.leanback.widget.CardPresenter;

import app.tv.fragment.DetailTextFragment;
import playback.PlaylistListener;
import playback.VideoPlayerAdapter;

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
public class LeanbackPlaybackFragment extends PlaybackSupportFragment implements PlaylistListener
{
    /**
     * Intent extra key that onResume reads to restore nextScreenShown when the screen is opened again.
     */
    public static String nextScreenShownExtra = "next_screen_shown";

    /**
     * Player, adapter and glue are created together in initPlayer and cleared together in
     * releasePlayer; a null player tells bindMedia and onMediaChanged that they must rebuild them.
     */
    private VideoPlayerGlue playbackHelper;
    private VideoPlayerAdapter playbackAdapter;
    private ExoPlayer player;
    private VideoTextureView videoTextureView;
    private ViewGroup rootView;
    /**
     * Keeps autoplay from opening the next screen more than once for the same media. bindMedia
     * resets it, and onResume may then override it from the intent.
     */
    private boolean nextScreenShown;

    /**
     * Holds the queue cards; it is created in createRowsAdapter, so it stays null until the first
     * initPlayer, which is why onMediaChanged checks it.
     */
    private ArrayObjectAdapter relatedAdapter;
    /**
     * Passed to each VideoPlayerAdapter built in initPlayer; onPlaybackClosed and onPlaybackEnded
     * act only while the fragment is added and resumed, so such events arriving after onPause are
     * dropped.
     */
    private PlaybackListener playbackListener = new PlaybackListener()
    {
        private void startNextActivity()
        {
            Intent nextIntent = new Intent(getActivity(), NextActivity.class);
            startActivity(nextIntent);
        }

        private void finishScreen()
        {
            finishActivity();
        }


        @Override
        public void onPlaybackClosed()
        {
            if (isAdded() && isResumed())
            {
                // Routed through runOnUiThread so finishing runs on the main thread whichever
                // thread reports the close.
                requireActivity().runOnUiThread(this::finishScreen);
            }
        }

        @Override
        public void onPlaybackEnded()
        {
            if (isAdded() && isResumed())
            {
                // All four must hold: autoplay on, next screen not yet opened for this media, a
                // following queue entry, and a current media that is not live; otherwise the
                // screen simply stays open.
                if (AppPreferences.isMediaAutoPlay() &&
                        !nextScreenShown &&
                        PlaybackManager.getInstance().hasNextInPlaylist() &&
                        !PlaybackManager.getInstance().getCurrentMedia().isLive())
                {
                    requireActivity().runOnUiThread(this::startNextActivity);
                    getActivity().finish();
                    // Blocks a second end event for the same media from opening NextActivity again
                    // until bindMedia resets the flag.
                    nextScreenShown = true;
                }
            }
        }

        @Override
        public void showErrorDialog(String error)
        {
            DetailTextFragment.newInstance(error).show(requireActivity().getSupportFragmentManager(), DetailTextFragment.class.getSimpleName());
        }
    };

    /**
     * With no current media it closes the screen through onPlaybackStopped; with media but no
     * player it builds the player first, since the glue only exists after initPlayer.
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
        nextScreenShown = false;

        playbackHelper.setMedia(media);
        playbackHelper.setTitle(media.getTitle());
        playbackHelper.setSubtitle(media.getIntroduction());
        playbackHelper.setSeekEnabled(!media.isLive());

        // Rebinds every card in the queue row without changing its contents.
        relatedAdapter.notifyArrayItemRangeChanged(0, relatedAdapter.size());

        // Only audio gets a background image here; video keeps the texture view behind the
        // controls.
        if (media instanceof Audio)
        {
            loadBackgroundImage(((Audio) media).getWideImage());
        }
    }

    /**
     * Builds two rows: the glue's controls row, matched by its runtime class to the glue's row
     * presenter, then a ListRow of the queue. It replaces relatedAdapter each time, so it runs
     * once per initPlayer.
     */
    private ArrayObjectAdapter createRowsAdapter()
    {
        ClassPresenterSelector rowPresenterSelector = new ClassPresenterSelector();
        rowPresenterSelector.addClassPresenter(playbackHelper.getControlsRow().getClass(), playbackHelper.getPlaybackRowPresenter());
        rowPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(rowPresenterSelector);

        rowsAdapter.add(playbackHelper.getControlsRow());

        CardPresenter presenterSelector = new CardPresenter(requireContext(), R.style.RelatedCardStyle);
        relatedAdapter = new ArrayObjectAdapter(presenterSelector);

        // Copies the queue as it is at this moment; onMediaChanged refills it later.
        relatedAdapter.addAll(0, PlaybackManager.getInstance().getPlaybackQueue());

        rowsAdapter.add(new ListRow(relatedAdapter));

        setOnItemViewClickedListener(itemClickListener);

        return rowsAdapter;
    }

    private OnItemViewClickedListener itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> onMediaSelected(itemViewHolder, item, rowViewHolder, row);

    /**
     * Switching needs internet, a Video or Audio item with a playback URL, and an item other than
     * the current media; reselecting the playing item or a non-media card does nothing.
     */
    private void onMediaSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row)
    {
        if (ConnectivityHelper.isInternetAvailable(requireContext()) && (item instanceof Video || item instanceof Audio))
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
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 1 = dark background
        setBackgroundType(BG_DARK);

        // Removed again in onDestroy.
        PlaybackManager.getInstance().addListener(this);
    }

    /**
     * Inserts the texture view at index 0 of the root so it sits beneath every view the base class
     * already placed there, including the controls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        videoTextureView = (VideoTextureView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_video_texture, root, false);
        root.addView(videoTextureView, 0);

        this.rootView = root;

        return root;
    }

    @Override
    public void onDestroy()
    {
        // Repeat is turned off on the shared manager before the base teardown runs.
        PlaybackManager.getInstance().setRepeatEnabled(false);
        super.onDestroy();

        PlaybackManager.getInstance().removeListener(this);
    }

    @Override
    public void onPause()
    {
        // Reports the end to the manager, then drops the local player objects; because player
        // becomes null, onResume rebuilds them through bindMedia.
        super.onPause();
        PlaybackManager.getInstance().onPlaybackEnded();
        releasePlayer();
    }

    public void fastForward()
    {
        playbackHelper.fastForward();
    }

    /**
     * Reuses the listener's close path, so the activity finishes only if the fragment is still
     * added and resumed.
     */
    @Override
    public void onPlaybackStopped()
    {
        playbackListener.onPlaybackClosed();
    }

    /**
     * The extra is read after bindMedia because bindMedia resets nextScreenShown to false; for
     * example, an intent carrying next_screen_shown=true keeps autoplay from opening NextActivity
     * when this media ends.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        PlaybackManager.getInstance().attachSurface(videoTextureView);
        bindMedia();

        if (isAdded() && requireActivity().getIntent().hasExtra(nextScreenShownExtra))
        {
            nextScreenShown = requireActivity().getIntent().getBooleanExtra(nextScreenShownExtra, false);
        }
    }

    /**
     * Enables repeat only while a glue exists and is playing; after onPause the glue is null, so a
     * call then disables it.
     */
    public void updateKeepScreenOn()
    {
        PlaybackManager.getInstance().setRepeatEnabled(playbackHelper != null && playbackHelper.isPlaying());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs before onResume, so the manager resumes before the surface is attached and the
        // media bound.
        PlaybackManager.getInstance().resumePlayback();
    }

    public void rewind()
    {
        playbackHelper.rewind();
    }

    /**
     * Unlike bindMedia, this keeps nextScreenShown as it is and uses the plain image rather than
     * the wide one for audio. The queue row is refilled whenever it exists, even when media is
     * null.
     */
    @Override
    public void onMediaChanged(Media media)
    {
        if (media != null)
        {
            // A change that arrives after onPause finds the player released and rebuilds it here.
            if (player == null)
            {
                initPlayer();
            }

            if (playbackHelper != null)
            {
                playbackHelper.setMedia(media);
                playbackHelper.setTitle(media.getTitle());
                playbackHelper.setSubtitle(media.getIntroduction());
                playbackHelper.setSeekEnabled(!media.isLive());
            }

            if (media instanceof Audio)
            {
                loadBackgroundImage(media.getImage());
            }
        }

        if (relatedAdapter != null)
        {
            relatedAdapter.clear();
            relatedAdapter.addAll(0, PlaybackManager.getInstance().getPlaybackQueue());
            relatedAdapter.notifyArrayItemRangeChanged(0, relatedAdapter.size());
        }
    }

    /**
     * Only error code 0 is logged and finishes the activity; every other code is ignored here.
     */
    @Override
    protected void onError(int errorCode, CharSequence errorMessage)
    {
        if (errorCode == 0)
        {
            Logger.error("Source Error - %s", errorMessage);
            finishActivity();
        }
    }

    @Override
    protected void onVideoSizeChanged(int width, int height)
    {
        // Float division keeps the fraction, e.g. 1920 by 1080 gives about 1.78, where integer
        // division would give 1.
        videoTextureView.setVideoWidthHeightRatio(width / (float) height);
    }

    /**
     * Requests a URL sized to the display width, then sets the loaded bitmap, or the error
     * drawable on failure, as the background of the playback_controls_fragment view. It returns at
     * once when the fragment has no context or activity.
     */
    private void loadBackgroundImage(String imagePath)
    {
        if (getContext() == null || getActivity() == null) return;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        String url = UiUtils.getRoundedResizedUrl(imagePath, displayMetrics.widthPixels, 0, true);

        RequestBuilder<Bitmap> bitmapGlide = Glide.with(getContext())
                .asBitmap()
                .load(url)
                .centerCrop()
                .error(R.drawable.image_placeholder_scaling)
                .dontAnimate();

        bitmapGlide.into(new CustomTarget<Bitmap>()
        {
            @Override
            public void onLoadCleared(Drawable placeholder)
            {

            }

            // Not a Glide callback itself; onResourceReady delegates here. The activity is checked
            // again because the load finishes later and the fragment may have been detached by
            // then.
            public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition)
            {
                BitmapDrawable drawable = new BitmapDrawable(LeanbackPlaybackFragment.this.getResources(), resource);
                if (LeanbackPlaybackFragment.this.getActivity() != null)
                    LeanbackPlaybackFragment.this.getActivity().findViewById(R.id.playback_controls_fragment).setBackground(drawable);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable)
            {
                super.onLoadFailed(errorDrawable);

                if (LeanbackPlaybackFragment.this.getActivity() != null)
                    LeanbackPlaybackFragment.this.getActivity().findViewById(R.id.playback_controls_fragment).setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
            {
                onBitmapReady(resource, transition);
            }
        });
    }


    /**
     * Finishes the host only while attached, since requireActivity throws otherwise.
     */
    private void finishActivity()
    {
        if (isAdded())
        {
            requireActivity().finish();
        }
    }

    /**
     * Only clears references, so the next bindMedia or onMediaChanged sees a null player and
     * rebuilds; the ExoPlayer obtained from PlaybackManager is not released here.
     */
    private void releasePlayer()
    {
        player = null;
        playbackHelper = null;
        playbackAdapter = null;
    }

    /**
     * Wraps the manager's ExoPlayer in an adapter and glue, hosts the glue in this fragment and
     * installs the rows. Control auto-hide stays off until the glue reports prepared, at which
     * point it is enabled and playback starts; completion finishes the activity.
     */
    private void initPlayer()
    {
        player = PlaybackManager.getInstance().getPlayer();

        playbackAdapter = new VideoPlayerAdapter(requireContext(), playbackListener, player, 16);
        playbackHelper = new VideoPlayerGlue(requireContext(), playbackAdapter);

        playbackHelper.setHost(new PlaybackSupportFragmentGlueHost(this));

        playbackHelper.addPlayerCallback(new PlaybackGlue.PlayerCallback()
        {
            @Override
            public void onPlayCompleted(PlaybackGlue controller)
            {
                super.onPlayCompleted(controller);

                finishActivity();
            }

            @Override
            public void onPreparedStateChanged(PlaybackGlue controller)
            {
                super.onPreparedStateChanged(controller);

                if (controller.isPrepared())
                {
                    setControlsOverlayAutoHideEnabled(true);
                    controller.play();
                }
            }
        });

        setControlsOverlayAutoHideEnabled(false);

        playbackHelper.setControlsOverlayAutoHideEnabled(false);

        ArrayObjectAdapter rowsAdapter = createRowsAdapter();

        setAdapter(rowsAdapter);

        // 4 = playback ended
        if (player.getPlaybackState() == 4)
        {
            // Moves a finished player back to its default position so binding again does not start
            // at the end.
            player.seekToDefaultPosition();
        }
    }

    /**
     * Callbacks the VideoPlayerAdapter receives from this fragment to close the screen, react to
     * an end, or show an error text.
     */
    public interface PlaybackListener
    {
        void onPlaybackClosed();

        void onPlaybackEnded();

        void showErrorDialog(String error);
    }
}
