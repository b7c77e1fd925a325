/*
 * Keeps one manager per process that owns a MediaPlayerImpl and tracks what is playing: the
 * current item, the live item, a playlist of items with playback URLs, and today's video and audio
 * schedules loaded through MediaRepository. playSingle, playWithList, playWithType and
 * playWatchlistAt go through startPlaylist into playMedia, while playChecked and resumeLive call
 * playMedia directly. As a PlaybackHost it hands out a handler on its own HandlerThread and posts
 * updates from following-episode callbacks to the main looper before notifying PlaylistListener
 * instances. Queue and next-item queries combine the playlist, previousMedia, liveMedia and the
 * schedules according to mediaType.
 */
package playback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.TextureView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.callbacks.PlaybackHost;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.leanback.model.MediaType;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.pritetix.misc.NoOpObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ToastUtils;

import androidx.media3.common.Player.Listener;

import app.log.Logger;
import app.log.ErrorFormatter;

public class PlaybackManager implements PlaybackHost {

	private static PlaybackManager instance;

	/**
	 * Building the manager builds this player, and with it an ExoPlayer, once for the life of the
	 * singleton.
	 */
	private final MediaPlayerImpl player = new MediaPlayerImpl();
	private final List<Video> videos = new ArrayList<>();
	private final List<Audio> audios = new ArrayList<>();
	/**
	 * Replaced as a whole by startPlaylist and onShowUpdated; startPlaylist fills it only with
	 * items whose playback URL is non-null.
	 */
	private final List<Media> playlist = new ArrayList<>();
	/**
	 * Holds the schedule, details, preload and progress subscriptions; they are disposed only in
	 * finalize.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	private Media currentMedia;
	private Media liveMedia;
	private MediaType mediaType;
	/**
	 * Bound to the .OngoingMedia thread and returned by getHandler; stopAll and
	 * onFollowingEpisodeUnavailable drop everything queued on it.
	 */
	private Handler handler;
	private List<PlaylistListener> listeners;
	/**
	 * Set from outside and cleared by clearAll; it leads the playback queue and lets
	 * hasNextInPlaylist continue when the current item is not in the playlist.
	 */
	private Media previousMedia;

	public static PlaybackManager getInstance() {
		if (instance == null) {
			instance = new PlaybackManager();
		}
		return instance;
	}

	private PlaybackManager() {
		resetState();
		HandlerThread ongoingMedia = new HandlerThread(".OngoingMedia");
		// The thread must be started before getLooper, which would otherwise have no looper to
		// return.
		ongoingMedia.start();
		handler = new Handler(ongoingMedia.getLooper());
		listeners = new ArrayList<>();
	}

	public synchronized void setCurrentMedia(Media media) {
		this.currentMedia = media;
	}

	public synchronized Media getLiveMedia() {
		return liveMedia;
	}

	public synchronized Media getCurrentMedia() {
		return currentMedia;
	}

	private static boolean hasPlaybackUrl(Media media) {
		return media.getPlaybackUrl() != null;
	}

	private static void logDetailsError(Throwable e) {
		Logger.report(ErrorFormatter.format(e));
	}

	private static void logPreloadError(Throwable e) {
		Logger.report(ErrorFormatter.format(e));
	}

	private static void logEpisodeError(Throwable e) {
		Logger.report(ErrorFormatter.format(e));
	}

	private void setSurfaceView(TextureView playerSurface) {
		player.setSurface(playerSurface);
	}

	private void resetAndNotify() {
		// Pauses, detaches the surface and clears the state before telling listeners playback
		// stopped, so they see the reset state.
		pausePlayer();
		clearSurface();
		resetState();
		for(PlaylistListener listener : listeners) {
			listener.onPlaybackStopped();
		}
	}

	private void onShowUpdated(MediaShowWrapper show) {
		Media media = show.getMedia();
		// The new show replaces the playlist and becomes both the live and the current item before
		// listeners hear of it.
		clearPlaylist();
		setLiveMedia(media);
		setCurrentMedia(media);
		for(PlaylistListener listener : listeners) {
			listener.onMediaChanged(media);
		}
	}

	private void loadAudios() {
		// Results arrive on the main thread through the transformer and replace the audio
		// schedule; failures are only reported.
		disposables.add(MediaRepository.getTodayAudioSchedule()
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(this::onAudiosLoaded, this::logLoadFailure));
	}

