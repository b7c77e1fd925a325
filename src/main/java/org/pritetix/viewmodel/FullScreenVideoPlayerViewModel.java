/*
 * Drives a full-screen video player screen through data-binding fields that mirror a shared
 * playback service obtained from the application. Playback events arrive through the
 * MediaPlayerListener callbacks, which update the playing, loading, rendered and time fields.
 * updateNowPlaying re-reads the whole state from the service whenever the item, settings or
 * ongoing status change. Click handlers pass play, seek, share, close and bookmark actions on to
 * the service, the view or BookmarkRepository. A main-looper Handler hides the control layout some
 * time after it is shown, and every new show or tap cancels the pending hide first.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.callbacks.MediaPlayerListener;

import app.callbacks.MediaPlayer;

import app.content.BookmarkRepository;

import java.util.ArrayList;
import java.util.Collections;

import org.pritetix.RfeApplication;
import org.pritetix.misc.CompositeErrorHandler;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class FullScreenVideoPlayerViewModel
	extends BaseViewModel<FullScreenVideoPlayerViewModel.IFullScreenVideoPlayerView>
	implements MediaPlayerListener {

	/**
	 * Contract the model calls through getViewOptional(). hideControlLayoutWithAnimation takes a
	 * listener so that the visibility flag is cleared only when the hide animation ends.
	 */
	public interface IFullScreenVideoPlayerView
		extends IBaseView {
		void closePlayer();
		void setAspectRation(final float ratio);
		void setPlayerImage(Media media);
		void onPlayerPreparing();
		void onPlayerCompleted();
		void hideControlLayoutWithAnimation(Animation.AnimationListener listener);
		@Override
		ViewModelBindingConfig getViewModelBindingConfig();
		@Override
		void removeViewModel();
	}

	public final ObservableField<Media> episode = new ObservableField<>();
	public final ObservableBoolean isBookmarked = new ObservableBoolean();
	public final ObservableBoolean isPlaying = new ObservableBoolean();
	public final ObservableBoolean isLoading = new ObservableBoolean();
	public final ObservableBoolean isRendered = new ObservableBoolean();
	public final ObservableBoolean isControlLayoutVisible = new ObservableBoolean();
	public final ObservableBoolean isTablet = new ObservableBoolean();
	public final ObservableField<Integer> currentTime = new ObservableField<>(0);
	public final ObservableField<Integer> duration = new ObservableField<>(0);
	public final ObservableField<String> formattedDuration = new ObservableField<>();
	/**
	 * Buffered percentage scaled onto the duration. For example, a duration of 200000 at 40
	 * percent gives 200000 / 100 * 40 = 80000.
	 */
	public final ObservableField<Integer> bufferingPosition = new ObservableField<>(0);
	public final ObservableField<String> formattedCurrentTime = new ObservableField<>();
	/**
	 * Delay in milliseconds, as postDelayed expects, before the hide runnable fires after the
	 * controls are shown.
	 */
	private static final int CONTROL_LAYOUT_SHOW_TIME = 5000;
	/**
	 * Not final because onPlayerPreparing fetches it again from the application.
	 */
	private MediaPlayer mPlaybackManager;
	/**
	 * While true, on-demand position updates leave currentTime and formattedCurrentTime untouched,
	 * so a seek-bar drag is not overwritten by the player.
	 */
	private boolean mIsSeeking;
	private final Handler mHideControlLayoutHandler;
	/**
	 * With a running model and a live context, the view animates the layout out and the flag
	 * clears when the animation ends. Otherwise the flag is cleared at once, with no animation.
	 */
	private final Runnable mHideControlLayoutRunnable = () -> {
		if (isRunning() && getContext() != null) {
			getViewOptional().hideControlLayoutWithAnimation(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(final Animation animation) {
					isControlLayoutVisible.set(false);
				}

				@Override public void onAnimationRepeat(final Animation animation) {}
				@Override public void onAnimationStart(final Animation animation){}
			});
		} else {
			isControlLayoutVisible.set(false);
		}
	};

	@Override
	public void onBindView(final IFullScreenVideoPlayerView view) {
		super.onBindView(view);
		// Reads the service's current item on every bind, so a rebound view shows whatever is
		// playing now. Bookmark state is refreshed only when such an item exists.
		this.episode.set((Media) mPlaybackManager.getCurrentItem());
		if (episode.get() != null) {
			checkIsBookmarked(episode.get());
		}
	}

	public FullScreenVideoPlayerViewModel() {
		mPlaybackManager = RfeApplication.getInstance().getServiceRepo();
		mHideControlLayoutHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Toggles the bookmark. It saves when the audio is not yet stored and removes it otherwise.
	 * isBookmarked flips only after the repository call succeeds on the main thread. On error a
	 * toast is shown and the flag keeps its value.
	 */
	private void bookmarkAudio(final Audio audio) {
		if (!BookmarkRepository.isAudioBookmarked(audio)) {
			BookmarkRepository.saveAudioBookmark(audio)
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(res -> {
					Toast.makeText(getContext(), "Saved successfully!", Toast.LENGTH_SHORT).show();
					isBookmarked.set(true);
				}, err -> Toast.makeText(getContext(), "Error! :(", Toast.LENGTH_SHORT).show());
		} else {
			BookmarkRepository.removeAudioBookmark(audio)
				.compose(RxUtils.mainThreadTransformer())
				.compose(new CompositeErrorHandler())
				.subscribe(res -> {
					Toast.makeText(getContext(), "Deleted successfully!", Toast.LENGTH_SHORT).show();
					isBookmarked.set(false);
				}, err -> Toast.makeText(getContext(), "Error! :(", Toast.LENGTH_SHORT).show());
		}
	}

	/**
	 * Same toggle as bookmarkAudio, but it uses the video bookmark calls of the repository.
	 */
	private void bookmarkVideo(final Video video) {
		if (!BookmarkRepository.isVideoBookmarked(video)) {
			BookmarkRepository.saveVideoBookmark(video)
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(res -> {
					Toast.makeText(getContext(), "Saved successfully!", Toast.LENGTH_SHORT).show();
					isBookmarked.set(true);
				}, err -> Toast.makeText(getContext(), "Error! :(", Toast.LENGTH_SHORT).show());
		} else {
			BookmarkRepository.removeVideoBookmark(video)
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(res -> {
					Toast.makeText(getContext(), "Deleted successfully!", Toast.LENGTH_SHORT).show();
					isBookmarked.set(false);
				}, err -> Toast.makeText(getContext(), "Error! :(", Toast.LENGTH_SHORT).show());
		}
	}

	/**
	 * Expects an Audio or a Video. Any item that is not an Audio is cast and checked as a Video.
	 */
	private void checkIsBookmarked(final Media newEpisode) {
		if (newEpisode instanceof Audio){
			isBookmarked.set(BookmarkRepository.isAudioBookmarked((Audio)newEpisode));
		} else {
			isBookmarked.set(BookmarkRepository.isVideoBookmarked((Video)newEpisode));
		}
	}

	/**
	 * Returns this model itself, because it implements MediaPlayerListener. The caller registers
	 * it to receive playback events.
	 */
	public MediaPlayerListener getMediaPlayerBroadcastListener() {
		return this;
	}

	public MediaPlayer getPlaybackManager() {
		return mPlaybackManager;
	}

	/**
	 * Reads the current item from the service rather than the episode field, so it acts on what is
	 * loaded now even before updateNowPlaying has run. Does nothing when no item is current.
	 */
	public void onBookmarkClick() {
		final Media episode = (Media) mPlaybackManager.getCurrentItem();
		if (episode != null){
			if (episode instanceof Audio){
				bookmarkAudio((Audio) episode);
			}else {
				bookmarkVideo((Video) episode);
			}
		}
	}

	public void onCloseClick() {
		getViewOptional().closePlayer();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState, final Bundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		// Both time labels show the formatted zero until the first position update arrives.
		formattedCurrentTime.set(DateTimeUtils.formatDuration(0L));
		formattedDuration.set(DateTimeUtils.formatDuration(0L));
		isTablet.set(UiUtils.isTablet());
		this.showContent();
	}

	/**
	 * When playing, it cancels any pending hide and stops the service, leaving the controls as
	 * they are. Otherwise it shows the controls and then either calls releaseService on the
	 * existing player or starts the current item as a one-element playlist.
	 */
	public void onPlayClick() {
		if (isPlaying.get()) {
			mHideControlLayoutHandler.removeCallbacksAndMessages(null);
			mPlaybackManager.stopPlaybackService();
		} else {
			showControlLayout();
			if (mPlaybackManager.hasPlayer()){
				mPlaybackManager.releaseService();
			}else {
				// The singleton list is copied into an ArrayList, so the list handed over is
				// mutable.
				mPlaybackManager.playInList((Media) mPlaybackManager.getCurrentItem(),
					new ArrayList<>(Collections.singletonList((Media) mPlaybackManager.getCurrentItem())));
			}
		}
	}

	@Override
	public void onPlayerAspectRatioChanged(final float width) {
		getViewOptional().setAspectRation(width);
	}

	/**
	 * A tap toggles the controls. It first clears any pending hide. Visible controls are hidden at
	 * once, with animation. Hidden controls are shown and the hide timer restarts.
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
		getViewOptional().onPlayerCompleted();
	}

	@Override
	public void onPlayerCurrentPositionUpdated(final int floorOfMax, final int current, final int percentProgress) {
		// For live or streaming items, the duration comes from the episode. Elapsed time is now
		// minus the publish timestamp, capped at the episode duration in milliseconds.
		if (mPlaybackManager.isLiveOrStreaming()) {
			duration.set(episode.get().getDuration());
			formattedDuration.set(episode.get().getFormattedDuration());
			formattedCurrentTime.set(DateTimeUtils.formatDuration(Math.min(System.currentTimeMillis() - episode.get().getPubDateTimestamp(), episode.get().getDuration()*1000)));
			currentTime.set(DateTimeUtils.getSecondsSincePublished(episode.get()));
		} else {
			duration.set(floorOfMax);
			formattedDuration.set(DateTimeUtils.formatDuration(floorOfMax));
			// For example, floorOfMax 300000 at 25 percent buffered gives 75000.
			bufferingPosition.set((int) (floorOfMax / 100f * percentProgress));
			if (!mIsSeeking) {
				currentTime.set(current);
				// The label is capped at the duration. A current value of 301000 with floorOfMax
				// 300000 is shown as 300000.
				formattedCurrentTime.set(DateTimeUtils.formatDuration(Math.min(current, floorOfMax)));
			}
		}
	}

	@Override
	public void onPlayerFirstFrameRendered() {
		isRendered.set(true);
	}

	@Override
	public void onPlayerPaused() {
		isPlaying.set(false);
	}

	@Override
	public void onPlayerPlaying() {
		isPlaying.set(true);
		isLoading.set(false);
	}

	@Override
	public void onPlayerPreparing() {
		// Fetches the service from the application again on every prepare, so later calls in this
		// model use the instance the application now returns.
		mPlaybackManager = RfeApplication.getInstance().getServiceRepo();
		isLoading.set(true);
		getViewOptional().onPlayerPreparing();
		updateNowPlaying();
	}

	@Override
	public void onPlayerSettingsUpdated() {
		updateNowPlaying();
	}

	public void onShareClick() {
		ShareHelper.shareMedia(getActivity(), episode.get());
	}

	@Override
	public void onUpdatedOngoing() {
		updateNowPlaying();
	}

	public void setIsSeeking(final boolean isSeeking) {
		mIsSeeking = isSeeking;
	}

	/**
	 * Seeks the service to the position. When not playing, it also calls releaseService, the same
	 * call onPlayClick makes when a player already exists.
	 */
	public void setProgress(final int position) {
		mPlaybackManager.seek(position);
		if (!isPlaying.get()) {
			mPlaybackManager.releaseService();
		}
	}

	/**
	 * Removing all handler callbacks before posting keeps at most one hide pending, so each show
	 * restarts the full delay.
	 */
	public void showControlLayout() {
		isControlLayoutVisible.set(true);
		mHideControlLayoutHandler.removeCallbacksAndMessages(null);
		mHideControlLayoutHandler.postDelayed(mHideControlLayoutRunnable, CONTROL_LAYOUT_SHOW_TIME);
	}

	/**
	 * Pulls the full state from the service: item, image, playing and loading flags, then the
	 * times. The live branch matches onPlayerCurrentPositionUpdated. The on-demand branch reads
	 * duration, buffering and position straight from the service and, unlike the position
	 * callback, ignores mIsSeeking.
	 */
	public void updateNowPlaying() {
		episode.set((Media)mPlaybackManager.getCurrentItem());
		getViewOptional().setPlayerImage(episode.get());
		// isPlaying is true only when a player exists and is not paused. A missing player counts
		// as not playing.
		isPlaying.set(!mPlaybackManager.isPaused() && mPlaybackManager.hasPlayer());
		isLoading.set(mPlaybackManager.isPreparing());
		if (mPlaybackManager.isLiveOrStreaming()) {
			duration.set(episode.get().getDuration());
			formattedDuration.set(episode.get().getFormattedDuration());
			formattedCurrentTime.set(DateTimeUtils.formatDuration(Math.min(System.currentTimeMillis() - episode.get().getPubDateTimestamp(), episode.get().getDuration()*1000)));
			currentTime.set(DateTimeUtils.getSecondsSincePublished(episode.get()));
		} else {
			duration.set(mPlaybackManager.getDuration2());
			formattedDuration.set(DateTimeUtils.formatDuration(duration.get()));
			bufferingPosition.set((int) (duration.get() / 100f * mPlaybackManager.getBuffering()));
			currentTime.set(mPlaybackManager.getPosition());
			formattedCurrentTime.set(DateTimeUtils.formatDuration(Math.min(currentTime.get(), duration.get())));
		}
		if (episode.get() != null) {
			checkIsBookmarked(episode.get());
		}
	}

}
