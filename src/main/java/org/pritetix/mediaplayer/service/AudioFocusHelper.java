/*
 * Wraps AudioManager focus handling for media playback and turns system focus changes into
 * AudioFocusCallback calls. requestFocus builds and keeps the request object, and abandonFocus
 * later hands that same object back, so abandoning refers to the most recent request.
 */
package org.pritetix.mediaplayer.service;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private AudioFocusCallback callback;
    private AudioFocusRequest focusRequest;

    public AudioFocusHelper(Context context, AudioFocusCallback callback) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.callback = callback;
    }

    public boolean abandonFocus() {
        // Returns true only when the system reports the abandon as granted.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocusRequest(focusRequest);
    }


    public boolean requestFocus() {
        AudioAttributes playbackAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();

        // A new request is built on every call and replaces the stored one, with this helper
        // registered as its change listener.
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .setOnAudioFocusChangeListener(this)
                .build();

        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(focusRequest);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (this.callback == null) {
            return;
        }
        // Transient and permanent loss both report no ducking. Any other code, such as a transient
        // gain, triggers no callback.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                callback.onFocusGained();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                callback.onFocusLost(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                callback.onFocusLost(false);
                break;
        }
    }
}