	private void loadVideos() {
		disposables.add(MediaRepository.getTodayVideoSchedule()
				.compose(RxUtils.mainThreadTransformer())
				.subscribe(this::onVideosLoaded, this::logLoadFailure));
	}

	private void logLoadFailure(Throwable e) {
		Logger.report(ErrorFormatter.format(e));
	}

	private void startPlaylist(Media media, MediaType playlistType, List<? extends Media> mediaList, long mediaPosition) {
		mediaType = playlistType;
		// The source is an in-memory list, so blockingGet returns at once with the items that have
		// a URL, e.g. [A, B without URL, C] becomes [A, C].
		List<Media> list = Observable.<Media>fromIterable(mediaList)
				.filter(item -> hasPlaybackUrl(item))
				.toList()
				.blockingGet();
		// With that list, choosing B shows the null-URL toast, choosing C replaces the playlist
		// with [A, C] and plays C, and an item not in the list shows the other toast.
		if (media.getPlaybackUrl() == null) {
			ToastUtils.showLongTextToast(AppContextHolder.getAppContext(), "Media URL is null.");
		} else if (list.contains(media)) {
			playlist.clear();
			playlist.addAll(0, list);
			playMedia(media, mediaPosition);
		} else {
			ToastUtils.showLongTextToast(AppContextHolder.getAppContext(), "Playlist doesn't contain this media.");
		}
	}

	private synchronized void playMedia(Media media, long mediaPosition) {
		// Live items also become liveMedia, so the playback queue and resumeLive can find them.
		if (media.isLive()) {
			liveMedia = media;
		}
		setCurrentMedia(media);
		// A positive position seeks into the item without resetting milestones; zero goes through
		// startMedia, which resets them.
		if (mediaPosition > 0) {
			player.playMediaAt(media, mediaPosition);
		} else {
			player.startMedia(media);
		}
	}

	private void prefetchNext() {
		if (getCurrentMedia() != null) {
			// Live items have 0 remaining, so they always take this branch and only fetch details.
			if (getRemainingTime() <= 15) {
				disposables.add(MediaRequests.fetchDetails(getCurrentMedia())
						.compose(RxUtils.mainThreadTransformer())
						.doOnError(PlaybackManager::logDetailsError)
						.subscribeWith(new NoOpObserver<>()));
			} else {
				// Preload and progress saving happen only when the player has not completed and
				// the current item is neither live nor the previous item.
				boolean stopped = player.getState() == PlaybackService.State.COMPLETED;
				if (!stopped && !getCurrentMedia().isLive() && !getCurrentMedia().equals(getPreviousMedia())) {
					disposables.add(MediaRequests.preload(getCurrentMedia())
							.compose(RxUtils.mainThreadTransformer())
							.doOnError(PlaybackManager::logPreloadError)
							.subscribeWith(new NoOpObserver<>()));
					disposables.add(MediaRepository.saveMediaProgress(getCurrentMedia(), player.getProgress())
							.compose(RxUtils.mainThreadTransformer())
							.doOnError(PlaybackManager::logEpisodeError)
							.subscribeWith(new NoOpObserver<>()));
				}
			}
		}
	}

	private void clearAll() {
		clearPlaylist();
		clearLists();
		// Beyond the lists and playlist, this also drops previousMedia, so hasNextInPlaylist and
		// the queue lose it too.
		setPreviousMedia(null);
	}

	private void clearLists() {
		videos.clear();
		audios.clear();
	}

	/**
	 * Seconds left: getDuration() minus the position in ms divided by 1000, e.g. 600 - 590000 / 1000 = 10. Live
	 * media gives 0, no current media gives -1.
	 */
	public long getRemainingTime() {
		if (getCurrentMedia() != null) {
			if (!currentMedia.isLive()) {
				return currentMedia.getDuration() - (player.getExoPlayer().getCurrentPosition() / 1000);
			}
			return 0;
		}
		return -1;
	}

	public List<Media> getPlaylist() {
		return playlist;
	}

