/*
 * Shadows AudioTrack so that the playback head advances with Robolectric's clock instead of
 * counting every written frame as played. play records the start time. Each
 * getPlaybackHeadPosition call adds the elapsed milliseconds times the sample rate over 1000 while
 * the track is playing, then caps the total at the frames the parent shadow reports as written.
 */
package org.pritetix;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * TEST STAND-IN for the device's audio output (a Robolectric shadow of AudioTrack): a playing track plays what it was
 * given at its sample rate as the clock runs, as a device does. Robolectric's own track counts each write as played
 * at once, and media3 then finds no pending audio and stalls in buffering.
 */
@Implements(AudioTrack.class)
public class RealTimeAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    /**
     * Kept as a double so the fractional frames of short intervals add up across calls instead of
     * being lost to rounding.
     */
    private double played;
    private long last;

    @Override
    @Implementation
    protected void play() {
        last = SystemClock.uptimeMillis();
        super.play();
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        // Example: 20 ms at 48000 Hz adds 960 frames. A paused track adds nothing, but last still
        // moves forward, so the paused time is never counted later.
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) played += (now - last) * track.getSampleRate() / 1000.0;
        last = now;
        played = Math.min(played, super.getPlaybackHeadPosition()); // never past what was written
        return (int) played;
    }
}
