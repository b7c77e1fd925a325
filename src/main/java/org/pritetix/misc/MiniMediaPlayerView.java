/*
 * Mini player overlay that binds the shared media player's state to an inflated layout and sends
 * video frames to its surface. The inner BroadcastListener is both the binding's player listener
 * and the MediaPlayerListener handed out to callers: player callbacks update its observable
 * fields, and the layout reacts to those fields. The player comes from the application's service
 * repository. It is fetched when the listener is built and again on each preparing callback.
 * Surface callbacks record the current holder and pass it to the player unless MediaPlayerActivity
 * reports itself resumed, and releasePlayer detaches it.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.callbacks.MediaPlayerListener;

import app.databinding2.MiniMediaPlayerBinding;

import app.callbacks.MediaPlayer;

import org.pritetix.RfeApplication;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.en.R;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.UiUtils;

public class MiniMediaPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Building this listener is what assigns player, so every other method relies on initView
     * having run.
     */
    BroadcastListener broadcastListener;
    /**
     * Optional; onCloseRequested does nothing while it is null.
     */
    @Nullable
    CloseListener closeListener;
    /**
     * Reassigned from the application's service repository by the listener's constructor and by
     * onPlayerPreparing.
     */
    MediaPlayer player;
    /**
     * Latest holder from the surface callbacks; null after the surface is destroyed, which makes
     * refreshSurface a no-op.
     */
    private SurfaceHolder surfaceHolder;
    private VideoSurfaceView videoSurface;

    private DraggableView draggableView;
    private DraggableView draggableViewWithButtons;

    public MiniMediaPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        MiniMediaPlayerBinding binding = DataBindingUtil.inflate(inflater, R.layout.mini_media_player_view, this, true);

        // Must come before any use of player, because the listener's constructor assigns it.
        broadcastListener = new BroadcastListener();

        binding.setPlayerListener(broadcastListener);
        binding.seekBar.setPadding(0, 0, 0, 0);
        // Consuming every touch makes the seek bar display-only: it shows progress but cannot be
        // dragged.
        binding.seekBar.setOnTouchListener((view, motionEvent) -> true);
        // Scaling by 4 vertically thickens the drawn bar without changing its layout height.
        binding.seekBar.setScaleY(4F);

        this.videoSurface = binding.videoSurface;
        // Puts this surface above other SurfaceViews in the window while keeping it behind the
        // window's own content.
        this.videoSurface.setZOrderMediaOverlay(true);
        surfaceHolder = this.videoSurface.getHolder();
        // Registers this view for the created, changed and destroyed callbacks, which keep
        // surfaceHolder current.
        surfaceHolder.addCallback(this);

        draggableView = binding.miniPlayerView;
        // Either draggable view stops the player whether it is shown or hidden.
        draggableView.setDraggableListener(new DraggableView.DraggableListener() {
            @Override
            public void onShown() {
                player.stopPlayer();
            }

            @Override
            public void onHidden() {
                player.stopPlayer();
            }
        });

        draggableViewWithButtons = binding.draggablePlayer;
        // This is the variant with extra buttons; refreshState hides it when the current item is a
        // Video.
        draggableViewWithButtons.setHasAdditionalButtons(true);
        draggableViewWithButtons.setDraggableListener(new DraggableView.DraggableListener() {
            @Override
            public void onShown() {
                player.stopPlayer();
            }

            @Override
            public void onHidden() {
                player.stopPlayer();
            }
        });
    }

    public void setCloseListener(@Nullable CloseListener closeListener) {
        this.closeListener = closeListener;
        // Re-reads the player so the binding reflects its current state as soon as a close
        // listener is attached.
        broadcastListener.refreshState();
    }

    public MediaPlayerListener getMediaPlayerBroadcastListener() {
        return broadcastListener;
    }

    public void refreshSurface() {
        if (videoSurface != null && surfaceHolder != null) {
            try {
                player.setSurface(surfaceHolder, true);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the player is printed and otherwise ignored, so
                // the view keeps running.
                e.printStackTrace();
            }
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // Detaching the surface and clearing firstFrameRendered makes the layout wait for a
            // new first frame once a surface is attached again.
            player.setSurface(null, true);
            broadcastListener.firstFrameRendered.set(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        this.surfaceHolder = surfaceHolder;
        // The static isResumed flag gates the hand-off: while MediaPlayerActivity is resumed, this
        // view only records the holder.
        if (!MediaPlayerActivity.isResumed) {
            player.setSurface(surfaceHolder, true);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (!MediaPlayerActivity.isResumed) {
            player.setSurface(surfaceHolder, true);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the reference is dropped here; releasePlayer is what detaches the surface from the
        // player.
        this.surfaceHolder = null;
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Observable state for the layout binding and MediaPlayerListener for the player. The same
     * instance serves both roles, through initView and getMediaPlayerBroadcastListener.
     */
    public class BroadcastListener implements MediaPlayerListener {

        /**
         * Holds DateTimeUtils.getSecondsSincePublished for live or streaming items, and the player
         * position otherwise.
         */
        public final ObservableField<Integer> timeLabel = new ObservableField<>(0);

        public final ObservableField<Integer> duration = new ObservableField<>(0);
        /**
         * Buffered amount scaled to duration units, not the playback position.
         */
        public final ObservableField<Integer> progress = new ObservableField<>(0);
        public final ObservableField<Media> media = new ObservableField<>();

        public final ObservableBoolean playing = new ObservableBoolean();
        public final ObservableBoolean canSkipForward = new ObservableBoolean();
        public final ObservableBoolean canSkipBack = new ObservableBoolean();
        public final ObservableBoolean showControls = new ObservableBoolean();
        public final ObservableBoolean buffering = new ObservableBoolean();
        public final ObservableBoolean firstFrameRendered = new ObservableBoolean();

        public final ObservableBoolean isVideo = new ObservableBoolean();

        public BroadcastListener() {
            showControls.set(UiUtils.isTablet());
            player = RfeApplication.getInstance().getServiceRepo();
            // At this point media is still empty, since the field starts with no value. Both skip
            // flags therefore end up false, and isVideo keeps its default until refreshState runs.
            canSkipBack.set(player.hasNext() && media.get() != null && !media.get().isLive());
            canSkipForward.set(player.hasPrevious() && media.get() != null && !media.get().isLive());
            if (media.get() != null) {
                if (media.get() instanceof Video) {
                    isVideo.set(true);
                } else {
                    isVideo.set(false);
                }
            }
        }

        public void onCloseRequested() {
            if (closeListener != null) closeListener.onClose();
        }

        public void skipBackward() {
            // Moves to the next item when one exists and the current media is present and not
            // live; otherwise it only clears canSkipBack.
            if (player.hasNext() && media.get() != null && !media.get().isLive()) {
                player.playNext();
            } else {
                canSkipBack.set(false);
            }
        }

        public void togglePlayback() {
            // While playing this calls stopPlaybackService, otherwise releaseService. The playing
            // flag itself changes only through the paused and playing callbacks.
            if (playing.get()) {
                player.stopPlaybackService();
            } else {
                player.releaseService();
            }
        }

        public void skipForward() {
            // Same checks as skipBackward, but using hasPrevious and playPrevious, and clearing
            // canSkipForward.
            if (player.hasPrevious() && media.get() != null && !media.get().isLive()) {
                player.playPrevious();
            } else {
                canSkipForward.set(false);
            }
        }

        public void refreshState() {
            // Pulls every field from the player at once; runs when a close listener is set, on
            // preparing and on settings updates.
            media.set((Media) player.getCurrentItem());
            playing.set(!player.isPaused());
            buffering.set(player.isPreparing());
            // Skipping needs a neighbouring item and a present, non-live media, so a null media
            // leaves both flags false.
            canSkipBack.set(player.hasNext() && media.get() != null && !media.get().isLive());
            canSkipForward.set(player.hasPrevious() && media.get() != null && !media.get().isLive());
            if (media.get() != null) {
                if (media.get() instanceof Video) {
                    isVideo.set(true);
                    // Video hides the view with buttons, anything else the plain view: the other
                    // type's view, which is gone, so only the views are synced.
                    draggableViewWithButtons.hide();
                } else {
                    isVideo.set(false);
                    draggableView.hide();
                }
            }

            // Live or streaming items take the duration from the media itself and show time since
            // publication, leaving progress unchanged.
            if (player.isLiveOrStreaming()) {
                duration.set(media.get().getDuration());
                timeLabel.set(DateTimeUtils.getSecondsSincePublished(media.get()));
            } else {
                duration.set(player.getDuration2());
                // Buffer percent scaled to duration: a duration of 200000 with 50 buffered gives
                // 2000 × 50 = 100000. Dividing by 100f first keeps the arithmetic in float.
                progress.set((int) ((duration.get() / 100f) * player.getBuffering()));
                timeLabel.set(player.getPosition());
            }
        }

        @Override
        public void onPlayerAspectRatioChanged(float aspectRatioWidthDivHeight) {
            videoSurface.setVideoWidthHeightRatio(aspectRatioWidthDivHeight);
        }

        @Override
        public void onPlayerCompleted() {

        }

        @Override
        public void onPlayerCurrentPositionUpdated(int newDuration, int position, int bufferPercent) {
            // Same split as refreshState, except that the non-live values come from the callback
            // arguments instead of querying the player.
            if (player.isLiveOrStreaming()) {
                duration.set(media.get().getDuration());
                timeLabel.set(DateTimeUtils.getSecondsSincePublished(media.get()));
            } else {
                duration.set(newDuration);
                progress.set((int) ((newDuration / 100f) * bufferPercent));
                timeLabel.set(position);
            }
        }

        @Override
        public void onPlayerFirstFrameRendered() {
            // Set only here and cleared only by releasePlayer.
            firstFrameRendered.set(true);
        }

        @Override
        public void onPlayerPaused() {
            playing.set(false);
        }

        @Override
        public void onPlayerPlaying() {
            playing.set(true);
            // Playing ends buffering; only onPlayerPreparing sets it true.
            buffering.set(false);
        }

        @Override
        public void onPlayerPreparing() {
            // Fetches the player again before refreshState reads it.
            player = RfeApplication.getInstance().getServiceRepo();
            buffering.set(true);
            refreshState();
        }

        @Override
        public void onPlayerSettingsUpdated() {
            refreshState();
        }

        @Override
        public void onUpdatedOngoing() {
        }
    }
}
