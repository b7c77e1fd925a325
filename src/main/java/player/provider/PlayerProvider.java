package player.provider;

import io.reactivex.rxjava3.core.Observable;

/**
 * Supplies the Observable instance for the player.
 */
public interface PlayerProvider {
    Observable<?> get();
}
