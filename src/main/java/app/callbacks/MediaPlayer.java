/*
 * Controls playback mostly by sending intents to the playback service, and keeps the playlist,
 * show, pending seek and surface state on its side. playMedia keeps only list items that have a
 * playback URL, stores that list as the playlist, and calls play, which goes through
 * startPlayback. startPlayback registers the media as the current item and sends the play intent.
 * A requested start position is held back until the playing broadcast arrives. Each time the
 * current item changes, the old item's progress is saved through MediaRepository.
 * Following-episode callbacks either swap in the next media, playlist and show or end playback.
 */
package app.callbacks;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.mediaplayer.service.RfeMediaPlaybackService;
import org.pritetix.misc.NoOpObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.ToastUtils;

import app.log.Logger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.callbacks.Broadcaster;
import io.reactivex.rxjava3.core.Observable;
import app.log.ErrorFormatter;

public class MediaPlayer extends BasePlayer implements PlaybackHost {
    private ExoPlayer exoPlayer;
    private Handler handler;
    private boolean pendingSeek = false;
    private List playlist;
    private Category show;
    private boolean showMode = false;
    private int startPosition;

    private SurfaceHolder surfaceHolder;
    private WeakReference surfaceRef;
    private boolean autoPlay = true;
    private boolean serviceMode = false;
    private boolean miniMode = false;
    private boolean articleClosed = false;
    private boolean refreshNeeded = false;

