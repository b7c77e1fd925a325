/*
 * Player hooks used when the following episode is loaded: a Handler, an update interval, and found
 * or unavailable callbacks.
 */
package app.callbacks;

import android.os.Handler;

import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;

public interface PlaybackHost {
    Handler getHandler();
    int getUpdateInterval();
    void onFollowingEpisodeUnavailable(Media media);
    void onFollowingEpisodeLoaded(Media media, MediaShowWrapper mediaShowWrapper);
}
