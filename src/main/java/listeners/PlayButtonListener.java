/*
 * Refreshes the holder's controls from the player's playWhenReady flag whenever that flag or the
 * playback state changes.
 */
package listeners;

import androidx.media3.common.Player;

import app.adapters.ArticleDetailAdapter;

/**
 * Keeps an inline article player's play and pause buttons in step with its player.
 */
public class PlayButtonListener implements Player.Listener {

    private final ArticleDetailAdapter.MediaViewHolder holder;

    public PlayButtonListener(ArticleDetailAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // onEvents receives one batch of events together, so a single refresh covers both kinds
        // when they arrive at once.
        if (events.containsAny(Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED)) {
            holder.updateControls(player.getPlayWhenReady());
        }
    }
}
