/*
 * Two callbacks with no return value: one when playback stops, one carrying the newly current
 * media.
 */
package playback;

import org.pritetix.model.entity.base.Media;

/**
 * Told by PlaybackManager when the live playback is reset or its media changes.
 */
public interface PlaylistListener {

  void onPlaybackStopped();

  void onMediaChanged(Media media);
}
