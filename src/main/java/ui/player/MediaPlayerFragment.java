/*
 * Base fragment for the media player screen; newInstance picks the audio or the video subclass.
 * onActivityCreated wires everything in order: the broadcast receiver, the playlist list and the
 * scroll listener that toggles the control layout and mini player, the auto-play switch, the
 * onSetupViews hook, the seek bar listener, the onSetupPlayback hook and the preference listener.
 * Subclasses supply the views through the abstract getters. onResume registers the receiver with
 * the application's settings store and hands the stored surface holder to playback, and the
 * SurfaceHolder callbacks keep that holder current.
 */
package ui.player;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MediaPlayerBroadcastReceiver;

import gles.EglCore;
import gles.WindowSurface;

import org.pritetix.RfeApplication;
import org.pritetix.activity.FullScreenActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.fragment.AudioShowDetailFragment;
import org.pritetix.fragment.FullScreenVideoPlayerFragment;
import org.pritetix.fragment.VideoShowDetailFragment;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.MediaPlayerViewModel;

import app.ui.base2.BaseMvvmActivity;

public abstract class MediaPlayerFragment<B extends ViewDataBinding> extends BaseMvvmActivity<B, MediaPlayerViewModel, MediaPlayerViewModel.IMediaPlayerView>
    implements MediaPlayerViewModel.IMediaPlayerView, SurfaceHolder.Callback, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Built in onActivityCreated from the view model's listener, and null before then.
     */
    private MediaPlayerBroadcastReceiver broadcastReceiver;
    /**
     * Built in onActivityCreated and returned by getSeekBarChangeListener, so views that exist
     * only later can attach the same listener.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private SurfaceHolder surfaceHolder;
    /**
     * Set by drawBlackFrame and never cleared, so only the first surface this fragment receives is
     * cleared to black.
     */
    private boolean surfaceInitialized = false;

    /**
     * The arguments carry no values; the bundle exists so newInstance can set arguments on the
     * fragment.
     */
    public static Bundle createArguments() {
        Bundle arguments = new Bundle();
        return arguments;
    }


    /**
     * true gives an AudioPlayerFragment and false a VideoPlayerFragment, each with the same empty
     * arguments.
     */
    public static MediaPlayerFragment newInstance(boolean audio) {
        Bundle bundle = MediaPlayerFragment.createArguments();
        MediaPlayerFragment fragment;
        if (audio)
            fragment = new AudioPlayerFragment();
        else
            fragment = new VideoPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    // Clears the surface to black once before playback draws on it.
    private void drawBlackFrame(Surface surface) {
        // A temporary EGL context and window surface are made just for this clear; the surface
        // must be current before the GL calls act on it.
        EglCore eglCore = new EglCore();
        WindowSurface windowSurface = new WindowSurface(eglCore, surface, false);
        windowSurface.makeCurrent();
        // The clear colour is black with alpha zero.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(16384);
        // swapBuffers posts the cleared frame to the surface; after that the window surface is
        // released before the EGL core that made it.
        windowSurface.swapBuffers();
        windowSurface.release();
        eglCore.release();
        surfaceInitialized = true;
    }

    /**
     * Read by isTouchInArtwork, which uses the result without a null check.
     */
    protected abstract ImageView getArtworkView();

    protected abstract RecyclerView getRecyclerView();

    /**
     * Called by the scroll listener when the player row is the first visible item or nothing is
     * visible; empty here.
     */
    protected void hideMiniPlayer() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is built here. onResume registers it, and onDestroy and onPause unregister it.
        broadcastReceiver = new MediaPlayerBroadcastReceiver(((MediaPlayerViewModel) getViewModel()).getMediaPlayerBroadcastListener());
        RecyclerView recyclerView = getRecyclerView();
        // Kept in a local so the scroll listener can ask it for the first visible position.
        LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // -1 when no item is visible, as with an empty list.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The control layout shows only when the first visible row is none of the four
                // player or show-info row types; with nothing visible it is hidden.
                if ((firstVisibleItem > -1 && recyclerView.getAdapter().getItemViewType(firstVisibleItem) != R.layout.item_audio_player
                        && recyclerView.getAdapter().getItemViewType(firstVisibleItem) != R.layout.item_media_player_header
                        && recyclerView.getAdapter().getItemViewType(firstVisibleItem) != R.layout.item_media_player_show_info
                        && recyclerView.getAdapter().getItemViewType(firstVisibleItem) != R.layout.item_media_player_audio_show_info)) {
                    getControlLayout().setVisibility(View.VISIBLE);
                } else {
                    getControlLayout().setVisibility(View.GONE);
                }
                // The mini player shows once the first visible row is anything but the audio
                // player row, such as a playlist item after scrolling past the player; it hides
                // when that row is on top or nothing is visible.
                if (firstVisibleItem > -1 && recyclerView.getAdapter().getItemViewType(firstVisibleItem) != R.layout.item_audio_player) {
                    showMiniPlayer();
                } else {
                    hideMiniPlayer();
                }
            }
        });
        // The switch is set from the preference before its listener is attached, so this first
        // setChecked never reaches onAutoPlayChanged.
        getAutoPlaySwitch().setChecked(AppPreferences.isMediaAutoPlay());
        getAutoPlaySwitch().setOnCheckedChangeListener((buttonView, isChecked) -> onAutoPlayChanged(buttonView, isChecked));
        // Subclass view setup runs after the list and switch are wired, and before the seek
        // listener and playback setup.
        onSetupViews();
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user show the controls and update the time label; progress set
                // from code is ignored here.
                if (fromUser) {
                    ((MediaPlayerViewModel) getViewModel()).showControlLayout();
                    ((MediaPlayerViewModel) getViewModel()).formattedCurrentTime.set(DateTimeUtils.formatDuration(progress));
                }
            }

            // The seeking flag stays set until onStopTrackingTouch clears it.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ((MediaPlayerViewModel) getViewModel()).setIsSeeking(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Live or streaming playback skips the seek, but the seeking flag is still cleared
                // below.
                if (!((MediaPlayerViewModel) getViewModel()).getPlaybackManager().isLiveOrStreaming()) {
                    // Progress is capped at the duration: with duration 90000 and progress 95000,
                    // 90000 is committed and sought to.
                    int progress = Math.min(((MediaPlayerViewModel) getViewModel()).duration.get(), seekBar.getProgress());
                    // The subclass hook runs before the playback manager seeks.
                    onSeekCommitted(progress);
                    ((MediaPlayerViewModel) getViewModel()).getPlaybackManager().seek(progress);
                }
                ((MediaPlayerViewModel) getViewModel()).setIsSeeking(false);
            }
        };
        // getSeekBar can return null, for example for an audio layout without its player row, and
        // then no listener is attached here.
        if (getSeekBar() != null) getSeekBar().setOnSeekBarChangeListener(seekBarListener);

        // Playback setup runs after all the view wiring, so subclasses can rely on the switch and
        // the seek listener being in place.
        onSetupPlayback();
        // Paired with the unregister in onDestroy; it keeps the switch in step with changes to the
        // auto-play preference made elsewhere.
        AppPreferences.getAppPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Hook for subclasses, given the capped time just before seeking; empty here.
     */
    protected void onSeekCommitted(int time) {

    }


    protected void onSetupViews() {

    }
    protected void onSetupPlayback() {

    }
    protected void showMiniPlayer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        RfeApplication.getInstance().getSettingsStore().unregister(broadcastReceiver);
        AppPreferences.getAppPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    private void onAutoPlayChanged(CompoundButton buttonView, boolean isChecked) {
        // Returns when the preference already matches, as when onSharedPreferenceChanged set the
        // switch, so that echo writes nothing and tracks no second event.
        if (AppPreferences.isMediaAutoPlay() == isChecked) return;
        AppPreferences.setMediaAutoPlay(isChecked);
        // Tracked only when an episode is loaded; the audio flag passed is the inverse of isVideo.
        if (((MediaPlayerViewModel) getViewModel()).episode.get() != null)
            AnalyticsHelper.trackAutoPlayToggle(((MediaPlayerViewModel) getViewModel()).episode.get(), !((MediaPlayerViewModel) getViewModel()).isVideo.get(), isChecked);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on every pause; onResume registers it again.
        RfeApplication.getInstance().getSettingsStore().unregister(broadcastReceiver);
    }


    @Override
    public void close() {
        // The close event is tracked only when an episode is loaded, and before the player is
        // stopped.
        if (((MediaPlayerViewModel) getViewModel()).episode.get() != null)
            AnalyticsHelper.trackPlayerClosed(((MediaPlayerViewModel) getViewModel()).episode.get());
        RfeApplication.getInstance().getServiceRepo().stopPlayer();
        getActivity().onBackPressed();
    }

    @Override
    public void collapse() {
        // Unlike close, leaves the player running.
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When playback has completed or nothing is queued, the activity finishes and the return
        // skips receiver registration and surface setup.
        if (((MediaPlayerViewModel) getViewModel()).getPlaybackManager().isCompleted() || ((MediaPlayerViewModel) getViewModel()).getPlaybackManager().getCurrentItem() == null) {
            getActivity().finish();
            return;
        }
        // Registration comes after the early return, so a finishing activity never registers the
        // receiver. The stored holder is then handed to playback; it is null if no surface
        // currently exists.
        RfeApplication.getInstance().getSettingsStore().register(broadcastReceiver);
        ((MediaPlayerViewModel) getViewModel()).getPlaybackManager().setSurface(surfaceHolder, false);
        ((MediaPlayerViewModel) getViewModel()).updateNowPlaying();

    }
    @Override
    public SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        return seekBarListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Class getViewModelClass() {
        return MediaPlayerViewModel.class;
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        // Without host callbacks the saved bookmark is not passed on.
        if (getHostCallbacks() != null) {
            getHostCallbacks().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onPlayerPreparing() {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // getBinding is checked first because the preference can change while the view is gone.
        // Only the auto-play key updates the switch, and onAutoPlayChanged then ignores the change
        // because the value already matches.
        if (getBinding() != null && "KEY_MEDIA_AUTO_PLAY".equals(key)) {
            getAutoPlaySwitch().setChecked(AppPreferences.isMediaAutoPlay());
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.MEDIA_PLAYER;
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void scrollUp() {
        // Smooth-scrolls the list to position 0.
        getRecyclerView().getLayoutManager().smoothScrollToPosition(getRecyclerView(), null, 0);
    }

    @Override
    public void showFullScreen() {
        // Opens a full-screen activity with the dark theme that hosts the full-screen video player
        // fragment.
        startActivity(FullScreenActivity.createBuilder(getActivity(), FullScreenVideoPlayerFragment.class)
                .withArguments(FullScreenVideoPlayerFragment.createArguments())
                .withFullScreen(true)
                .withContentView(R.layout.activity_fullscreen_player)
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void showShowDetail(Category show, boolean isRadio) {
        // The current activity is finished first. The detail screen is the audio one when isRadio
        // is true and the video one otherwise, and it starts with clear-top.
        requireActivity().finish();
        startActivity((isRadio
            ? SimpleFragmentActivity.createBuilder(getActivity(), AudioShowDetailFragment.class)
            .withArguments(AudioShowDetailFragment.createArguments(show))
            : SimpleFragmentActivity.createBuilder(getActivity(), VideoShowDetailFragment.class)
            .withArguments(VideoShowDetailFragment.createArguments(show)))
            .withClearTop(true)
            .withTheme(R.style.AppTheme_DarkTheme)
            .build());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // can ignore
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so onResume can hand the holder to the playback manager again.
        this.surfaceHolder = holder;
        // Only the first surface created is cleared; later ones go straight to playback.
        if (!surfaceInitialized) drawBlackFrame(holder.getSurface());
        ((MediaPlayerViewModel) getViewModel()).getPlaybackManager().setSurface(holder, false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so onResume never passes on a destroyed holder.
        surfaceHolder = null;
    }

    /**
     * x is tested against the view's position in the window and its visible width, but y only
     * against the bottom of its local visible rect, so any y above that bottom counts. For
     * example, a view at window x 100 with visible width 300 accepts x from 100 to 400 inclusive.
     */
    public boolean isTouchInArtwork(float x, float y) {
        Rect rectF = new Rect();
        int[] location = new int[2];
        getArtworkView().getLocalVisibleRect(rectF);
        getArtworkView().getLocationInWindow(location);
        return y < ((float) rectF.bottom)
            && x >= ((float) location[0])
            && x <= ((float) location[0]) + ((float) rectF.width());
    }

    /**
     * May return null; onActivityCreated attaches the seek listener only when it does not.
     */
    protected abstract SeekBar getSeekBar();

    /**
     * Must not be null, because the scroll listener sets its visibility directly.
     */
    protected abstract LinearLayout getControlLayout();

    /**
     * Must not be null from onActivityCreated on: it is set and given a listener there, and
     * updated on preference changes.
     */
    protected abstract SwitchCompat getAutoPlaySwitch();

}
