/*
 * Contract for a media controller: loading, player setup, transport controls, release and current
 * item access.
 */
package playback2;

import androidx.media3.exoplayer.ExoPlayer;

public interface PlaybackControl {

	void load(ExoPlayer owner, Object object, boolean play);

	void initPlayer();

	void play(Object media);

	void pause();

	void resume();

	void stop();

	void seekTo(int pos);

	void release();

	Object getMedia();

}
