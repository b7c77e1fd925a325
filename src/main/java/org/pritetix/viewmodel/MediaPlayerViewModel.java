/*
 * Backs a media player screen by copying the state of a MediaPlayer playback object into
 * observable fields for data binding. Playback callbacks from MediaPlayerListener mostly lead into
 * updateNowPlaying. That method re-reads the current item, the playlist and the flags, then builds
 * or refreshes the MediaPlayerAdapter and fills the time and bookmark fields. User actions such as
 * play, seek, next, bookmark and episode taps go the other way, into the playback object or the
 * bookmark repository. A main-looper Handler schedules hiding of the control layout, and each call
 * to showControlLayout restarts that timer.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.adapters.MediaPlayerAdapter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import app.content.BookmarkRepository;

import app.log.ErrorFormatter;

import app.log.Logger;

import app.callbacks.MediaPlayer;

import app.callbacks.MediaPlayerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;
import io.reactivex.rxjava3.core.Observable;

public class MediaPlayerViewModel extends BaseViewModel<MediaPlayerViewModel.IMediaPlayerView>
        implements EpisodeItemViewHolder.EpisodeItemListener, MediaPlayerListener {
    /**
     * Delay in milliseconds, as passed to Handler.postDelayed, before the control layout hides
     * itself: 5000 ms is five seconds.
     */
    private static final int CONTROL_LAYOUT_SHOW_TIME = 5000;
    public final ObservableField<MediaPlayerAdapter> adapter = new ObservableField<>();
    public final ObservableField<Media> episode = new ObservableField<>();
    public final ObservableBoolean hasEpisodes = new ObservableBoolean();
    public final ObservableBoolean isVideo = new ObservableBoolean();
    public final ObservableBoolean isBookmarked = new ObservableBoolean();
    public final ObservableBoolean isPlaying = new ObservableBoolean();
    public final ObservableBoolean isLoading = new ObservableBoolean();
    public final ObservableBoolean isRendered = new ObservableBoolean();
    public final ObservableBoolean isControlLayoutVisible = new ObservableBoolean();
    public final ObservableBoolean isTablet = new ObservableBoolean();
    public final ObservableBoolean hasPrevious = new ObservableBoolean(false);
    public final ObservableBoolean hasNext = new ObservableBoolean(false);
    public final ObservableField<Integer> currentTime = new ObservableField<>(0);
    public final ObservableField<Integer> duration = new ObservableField<>(0);
    public final ObservableField<String> formattedDuration = new ObservableField<>();
    public final ObservableField<Integer> bufferingPosition = new ObservableField<>(0);
    public final ObservableField<String> formattedCurrentTime = new ObservableField<>();
    /**
     * Hides the controls only while playing and while a context exists. If playback has paused in
     * the meantime, the run does nothing and the controls stay visible.
     */
    private final Runnable mHideControlLayoutRunnable = () -> {
        if (isPlaying.get() && getContext() != null) {
            isControlLayoutVisible.set(false);
            getViewOptional().hideControlLayoutWithAnimation(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    };
    /**
     * Step added to or subtracted from getPosition() by seekForward and seekBack.
     */
    private final int SEEK_PERIOD = 10000;
    public ObservableField<Category> showInfo = new ObservableField<>();
    public ObservableBoolean needShowWatchMore = new ObservableBoolean(false);
    /**
     * Playlist from the playback object with live items removed. It is null until the first
     * updateNowPlaying call.
     */
    private List<Media> episodes;
    private MediaPlayer mPlaybackManager;
    /**
     * While true, position callbacks leave currentTime and its label alone.
     */
    private boolean mIsSeeking;
    private Handler mHideControlLayoutHandler;

    /**
     * The playback object is taken from the application instance. The handler is bound to the main
     * looper, so the hide runnable runs on the UI thread.
     */
    public MediaPlayerViewModel() {
        mPlaybackManager = RfeApplication.getInstance().getServiceRepo();
        Looper mainLooper = Looper.getMainLooper();
        mHideControlLayoutHandler = new Handler(mainLooper);
    }

    /**
     * Toggles the bookmark. If the audio is not yet saved, saving emits the Bookmark, which is
     * passed to the view, sets isBookmarked and is tracked. Otherwise isBookmarked is cleared once
     * the removal emits. Errors are only logged, so isBookmarked stays as it was.
     */
    private void bookmarkAudio(Audio audio) {
        if (!BookmarkRepository.isAudioBookmarked(audio)) {
            BookmarkRepository.saveAudioBookmark(audio)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved(bookmark);
                        isBookmarked.set(true);
                        AnalyticsHelper.trackBookmarking(audio);
                    }, throwable -> {
                        Logger.logError(ErrorFormatter.format(throwable));
                    });
        } else {
            ((Observable<?>) BookmarkRepository.removeAudioBookmark(audio))
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(integer -> isBookmarked.set(false), throwable -> {
                        Logger.logError(ErrorFormatter.format(throwable));
                    });
        }
    }

    /**
     * Same toggle as bookmarkAudio, using the video bookmark calls.
     */
    private void bookmarkVideo(Video video) {
        if (!BookmarkRepository.isVideoBookmarked(video)) {
            BookmarkRepository.saveVideoBookmark(video)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved(bookmark);
                        isBookmarked.set(true);
                        AnalyticsHelper.trackBookmarking(video);
                    }, throwable -> {
                        Logger.logError(ErrorFormatter.format(throwable));
                    });
        } else {
            ((Observable<?>) BookmarkRepository.removeVideoBookmark(video))
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(integer -> isBookmarked.set(false), throwable -> {
                        Logger.logError(ErrorFormatter.format(throwable));
                    });
        }
    }

    /**
     * Any media that is not Audio is cast to Video, so only those two types are expected.
     */
    private void checkIsBookmarked(Media media) {
        if (media instanceof Audio) {
            isBookmarked.set(BookmarkRepository.isAudioBookmarked((Audio) media));
        } else {
            isBookmarked.set(BookmarkRepository.isVideoBookmarked((Video) media));
        }
    }

    /**
     * Does nothing until both the current episode and the filtered playlist exist. The first call
     * builds the adapter from the episode list, the current item, an audio flag derived from
     * isVideo, the layout and the live state. Later calls push the same values through setters and
     * rebuildItems, so isVideo must be updated before this runs.
     */
    private void initializeAdapter() {

        // set adapter for first time
        if (episode.get() != null && episodes != null) {
            if (this.adapter.get() == null) {
                this.adapter.set(
                        new MediaPlayerAdapter(
                                this,
                                episodes,
                                episode.get(),
                                !isVideo.get(),
                                getView().isTabletLandscape(),
                                this,
                                getViewOptional().getSeekBarChangeListener(),
                                mPlaybackManager.isLiveOrStreaming(),
                                mPlaybackManager.getShow(),
                                mPlaybackManager.isShowPlayback()
                        )
                );
            } else {
                // set adapter data in case of episode changed
                this.adapter.get().setEpisodes(episodes);
                this.adapter.get().setMedia(episode.get());
                this.adapter.get().setAudio(!isVideo.get());
                this.adapter.get().setCategory(mPlaybackManager.getShow());
                this.adapter.get().setAutoPlay(mPlaybackManager.isShowPlayback());
                this.adapter.get().rebuildItems(mPlaybackManager.isLiveOrStreaming());
            }
        }
    }

    /**
     * Leaves isVideo untouched when there is no current episode.
     */
    private void setIsVideo() {
        if (episode.get() == null) return;
        if (episode.get() instanceof Video) {
            isVideo.set(true);
        } else {
            isVideo.set(false);
        }
    }

    public void close() {
        getViewOptional().close();
    }

    public void collapse() {
        getViewOptional().collapse();
    }

    public MediaPlayerListener getMediaPlayerBroadcastListener() {
        return this;
    }

    public MediaPlayer getPlaybackManager() {
        return mPlaybackManager;
    }

    /**
     * Each bind re-applies header visibility using the newly bound view's tablet-landscape state,
     * because the adapter is kept across binds.
     */
    @Override
    public void onBindView(IMediaPlayerView view) {
        super.onBindView(view);
        if (adapter.get() != null) {
            adapter.get().updateHeaderHidden(
                    getView().isTabletLandscape(),
                    mPlaybackManager.isLiveOrStreaming()
            );
        }
    }

    /**
     * Works on the playback object's current item, not on the episode field, and does nothing when
     * there is no current item.
     */
    public void onBookmarkClick() {
        Media media = (Media) mPlaybackManager.getCurrentItem();
        if (media != null) {
            if (media instanceof Audio) {
                bookmarkAudio((Audio) media);
            } else {
                bookmarkVideo((Video) media);
            }
        }
    }

    @Override
    public void onBookmarkClicked(Media item) {

    }

    /**
     * The time labels show a formatted zero until the first position update arrives.
     */
    @Override
    public void onCreate(Bundle intent, Bundle extras) {
        super.onCreate(intent, extras);
        formattedCurrentTime.set(DateTimeUtils.formatDuration(0));
        formattedDuration.set(DateTimeUtils.formatDuration(0));
        isTablet.set(UiUtils.isTablet());
        showContent();
    }

    /**
     * Tapping the episode already shown, matched by id, only scrolls up. Otherwise the rendered
     * and loading flags are reset and playback starts. Both branches read adapter.get(), so the
     * adapter must already exist.
     */
    @Override
    public void onEpisodeClicked(final Media episode) {
        if (episode != null && this.episode.get() != null && episode.getId() == this.episode.get().getId()) {
            getViewOptional().scrollUp();
        } else {
            isRendered.set(false);
            isLoading.set(true);

            // For show playback, continue-watching data is fetched. If that fails, a fallback
            // wrapper is built from the tapped episode, the current show info and the adapter's
            // episodes, so playShow still runs.
            if (needShowWatchMore.get()) {
                addSubscription(MediaRepository.getContinueWatchingShows(episode)
                        .onErrorReturn(throwable -> {
                            return new MediaShowWrapper(
                                    episode,
                                    new ApiResult(showInfo.get()),
                                    adapter.get().getEpisodes()
                            );
                        })
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(showWatchMoreWrapper -> {
                            RfeApplication.getInstance().getServiceRepo().playShow(showWatchMoreWrapper, episode.getProgressInMillis());
                        }, throwable -> {
                            Logger.logError(ErrorFormatter.format(throwable));
                        })
                );
            } else {
                // Plain playback passes the adapter's episode list as the queue, and the episode's
                // progress limited before its end as the start position.
                RfeApplication.getInstance().getServiceRepo()
                        .playMedia(
                                episode,
                                adapter.get().getEpisodes(),
                                episode.getProgressInMillsWithLimitBeforeEnd(),
                                null
                        );
            }
        }
    }

    /**
     * Ignored while loading or when no player exists.
     */
    public void onFullScreenClick() {
        if (isLoading.get()) {
            return;
        }

        if (!mPlaybackManager.hasPlayer()) {
            return;
        }

        getViewOptional().showFullScreen();
    }

    public void onNextClick() {
        if (mPlaybackManager.hasNext()) {
            mPlaybackManager.playNext();
        }
    }

    /**
     * When playing, the pending hide is cancelled and the playback service is stopped. Otherwise
     * the controls are shown; then releaseService is called on an existing player, or, with no
     * player, the current item is played in a one-element list. The ArrayList copy makes that list
     * mutable, unlike Collections.singletonList.
     */
    public void onPlayClick() {
        if (isPlaying.get()) {
            mHideControlLayoutHandler.removeCallbacksAndMessages(null);
            mPlaybackManager.stopPlaybackService();
        } else {
            showControlLayout();
            if (mPlaybackManager.hasPlayer()) {
                mPlaybackManager.releaseService();
            } else {
                mPlaybackManager.playInList(
                        (Media) mPlaybackManager.getCurrentItem(),
                        new ArrayList<>(Collections.singletonList((Media) mPlaybackManager.getCurrentItem()))
                );
            }
        }
    }

    @Override
    public void onPlayerAspectRatioChanged(float ratio) {
        getViewOptional().setAspectRation(ratio);
    }

    /**
     * Clears any pending hide first. If the controls are visible, the hide runnable is posted at
     * once, and it still hides only while playing. If they are hidden, they are shown with a fresh
     * timer.
     */
    public void onPlayerClick() {
        mHideControlLayoutHandler.removeCallbacksAndMessages(null);
        if (isControlLayoutVisible.get()) {
            mHideControlLayoutHandler.post(mHideControlLayoutRunnable);
        } else {
            showControlLayout();
        }
    }

    @Override
    public void onPlayerCompleted() {
        getViewOptional().close();
    }

    /**
     * For live or streaming items, times come from the episode itself: elapsed time is now minus
     * the publish timestamp, here without the duration cap used in updateNowPlaying. Otherwise the
     * callback's values are used.
     */
    @Override
    public void onPlayerCurrentPositionUpdated(int duration, int position, int buffering) {
        if (mPlaybackManager.isLiveOrStreaming()) {
            this.duration.set(episode.get().getDuration());
            formattedDuration.set(episode.get().getFormattedDuration());
            formattedCurrentTime.set(DateTimeUtils.formatDuration(System.currentTimeMillis() - episode.get().getPubDateTimestamp()));
            currentTime.set(DateTimeUtils.getSecondsSincePublished(episode.get()));
        } else {
            this.duration.set(duration);
            formattedDuration.set(DateTimeUtils.formatDuration(duration));
            // buffering is scaled as a percentage of duration: duration 200000 and buffering 25
            // give 2000 * 25 = 50000.
            bufferingPosition.set((int) (((float) duration / 100) * buffering));

            // Skipped while seeking so the dragged position is not overwritten. The label is
            // capped at the duration.
            if (!mIsSeeking) {
                currentTime.set(position);
                formattedCurrentTime.set(DateTimeUtils.formatDuration(Math.min(position, duration)));
            }
        }
    }

    @Override
    public void onPlayerFirstFrameRendered() {
        isRendered.set(true);
    }

    /**
     * Showing the controls restarts the hide timer, but the runnable will not hide them while
     * paused.
     */
    @Override
    public void onPlayerPaused() {
        showControlLayout();
        isPlaying.set(false);
    }

    @Override
    public void onPlayerPlaying() {
        isPlaying.set(true);
        isLoading.set(false);
    }

    /**
     * The current item and the playlist are re-read each time a new item starts preparing.
     */
    @Override
    public void onPlayerPreparing() {
        isLoading.set(true);
        getViewOptional().onPlayerPreparing();
        updateNowPlaying();
    }

    @Override
    public void onPlayerSettingsUpdated() {
        updateNowPlaying();
    }

    public void onPreviousClick() {
        if (mPlaybackManager.hasPrevious()) {
            mPlaybackManager.playPrevious();
        }
    }

    public void onShareClick() {
        ShareHelper.shareMedia(getActivity(), episode.get());
    }

    @Override
    public void onShareClicked(Media item) {

    }

    @Override
    public void onShowDetailsClicked(Category category, boolean needShowWatchMore) {
        getViewOptional().showShowDetail(category, needShowWatchMore);
    }

    @Override
    public void onUpdatedOngoing() {
        updateNowPlaying();
    }

    public void scrollUp() {
        getViewOptional().scrollUp();
    }

    /**
     * Clamped at zero: position 4000 gives max(-6000, 0) = 0.
     */
    public void seekBack() {
        AnalyticsHelper.trackSeekBack(episode.get());
        mPlaybackManager.seek(Math.max(mPlaybackManager.getPosition() - SEEK_PERIOD, 0));
    }

    /**
     * Clamped at the end: position 95000 with getDuration2() of 100000 gives min(105000, 100000) =
     * 100000.
     */
    public void seekForward() {
        AnalyticsHelper.trackSeekForward(episode.get());
        mPlaybackManager.seek(Math.min(mPlaybackManager.getPosition() + SEEK_PERIOD, mPlaybackManager.getDuration2()));
    }

    public void setIsSeeking(boolean isSeeking) {
        this.mIsSeeking = isSeeking;
    }

    /**
     * Seeks to the given position, then calls releaseService if playback is not running.
     */
    public void setProgress(int progress) {
        mPlaybackManager.seek(progress);
        if (!isPlaying.get()) {
            mPlaybackManager.releaseService();
        }
    }

    /**
     * Cancelling before posting keeps at most one hide pending, so each call restarts the full
     * delay.
     */
    public void showControlLayout() {
        isControlLayoutVisible.set(true);
        mHideControlLayoutHandler.removeCallbacksAndMessages(null);
        mHideControlLayoutHandler.postDelayed(mHideControlLayoutRunnable, CONTROL_LAYOUT_SHOW_TIME);
    }

    /**
     * Order matters here. The episode and the filtered playlist are set first. setIsVideo runs
     * before initializeAdapter because the adapter's audio flag comes from isVideo. The bookmark
     * check runs last.
     */
    public void updateNowPlaying() {
        episode.set((Media) mPlaybackManager.getCurrentItem());
        episodes = mPlaybackManager.getPlaylist();
        // Live items are removed in place from the list that getPlaylist returned, through the
        // iterator so the loop does not fail with a concurrent modification.
        for (Iterator<Media> iterator = episodes.iterator(); iterator.hasNext(); ) {
            Media media = iterator.next();
            if (media.isLive()) {
                iterator.remove();
            }
        }

        // Counted after filtering: a playlist of one live item and one episode leaves size 1, so
        // hasEpisodes is false.
        this.hasEpisodes.set(episodes != null && episodes.size() > 1);
        // Playing means a player exists and is not paused.
        this.isPlaying.set(!mPlaybackManager.isPaused() && mPlaybackManager.hasPlayer());
        this.isLoading.set(mPlaybackManager.isPreparing());
        this.showInfo.set(mPlaybackManager.getShow());
        this.hasNext.set(mPlaybackManager.hasNext());
        this.hasPrevious.set(mPlaybackManager.hasPrevious());
        this.needShowWatchMore.set(mPlaybackManager.isShowPlayback());

        setIsVideo();
        initializeAdapter();

        // Live elapsed time is capped at the episode duration times 1000. With a duration of 3600
        // and 5000000 ms since publishing, the label shows formatDuration(3600000).
        if (mPlaybackManager.isLiveOrStreaming()) {
            duration.set(episode.get().getDuration());
            formattedDuration.set(episode.get().getFormattedDuration());
            formattedCurrentTime.set(
                    DateTimeUtils.formatDuration(
                            Math.min(
                                    System.currentTimeMillis() - episode.get().getPubDateTimestamp(),
                                    episode.get().getDuration() * 1000)
                    )
            );
            currentTime.set(DateTimeUtils.getSecondsSincePublished(episode.get()));
        } else {
            // On-demand items use the player's duration and position, and buffering uses the same
            // percentage scaling as the position callback.
            duration.set(mPlaybackManager.getDuration2());
            formattedDuration.set(DateTimeUtils.formatDuration(duration.get()));
            bufferingPosition.set((int) (((float) duration.get() / 100) * mPlaybackManager.getBuffering()));
            currentTime.set(mPlaybackManager.getPosition());
            formattedCurrentTime.set(DateTimeUtils.formatDuration(Math.min(currentTime.get(), duration.get())));
        }

        if (episode.get() != null) {
            checkIsBookmarked(episode.get());
        }
    }

    /**
     * Calls the view model makes on its bound view. getSeekBarChangeListener supplies the listener
     * handed to the adapter.
     */
    public interface IMediaPlayerView extends IBaseView {

        void onBookmarkSaved(Bookmark bookmark);

        void onPlayerPreparing();

        void collapse();

        void showFullScreen();

        void hideControlLayoutWithAnimation(Animation.AnimationListener animationListener);

        void setAspectRation(float aspect);

        void showShowDetail(Category category, boolean needShowWatchMore);

        SeekBar.OnSeekBarChangeListener getSeekBarChangeListener();

        void close();

        void scrollUp();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();
    }
}
