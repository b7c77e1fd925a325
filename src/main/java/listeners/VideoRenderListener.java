/*
 * Calls showPreview(true) on the holder each time the player reports a first rendered frame. No
 * other player event is handled.
 */
package listeners;

import androidx.media3.common.Player;

import app.adapters.ArticleDetailAdapter;

/**
 * Hides an inline video's preview image once the player has drawn its first frame.
 */
public class VideoRenderListener implements Player.Listener {

    private final ArticleDetailAdapter.VideoViewHolder holder;

    public VideoRenderListener(ArticleDetailAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRenderedFirstFrame() {
        holder.showPreview(true);
    }
}
