/*
 * Drives an audio show detail screen: it loads the episodes of the Category passed in the
 * arguments, tracks the focused episode and exposes date, bookmark and focusability state through
 * observable fields. Clicking an episode plays, pauses or resumes it through the shared
 * PlaybackManager, with the loaded list as playlist. Starting or resuming playback arms a
 * 15-second countdown on the main thread. Unless a pause or onPause cancels it first, the
 * countdown polls until the player reports playing and then opens PlaybackActivity. The inner
 * FocusHelper and PlayerHelper share this object's episode lists and focused-wrapper field.
 */
package org.pritetix.leanback.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.log.Logger;

import playback.PlaybackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.content.BookmarkRepository;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder.EpisodeWrapper;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;

public class AudioDetailViewModel extends BaseViewModel<AudioDetailViewModel.IAudioDetailView>
	implements EpisodeItemViewHolder.EpisodeItemListener {
	public static final String ARG_CATEGORY = "arg_category";

	private static final long SECOND_DELAY = TimeUnit.SECONDS.toMillis(1);
	private static final long FULLSCREEN_COUNTDOWN_DELAY = TimeUnit.SECONDS.toMillis(15);

	public final ObservableField<String> date = new ObservableField<>();
	public final ObservableField<Boolean> isBookmarked = new ObservableField<>();
	public final ObservableField<Boolean> isImageFocusable = new ObservableField<>();
	public final ObservableField<Category> audioShow = new ObservableField<>();
	public final ObservableField<EpisodeWrapper> episodeWrapper = new ObservableField<>();
	public final ObservableBoolean hasEpisodes = new ObservableBoolean();

	/**
	 * Kept as one Runnable instance so removeCallbacks can cancel exactly the posted countdown; a
	 * new method reference each time would not match it.
	 */
	private final Runnable mFullScreenCountdownAction = this::launchFullscreenWhenReady;
	/**
	 * Bound to the main looper, so the countdown, polling and delayed checks all run on the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private PlaybackManager mLeanbackManager;
	private FocusHelper mFocusHelper = new FocusHelper();
	private PlayerHelper mPlayerHelper = new PlayerHelper();
	/**
	 * The raw episodes are the playlist handed to the player; the wrappers hold the same episodes
	 * for the view and are searched when syncing the playing mark.
	 */
	private List<Audio> mLoadedEpisodes = new ArrayList<>();
	private List<EpisodeWrapper> mEpisodeWrappers = new ArrayList<>();
	private boolean mIsTryingToLaunchFullscreen = false;

	private void evaluateWhetherImageIsFocusable() {
		// The image is focusable only while an episode is focused; focus moving up to the show
		// description clears it.
		isImageFocusable.set(episodeWrapper.get() != null);
	}

	private void launchFullscreen() {
		if (episodeWrapper.get() == null) return;
		mPlayerHelper.playIfNotPlaying(episodeWrapper.get());
		getActivity().startActivity(new Intent(getContext(), PlaybackActivity.class));
		getViewOptional().goingFullscreen();
	}

	private void setEpisodeWrapper(EpisodeWrapper episodeWrapper) {
		this.episodeWrapper.set(episodeWrapper);
		evaluateWhetherImageIsFocusable();
	}

	private void startFullScreenCountdown() {
		// Cancelling first makes repeated clicks restart the 15-second window instead of stacking
		// timers.
		stopFullScreenCountdown();
		mHandler.postDelayed(mFullScreenCountdownAction, FULLSCREEN_COUNTDOWN_DELAY);
	}

	private void stopFullScreenCountdown() {
		mHandler.removeCallbacks(mFullScreenCountdownAction);
	}

	public void homePressed() {
		PlaybackManager.getInstance().pausePlayer();
	}

	public boolean isPlaying() {
		return mPlayerHelper.isPlaying();
	}

	public void launchFullscreenWhenReady() {
		mPlayerHelper.playIfNotPlaying(episodeWrapper.get());

		// Only one launch attempt loop runs at a time
		if (mIsTryingToLaunchFullscreen) return;
		mIsTryingToLaunchFullscreen = true;

		// Poll until playback has started or the deadline has passed
		mHandler.post(new Runnable() {
			// Example: checks every 200 ms for up to 6000 ms, about 30 attempts, then gives up.
			final long DEADLINE = 6000;
			final long DELAY = 200;
			final long startTime = System.currentTimeMillis();

			@Override
			public void run() {
				if (isPlaying()) {
					Logger.d("Trying to launch fullscreen Audio");
					launchFullscreen();
					// The flag is cleared on both success and timeout, so a later call can start a
					// new loop.
					mIsTryingToLaunchFullscreen = false;
				} else if (startTime + DEADLINE > System.currentTimeMillis()) {
					Logger.d("Trying to launch fullscreen Audio after " + DELAY + "ms");
					mHandler.postDelayed(this, DELAY);
				} else {
					Logger.d("Failed to launch fullscreen Audio");
					mIsTryingToLaunchFullscreen = false;
				}
			}
		});
	}

	public void loadEpisodes() {
		showProgress();

		// Needs audioShow to be set; onCreate calls this only when it is.
		addSubscription(MediaRepository.getAudioClips2(audioShow.get().getId())
			.compose(RxUtils.mainThreadTransformer())
			.subscribe(episodes -> {
				hasEpisodes.set(episodes.size() > 0);
				mLoadedEpisodes = episodes;

				mEpisodeWrappers = EpisodeWrapper.wrap(episodes);
				getViewOptional().setEpisodes(mEpisodeWrappers);

				showContent();
			}, error -> {
				Logger.i(error, "Error loading audio clips");
				// On failure the previously loaded lists stay as they were.
				showOffline();
			}));
	}

	public void onAudioShowsFocusMoveUp() {
		mFocusHelper.onAudioShowsFocusMoveUp();
	}

	public void onBookmarkClick() {
		// The flag flips only in the success callback, so it follows the repository result, while
		// analytics is tracked when the save is requested.
		if (!isBookmarked.get()) {
			addSubscription(BookmarkRepository.saveAudioBookmark(episodeWrapper.get().getEpisode())
				.compose(RxUtils.mainThreadTransformer())
				.subscribe((Bookmark item) -> isBookmarked.set(!isBookmarked.get()),
					t -> Logger.log(ErrorFormatter.format(t))
				));
			AnalyticsHelper.trackBookmark(episodeWrapper.get().getEpisode());
		} else {
			// Cast so the removal can be composed and subscribed in the same way as the save.
			addSubscription(((Observable<?>) BookmarkRepository.removeAudioBookmark(episodeWrapper.get().getEpisode()))
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(item -> isBookmarked.set(!isBookmarked.get()),
					t -> Logger.log(ErrorFormatter.format(t))));
		}
	}

	@Override
	public void onCreate(Bundle arguments, Bundle savedInstanceState) {
		super.onCreate(arguments, savedInstanceState);

		// Without this argument audioShow stays null, so no episodes load and the detail-text
		// methods do nothing.
		if (arguments != null && arguments.containsKey(ARG_CATEGORY)) {
			audioShow.set(UiUtils.getParcelableCompat(arguments, ARG_CATEGORY, Category.class));
		}

		mLeanbackManager = PlaybackManager.getInstance();

		if (audioShow.get() != null) loadEpisodes();
	}

	@Override
	public void onEpisodeClicked(EpisodeWrapper item) {
		mPlayerHelper.handleOnEpisodeClicked(item);
		// Checked at once and again one second later, once the click's playback changes have had
		// time to take effect.
		evaluateWhetherImageIsFocusable();
		mHandler.postDelayed(this::evaluateWhetherImageIsFocusable, SECOND_DELAY);
	}

	@Override
	public void onFocusGain(EpisodeWrapper episode, boolean isFirst, boolean isLast) {
		setEpisodeWrapper(episode);
		date.set(DateTimeUtils.formatDate(episode.getEpisode().getPubDate()));
		isBookmarked.set(BookmarkRepository.isAudioBookmarked(episode.getEpisode()));
		// These flags let an upward move from the first episode hand focus to the show
		// description.
		mFocusHelper.feedState(isFirst, isLast);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling here keeps the countdown from opening fullscreen after the screen is no
		// longer in front.
		stopFullScreenCountdown();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-syncs the playing marks with whatever media the shared manager holds when the screen
		// returns.
		Media media = PlaybackManager.getInstance().getCurrentMedia();
		boolean playerReady = PlaybackManager.getInstance().isPlayerReady();
		if (media != null) mPlayerHelper.setNowPlaying(media, playerReady);
	}

	public void showAudioDetailText() {
		if (audioShow.get() != null) getViewOptional().showDetailText(audioShow.get().getDescription());
	}

	public void showEpisodeDetailText() {
		if (audioShow.get() != null) getViewOptional().showDetailText(episodeWrapper.get().getEpisode().getIntroduction());
	}

	public interface IAudioDetailView extends IBaseView {
		void goingFullscreen();

		@Override
		ViewModelBindingConfig getViewModelBindingConfig();

		@Override
		void removeViewModel();

		void setEpisodes(List<EpisodeWrapper> episodes);

		void showDetailText(String introduction);

		void focusAudioShowDescription();
	}

	/**
	 * Remembers the first/last position of the most recently focused episode.
	 */
	private class FocusHelper {
		private boolean mFocusedFirstItem = false;
		private boolean mFocusedLastItem = false;

		private void feedState(boolean focusedFirstItem, boolean focusedLastItem) {
			mFocusedFirstItem = focusedFirstItem;
			mFocusedLastItem = focusedLastItem;
		}

		private void onAudioShowsFocusMoveUp() {
			// Only the first row passes focus upward, and it clears the focused episode so the
			// image stops being focusable.
			if (!mFocusedFirstItem) return;

			getViewOptional().focusAudioShowDescription();
			setEpisodeWrapper(null);
			evaluateWhetherImageIsFocusable();
		}
	}

	/**
	 * Tracks the one wrapper marked as playing; setting a new one unmarks the previous one, so at
	 * most one wrapper shows as playing.
	 */
	private class PlayerHelper {
		private EpisodeWrapper mNowPlaying;

		private void setNowPlaying(EpisodeWrapper nowPlaying) {
			if (mNowPlaying != null) mNowPlaying.setPlaying(false);
			mNowPlaying = nowPlaying;
			nowPlaying.setPlaying(true);
		}

		/**
		 * Matches wrappers by equality with the current media; if the player is not ready, the
		 * mark is cleared instead of set.
		 */
		private void setNowPlaying(Media media, boolean isPlaying) {
			for (int a = 0; a < mEpisodeWrappers.size(); a += 1) {
				EpisodeWrapper wrapper = mEpisodeWrappers.get(a);
				if (wrapper.getEpisode().equals(media)) {
					if (isPlaying) {
						setNowPlaying(wrapper);
					} else {
						if (mNowPlaying != null) mNowPlaying.setPlaying(false);
					}
				}
			}
		}

		private void handleOnEpisodeClicked(EpisodeWrapper item) {
			Audio episode = item.getEpisode();
			Audio nowPlayingEpisode = mNowPlaying != null ? mNowPlaying.getEpisode() : null;

			// Clicking the current episode toggles pause and resume, and pausing also cancels the
			// countdown; any other episode starts playback with the playlist and restarts the
			// countdown.
			if (episode.equals(nowPlayingEpisode)) {
				if (mLeanbackManager.isPlaying()) {
					mLeanbackManager.pausePlayer();
					AnalyticsHelper.trackPause(episode);
					item.setPlaying(false);
					stopFullScreenCountdown();
				} else {
					mLeanbackManager.resumePlayback();
					item.setPlaying(true);
					startFullScreenCountdown();
				}
			} else {
				playWithPlaylist(item);
				startFullScreenCountdown();
			}
		}

		private boolean isPlaying() {
			return mNowPlaying != null && mLeanbackManager.isPlaying();
		}

		private void playIfNotPlaying(EpisodeWrapper item) {
			// Keeps the current track from being restarted when it is already playing.
			if (isPlaying()) return;

			playWithPlaylist(item);
		}

		private void playWithPlaylist(EpisodeWrapper item) {
			AnalyticsHelper.trackPlay(item.getEpisode());
			// Passes the whole loaded list along with the chosen episode, then marks that wrapper
			// as playing.
			mLeanbackManager.playWithType(item.getEpisode(), MediaType.AUDIO, mLoadedEpisodes);

			setNowPlaying(item);
		}
	}
}
