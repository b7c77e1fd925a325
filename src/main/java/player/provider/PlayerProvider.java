package player.provider;

import article.ArticleObservables;

/**
 * Supplies the ArticleObservables instance for the player.
 */
public interface PlayerProvider {
    ArticleObservables get();
}
