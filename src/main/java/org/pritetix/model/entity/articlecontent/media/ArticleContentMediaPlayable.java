/*
 * The base for playable article media that owns a lazily created ExoPlayer and keeps the playback
 * position across stop and release. The usual order is createPlayer through the adapter, then
 * prepare with a data source, which seeks to any saved position, then onResume to attach a
 * PlayerView. stopAndSave and releasePlayer record the position so a later prepare can resume from
 * it. All player state is transient and is never written to the parcel.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.SurfaceView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.adapters.ArticleDetailAdapter;

import listeners.PlayButtonListener;

import datasource.MediaDataSource;

import org.pritetix.model.entity.articlecontent.ArticleContentMedia;
import org.pritetix.model.entity.base.Media;

import androidx.media3.exoplayer.source.MediaSource;

public abstract class ArticleContentMediaPlayable extends ArticleContentMedia {

    /**
     * The debounce delay used by handleDelayedAction, in milliseconds.
     */
    private static final int DELAY_MILLIS = 200;
    private transient ExoPlayer player;
    private transient PlayerView playerView;
    private transient boolean prepared;
    private transient long position;
    private transient PlayButtonListener listener;
    private transient Handler buttonActionHandler;

    public ArticleContentMediaPlayable() {
        prepared = false;
        position = 0L;
    }

    /**
     * Transient fields are not read back, so prepared stays false and position stays 0, the same
     * values the no-argument constructor sets.
     */
    ArticleContentMediaPlayable(Parcel source) {
        super(source);
    }

    /**
     * Creates the handler and player only once. Later calls keep the existing player until
     * releasePlayer clears it.
     */
    public void createPlayer(ArticleDetailAdapter articleDetailAdapter) {
        if (player == null) {
            buttonActionHandler = new Handler(Looper.getMainLooper());
            player = articleDetailAdapter.createPlayer(this);
        }
    }

    public abstract Media getMedia();

    public Player.Listener getPlayButtonListener() {
        return listener;
    }

    public String getPlaybackUrl() {
        return getMedia().getPlaybackUrl();
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public long getPosition() {
        return position;
    }

    public String getTitle() {
        return getMedia().getTitle();
    }

    /**
     * Cancels any pending action before posting the new one, so of several taps within 200 ms only
     * the last one runs. This needs createPlayer to have run first, otherwise the handler is null.
     */
    public void handleDelayedAction(Runnable runnable) {
        buttonActionHandler.removeCallbacksAndMessages(null);
        buttonActionHandler.postDelayed(runnable, DELAY_MILLIS);
    }

    public boolean hasPlayerView() {
        return playerView != null;
    }

    /**
     * The prepared flag alone is not enough, because a player that was stopped or has failed
     * reports the idle state and must be prepared again.
     */
    public boolean isPrepared() {
        return prepared && player != null && player.getPlaybackState() != Player.STATE_IDLE;
    }

    /**
     * Needs a non-null player. It assumes the PlayerView's video surface is a SurfaceView, and the
     * cast fails otherwise.
     */
    public void onResume(PlayerView playerView) {
        setPlayerView(playerView);
        getPlayer().setVideoSurfaceView((SurfaceView) playerView.getVideoSurfaceView());
    }

    public void prepare(MediaDataSource dataSource) {
        if (player != null) {
            MediaSource mediaSource = dataSource.createMediaSource(getPlaybackUrl());
            // Passes false so the player keeps its position, and the saved position is then
            // applied with seekTo. For example, a position of 45000 resumes at 45 seconds, while 0
            // skips the seek.
            player.setMediaSource(mediaSource, false);
            player.prepare();
            if (position != 0L) {
                player.seekTo(position);
            }
            prepared = true;
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // The position is saved before release so a player created later can resume from the
            // same point.
            position = player.getCurrentPosition();
            player.release();
            player = null;
            prepared = false;
        }
    }

    public void seekAndResetPosition() {
        if (player != null) {
            // Resets the saved position to 0 after seeking, so a later prepare does not seek back
            // to it again.
            player.seekTo(position);
            setPosition(0L);
        }
    }

    public void setPlayButtonListener(PlayButtonListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void stopAndSave() {
        if (player != null) {
            // Keeps the player instance but stops it. It is then idle, so isPrepared returns false
            // until prepare runs again.
            position = player.getCurrentPosition();
            player.setPlayWhenReady(false);
            player.stop();
        }
    }

    /**
     * Writes only the superclass data, because every field declared here is transient.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