    public MediaPlayer(Application application, Broadcaster broadcaster) {
        super(application, broadcaster);
        // The handler runs on its own background looper and is handed out through getHandler;
        // stop, destroy and release clear its pending messages.
        HandlerThread handlerThread = new HandlerThread(".OngoingMedia");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    private Media getNextMedia() {
        if (hasNext()) {
            List list = this.playlist;
            // Uses indexOf, so it depends on Media equality. If the current item is not in the
            // list, indexOf gives -1, hasNext is true for any non-empty list, and this returns
            // element 0.
            return (Media) list.get(list.indexOf(getCurrentItem()) + 1);
        }
        // Reached only when hasNext is false; a null playlist gets its own message.
        if (this.playlist == null) {
            throw new IllegalStateException("Playlist is empty.");
        }
        throw new IllegalStateException("Have no next media in playlist.");
    }

    private Media getPreviousMedia() {
        if (hasPrevious()) {
            List list = this.playlist;
            // hasPrevious needs an index above 0, so this never reads index -1.
            return (Media) list.get(list.indexOf(getCurrentItem()) - 1);
        }
        if (this.playlist == null) {
            throw new IllegalStateException("Playlist is empty.");
        }
        throw new IllegalStateException("Have no previous media in playlist.");
    }

    private static boolean hasPlaybackUrl(Media media) {
        return media.getPlaybackUrl() != null;
    }

    private static void logError(Throwable th) {
        Logger.error(ErrorFormatter.format(th));
    }

    private void reportProgress(Media m, int i, int i2) {
        // i is the total and i2 the position. Nothing is saved for a null item, for live media, or
        // when the position is 0.
        if (m != null && !m.isLive() && i2 > 0) {
            // For 58000 of 60000, f is about 0.967, and 0.977 stays below 1, so the fraction is
            // kept. For 59500 of 60000, 0.992 + 0.01 is above 1, so 1.0 is stored. A total of 0
            // gives an infinite ratio, which also becomes 1.0.
            float f = (float) i2 / i;
            float f2 = f + 0.01f;
            // Nearly finished media is stored as fully watched
            if (f2 > 1.0f) {
                f = 1.0f;
            }
            // The save runs on the io scheduler; errors are only logged and the result is
            // discarded.
            MediaRepository.saveMediaProgress(m, f).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(error -> logError(error)).subscribe(new NoOpObserver());
        }
    }

    private void releasePlayback() {
        // Clearing the item first saves the old item's progress through onCurrentItemChanged
        // before the service is told to stop.
        setCurrentItem(null);
        ContextCompat.startForegroundService(this.application.getApplicationContext(), RfeMediaPlaybackService.stopOngoingIntent(this.application));
        this.handler.removeCallbacksAndMessages(null);
    }

    public synchronized ExoPlayer getExoPlayer() {
        return this.exoPlayer;
    }

    public List getPlaylist() {
        return this.playlist;
    }

    public Category getShow() {
        return this.show;
    }

    public synchronized boolean hasNext() {
        List list = this.playlist;
        if (list != null) {
            // True only while the current item sits before the last index; see getNextMedia for
            // the -1 case.
            if (list.indexOf(getCurrentItem()) < this.playlist.size() - 1) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPrevious() {
        List list = this.playlist;
        return list != null && list.indexOf(getCurrentItem()) > 0;
    }

    public boolean isShowMode() {
        return this.showMode;
    }

    public synchronized boolean isCompleted() {
        // This and the other state queries compare the last broadcast action, so they lag behind
        // the service until its event arrives.
        return getLastAction().equals("E_PLAYER_COMPLETED");
    }

    public boolean isShowPlayback() {
        return this.showMode;
    }

    public synchronized boolean isPaused() {
        return getLastAction().equals("E_PLAYER_PAUSED");
    }

    public boolean isSameEpisode(Media other) {
        Media media = (Media) getCurrentItem();
        return media != null && media.isSameEpisodeAs(other);
    }

    public synchronized boolean isLiveOrStreaming() {
        boolean z = false;
        if ((Media) getCurrentItem() == null) {
            return false;
        }
        // Recent media, as judged by DateTimeUtils, counts as streaming alongside live media.
        if (((Media) getCurrentItem()).isLive() || DateTimeUtils.isRecentMedia((Media) getCurrentItem())) {
            z = true;
        }
        return z;
    }

    public synchronized boolean isPreparing() {
        return getLastAction().equals("E_PLAYER_PREPARING");
    }

    public boolean hasPlayer() {
        return getExoPlayer() != null;
    }

    public synchronized void playNext() {
        play(getNextMedia());
    }

    @Override
    protected void onItemChanged(Object obj, Object obj2) {
        onCurrentItemChanged((Media)obj, (Media)obj2);
    }

    protected void onCurrentItemChanged(Media oldItem, Media newItem) {
        if (oldItem != null) {
            // The old item's progress is saved with the last broadcast duration and position, then
            // zeroed so the new item starts from nothing.
            onMediaCompleted(oldItem, getDuration2(), getPosition());
            resetProgress();
        }
    }

    @Override
    protected void onMediaCompleted(Media completedMedia, int i, int i2) {
        if (completedMedia != null) {
            if (completedMedia.isLive()) {
                Logger.debug("Live media completed: %s", completedMedia);
            } else {
                Logger.debug("Media completed: " + completedMedia.toString() + " (" + i2 + "/" + i + ")");
            }
            reportProgress(completedMedia, i, i2);
        }
    }

    @Override
    protected void onPlayerCompleted() {
        // Clearing the item saves the finished item's progress through onCurrentItemChanged.
        setCurrentItem(null);
    }

    @Override
    protected void onPlayerDestroyed() {
        Logger.debug("Playing destroyed");
        setCurrentItem(null);
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPlayerPlaying() {
        // pendingSeek is set by playMedia only after play has been called; the first playing event
        // applies the seek once and then clears the flag.
        if (this.pendingSeek) {
            seek(this.startPosition);
            this.pendingSeek = false;
        }
    }

    @Override
    public synchronized void stop(boolean stopPlayer) {
        Logger.debug("Stop.");
        // The current item is cleared first, so its progress is saved whichever branch runs.
        setCurrentItem(null);
        // In service mode, or when stopPlayer is false, the player is only paused and the service
        // stops without releasing it; otherwise the service stops fully and queued handler work is
        // dropped.
        if (!stopPlayer || this.serviceMode) {
            if (this.exoPlayer != null) {
                this.exoPlayer.setPlayWhenReady(false);
            }
            this.application.startService(RfeMediaPlaybackService.stopWithoutReleaseIntent(this.application));
        } else {
            this.application.startService(RfeMediaPlaybackService.stopIntent(this.application));
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public synchronized void stopPlaybackService() {
        if (getCurrentItem() != null) {
            // The total here is the media's duration times 1000, not the broadcast duration, while
            // the position still comes from the last broadcast.
            reportProgress((Media) getCurrentItem(), ((Media) getCurrentItem()).getDuration() * 1000, getPosition());
        }
        this.application.startService(RfeMediaPlaybackService.pauseIntent(this.application, false));
    }

    public synchronized void reportCurrentProgress() {
        if (getCurrentItem() != null) {
            reportProgress((Media) getCurrentItem(), ((Media) getCurrentItem()).getDuration() * 1000, getPosition());
        }
    }

    public void playShow(MediaShowWrapper mediaShowWrapper, int milliseconds) {
        // Passing a wrapper sets the show and turns show mode on in playMedia.
        playMedia(mediaShowWrapper.getMedia(), mediaShowWrapper.getPlaylist(), milliseconds, mediaShowWrapper);
    }

    public synchronized void play(Media media) {
        startPlayback(media, false, false, true);
    }

    public void playInList(Media media, List list) {
        // A position of 0 means no pending seek.
        playFromList(media, list, 0);
    }

    public void playFromList(Media media, List list, int position) {
        playMedia(media, list, position, null);
    }

    public void playMedia(Media media, List list, int position, MediaShowWrapper mediaShowWrapper) {
        // Show state is set before the null check, so a call with null media still resets it.
        if (mediaShowWrapper != null) {
            this.show = mediaShowWrapper.getShow();
            this.showMode = true;
        } else {
            this.show = null;
            this.showMode = false;
        }
        if (media == null)
            return;
        // Passes this player as the PlaybackHost, whose onFollowingEpisode methods below react to
        // the lookup.
        media.loadFollowingEpisode(this);
        // Media that is already (almost) fully watched starts from the beginning
        if ((media.getProgress() / 100.0f) + 0.01f > 1.0f) {
            // With 99.5 progress, 0.995 + 0.01 is above 1, so playback restarts; with 98, 0.99
            // does not pass 1, and the given position is kept.
            position = 0;
        }
        // Filters the list synchronously on the calling thread; media without a playback URL is
        // dropped from the playlist.
        List list2 = (List) Observable.fromIterable(list).filter(item -> hasPlaybackUrl((Media) item)).toList().blockingGet();
        // The URL check comes after filtering, so media without a URL gets this message instead of
        // the one below.
        if (media.getPlaybackUrl() == null) {
            ToastUtils.showLongTextToast(AppContextHolder.getAppContext(), "Media URL is null.");
            return;
        }
        if (list2.contains(media)) {
            // Copying means later changes to the caller's list do not alter the playlist.
            this.playlist = new ArrayList<>(list2);
            // play keeps this playlist because it passes distinct as false; setting pendingSeek
            // right after still comes before the playing broadcast.
            play(media);
            // The seek is applied once the player reports that it is playing
            if (position > 0) {
                this.pendingSeek = true;
                this.startPosition = position;
            } else {
                this.pendingSeek = false;
            }
            return;
        }
        ToastUtils.showLongTextToast(AppContextHolder.getAppContext(), "Playlist doesn't contain this media.");
    }

    @Override
    public synchronized void onFollowingEpisodeUnavailable(Media media) {
        // Only a result for the episode now playing counts; results for earlier items are ignored.
        if (getCurrentItem() != null && ((Media) getCurrentItem()).isSameEpisodeAs(media)) {
            // Completion goes out through the settings store, then releasePlayback saves progress
            // and stops the ongoing service.
            RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_COMPLETED");
            releasePlayback();
        }
    }

    @Override
    public synchronized void onFollowingEpisodeLoaded(Media media, MediaShowWrapper mediaShowWrapper) {
        if (getCurrentItem() != null && ((Media) getCurrentItem()).isSameEpisodeAs(media)) {
            // Switching the item saves the old episode's progress. The next lookup then starts
            // from the new media, so episodes chain one after another.
            setCurrentItem(mediaShowWrapper.getMedia());
            this.playlist = mediaShowWrapper.getPlaylist();
            this.show = mediaShowWrapper.getShow();
            RfeApplication.getInstance().getSettingsStore().send("E_PLAYER_UPDATE_ONGOING");
            mediaShowWrapper.getMedia().loadFollowingEpisode(this);
            this.application.startService(RfeMediaPlaybackService.updateOngoingIntent(this.application));
        }
    }

    public synchronized void startPlayback(Media media, boolean serviceMode, boolean distinct, boolean playing) {
        // Without a connection only downloaded media can be played
        if (!RfeApplication.getInstance().getSettingsManager().hasInternetConnection() && (media.getOfflineFile() == null || !media.getOfflineFile().exists())) {
            ToastUtils.showLongResourceToast(this.application, R.string.media_player_msg_connection_error);
            // The destroyed broadcast goes out even when nothing is playing; a current item leads
            // to a full stop through stopPlayer.
            this.broadcaster.send("E_PLAYER_DESTROYED");
            if (getCurrentItem() == null) {
                return;
            }
            stopPlayer();
            return;
        }
        // Registering sets the current item, which saves the previous item's progress, and
        // subscribes the receiver if it is not subscribed yet.
        super.register(media);
        if (media != null) {
            Logger.debug("Play: %s", media.toString());
        }
        if (distinct) {
            // A distinct play replaces the playlist with this one media, so hasNext and
            // hasPrevious become false.
            this.playlist = new ArrayList();
            this.playlist.add(media);
        }
        // Stored so that a later stop keeps the player instead of releasing it.
        this.serviceMode = serviceMode;
        if (serviceMode) {
            this.application.startService(RfeMediaPlaybackService.playIntentWithState(this.application, media, playing));
        } else {
            this.application.startService(RfeMediaPlaybackService.playIntent(this.application, media));
        }
    }

    /**
     * The player lost its source while offline and has paused; the user is told why.
     */
    public void onConnectionLost() {
        ToastUtils.showLongResourceToast(this.application, R.string.media_player_msg_connection_error);
    }

    @Override
    public int getUpdateInterval() {
        return 60000;
    }

    public synchronized void playPrevious() {
        play(getPreviousMedia());
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    public void pause() {
        this.application.startService(RfeMediaPlaybackService.pauseIntent(this.application, false));
    }

    public synchronized void releaseService() {
        this.application.startService(RfeMediaPlaybackService.resumeIntent(this.application));
    }

    public synchronized void onReady() {
    }

    public synchronized void seek(int i) {
        this.application.startService(RfeMediaPlaybackService.seekToIntent(this.application, i));
    }

    public synchronized void setExoPlayer(ExoPlayer exoPlayer) {
        // The old player is stopped only if it is in the ready state.
        if (this.exoPlayer != null && this.exoPlayer.getPlaybackState() == Player.STATE_READY) {
            this.exoPlayer.stop();
        }
        this.exoPlayer = exoPlayer;
        // Clearing the stored holder makes the next setSurface apply a holder even if it is the
        // same one as before.
        this.surfaceHolder = null;
    }

    public void setMiniMode(boolean miniMode) {
        this.miniMode = miniMode;
        // Leaving mini mode applies the holder that setSurface saved while mini mode was on.
        if (!miniMode && this.surfaceRef != null && this.surfaceRef.get() != null) {
            setSurface((SurfaceHolder) this.surfaceRef.get(), true);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setArticleClosed(boolean articleClosed) {
        this.articleClosed = articleClosed;
    }

    /** Drops the playlist and show of the last playback, so nothing plays on from them. */
    public synchronized void clear() {
        this.playlist = null;
        this.show = null;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }

    public synchronized void setSurface(SurfaceHolder surfaceHolder, boolean saveReference) {
        if (getExoPlayer() != null) {
            if (surfaceHolder != null && !surfaceHolder.equals(this.surfaceHolder)) {
                // In mini mode, a call with saveReference keeps only a weak reference to the
                // holder, for setMiniMode(false) to apply later.
                if (!saveReference || !this.miniMode) {
                    Logger.debug("SurfaceHolder set to %s", surfaceHolder.toString());
                    getExoPlayer().setVideoSurfaceHolder(surfaceHolder);
                    this.surfaceHolder = surfaceHolder;
                    return;
                }
                this.surfaceRef = new WeakReference<>(surfaceHolder);
                Logger.debug("SurfaceHolder not set for mini player, saving reference");
                return;
            }
            // Reached for a null holder or the holder already set; the player is left unchanged.
            Logger.debug("SurfaceHolder set to null");

        } else {
            Logger.warn("ExoPlayer is null!");
        }
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