	public List<Media> getPlaybackQueue() {
		List<Media> queue = new ArrayList<>();
		// Except for audio playlists the queue starts with previousMedia, then liveMedia, e.g.
		// previous P, live L and playlist [P, L, X] under NONE give [P, L, X].
		if (mediaType != MediaType.AUDIO) {
			if(previousMedia != null) {
				queue.add(previousMedia);
			}
			if (liveMedia != null) {
				queue.add(liveMedia);
			}
		}
		// While the live item is playing in LIVE mode, the tail is the unpublished schedule
		// entries sharing its getTubeId, taken from videos for a Video and from audios otherwise.
		if (getCurrentMedia() != null && getCurrentMedia().equals(liveMedia) && mediaType == MediaType.LIVE) {
			if(liveMedia instanceof Video) {
				for (Media video : videos) {
					if (!DateTimeUtils.isPublished(video) && video.getTubeId() == liveMedia.getTubeId()) {
						queue.add(video);
					}
				}
			} else {
				for (Media audio : audios) {
					if (!DateTimeUtils.isPublished(audio) && audio.getTubeId() == liveMedia.getTubeId()) {
						queue.add(audio);
					}
				}
			}
		} else {
			for (Media media : playlist) {
				// Only this branch skips items already queued, so the playlist cannot repeat
				// previousMedia or liveMedia.
				if (!queue.contains(media)) {
					queue.add(media);
				}
			}
		}
		return queue;
	}

	public void loadLists() {
		loadVideos();
		loadAudios();
	}

	public void onAudiosLoaded(List<Audio> loaded) {
		audios.clear();
		audios.addAll(0, loaded);
		// Listeners are told about liveMedia again so they can rebuild their queue from the new
		// schedule.
		if (liveMedia != null) {
			for(PlaylistListener listener : listeners) {
				listener.onMediaChanged(liveMedia);
			}
		}
	}

	public void onVideosLoaded(List<Video> loaded) {
		videos.clear();
		videos.addAll(0, loaded);
		if (liveMedia != null) {
			for(PlaylistListener listener : listeners) {
				listener.onMediaChanged(liveMedia);
			}
		}
	}

	public void pausePlayer() {
		player.pause();
	}

	public void playSingle(Media media) {
		List<Media> list = new ArrayList<>();
		list.add(media);
		playWithList(media, list);
	}

	public void playWithList(Media media, List<? extends Media> list) {
		playWithType(media, MediaType.NONE, list);
	}

	public void playWithType(Media media, MediaType playlistType, List<? extends Media> list) {
		startPlaylist(media, playlistType, list, 0);
	}

	@Override
	public void onFollowingEpisodeLoaded(Media oldMedia, MediaShowWrapper newShow) {
		// Acts only in LIVE mode when the finished item matches liveMedia's episode; the update is
		// posted to the main looper and the new item is asked to load its own following episode.
		if (mediaType == MediaType.LIVE && getLiveMedia() != null && getLiveMedia().isSameEpisodeAs(oldMedia)) {
			new Handler(Looper.getMainLooper()).post(() -> onShowUpdated(newShow));
			newShow.getMedia().loadFollowingEpisode(this);
		}
	}

	@Override
	public int getUpdateInterval() {
		return 120000;
	}

