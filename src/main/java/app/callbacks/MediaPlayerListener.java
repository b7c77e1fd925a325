/*
 * Callback set for playback state: each method is one event, so an implementer has to provide all
 * of them, even ones its source never fires.
 */
package app.callbacks;

/**
 * Hears the player's state: the events the playback service broadcasts, as {@link MediaPlayerBroadcastReceiver}
 * delivers them.
 */
public interface MediaPlayerListener {
    void onPlayerPreparing();

    void onPlayerPlaying();

    void onPlayerPaused();

    void onPlayerCompleted();

    void onPlayerFirstFrameRendered();

    void onPlayerSettingsUpdated();

    /**
     * The ratio is width divided by height, so a 16:9 picture gives about 1.78.
     */
    void onPlayerAspectRatioChanged(float aspectRatioWidthDivHeight);

    void onPlayerCurrentPositionUpdated(int duration, int position, int buffering);

    void onUpdatedOngoing();
}
