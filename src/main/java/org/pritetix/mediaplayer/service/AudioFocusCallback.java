/*
 * Callback for audio focus gain, and for loss with a ducking flag.
 */
package org.pritetix.mediaplayer.service;

public interface AudioFocusCallback {

    void onFocusGained();

    void onFocusLost(boolean shouldDuck);

}