	public void resumeLive() {
		if (liveMedia != null) {
			// Asks the live item to load its following episode with this as host before it is
			// replayed from the start and the mode switches to LIVE.
			liveMedia.loadFollowingEpisode(this);
			playMedia(liveMedia, 0);
			mediaType = MediaType.LIVE;
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	public void playChecked(Media media) {
		if(media.getPlaybackUrl() == null) {
			// Unlike startPlaylist, which shows a toast, a missing URL here throws to the caller.
			throw new IllegalStateException("Media URL is null.");
		}
		playMedia(media, 0);
	}

	@Override
	public void onFollowingEpisodeUnavailable(Media finishedMedia) {
		if (mediaType == MediaType.LIVE && getLiveMedia() != null && getLiveMedia().isSameEpisodeAs(finishedMedia)) {
			// The reset runs on the main looper, and anything still queued on the manager's thread
			// is dropped.
			new Handler(Looper.getMainLooper()).post(this::resetAndNotify);
			handler.removeCallbacksAndMessages(null);
		}
	}

	public synchronized void removeListener(PlaylistListener playlistListener) {
		listeners.remove(playlistListener);
	}

	public synchronized void removePlayerListener(Listener listener) {
		if (player.getExoPlayer() != null) {
			player.getExoPlayer().removeListener(listener);
		}
	}

	public void resetState() {
		mediaType = MediaType.NONE;
		currentMedia = null;
		liveMedia = null;
		clearPlaylist();
	}

	@Override
	protected void finalize() throws Throwable {
		if (disposables != null && !disposables.isDisposed()) {
			disposables.dispose();
		}
		super.finalize();
	}

	public void resumePlayback() {
		player.resume();
	}

	public void playWatchlistAt(Media media, long mediaPosition) {
		List<Media> list = new ArrayList<>();
		list.add(media);
		startPlaylist(media, MediaType.WATCHLIST, list, mediaPosition);
	}

	public synchronized void setLiveMedia(Media liveMedia) {
		this.liveMedia = liveMedia;
	}

	public synchronized void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public void setPreviousMedia(Media previousMedia) {
		this.previousMedia = previousMedia;
	}

	public synchronized void addListener(PlaylistListener playlistListener) {
		listeners.add(playlistListener);
	}

	public synchronized void addPlayerListener(Listener listener) {
		if (player.getExoPlayer() != null) {
			player.getExoPlayer().addListener(listener);
		}
	}

	public synchronized void attachSurface(TextureView surfaceView) {
		// Setting the surface is delayed 50 ms and runs through the view's own post, not the
		// manager's handler.
		surfaceView.postDelayed(() -> setSurfaceView(surfaceView), 50);
	}

	public void stopAll() {
		// Drops queued thread work, pauses, detaches the surface, then clears the state, schedules
		// and previousMedia.
		handler.removeCallbacksAndMessages(null);
		pausePlayer();
		clearSurface();
		resetState();
		clearAll();
	}

	public void setRepeatEnabled(boolean repeatMode) {
		player.setRepeat(repeatMode);
	}

	public void clearPlaylist() {
		playlist.clear();
	}

	public synchronized void clearSurface() {
		player.setSurface(null);
	}

	public void onPlaybackEnded() {
		clearSurface();
		// The surface is detached and the next step prefetched before deciding whether to reset.
		prefetchNext();
		// Watchlist items, live audio and live video whose stream's is24 is false end the session
		// by resetting state and pausing; other items leave the state as it is.
		if (currentMedia != null && (mediaType == MediaType.WATCHLIST ||
				currentMedia instanceof LiveAudio || (currentMedia instanceof LiveVideo && !((LiveVideo) currentMedia).getLiveStream().is24()))) {
			resetState();
			pausePlayer();
		}
	}

	public ExoPlayer getPlayer() {
		return player.getExoPlayer();
	}

	public boolean hasVideosAndAudios() {
		return !videos.isEmpty() && !audios.isEmpty();
	}

	public boolean isPlaying() {
		return player.getState() == PlaybackService.State.PLAYING;
	}

	public synchronized MediaType getMediaType() {
		return mediaType;
	}

	public Media getPreviousMedia() {
		return previousMedia;
	}

	public synchronized Media getNextMedia() {
		if(hasNextInPlaylist()) {
			// When the current item equals previousMedia but is not in the playlist, indexOf gives
			// -1, so the next item is the first one in the playlist.
			return playlist.get(playlist.indexOf(getCurrentMedia()) + 1);
		}
		return null;
	}

	public synchronized boolean hasNextInPlaylist() {
		if (mediaType != MediaType.WATCHLIST && !playlist.isEmpty()) {
			// Watchlists never have a next item; otherwise a next item exists when the current
			// item is the previous one outside the playlist, or sits before the last position in
			// it.
			if (getCurrentMedia() != null && getCurrentMedia().equals(getPreviousMedia()) && !playlist.contains(getCurrentMedia())) {
				return true;
			} else {
				return playlist.contains(getCurrentMedia()) && playlist.indexOf(getCurrentMedia()) < playlist.size() - 1;
			}
		}
		return false;
	}

	public boolean isPlayerReady() {
		// Ready means playback is requested and the player reports READY, so a paused but loaded
		// player returns false.
		return getPlayer().getPlayWhenReady() && getPlayer().getPlaybackState() == Player.STATE_READY;
	}
}
