/*
 * Declares the in-app event channel: a receiver is registered for actions, and sending passes on
 * only the action name.
 */
package app.callbacks;

import android.content.BroadcastReceiver;

/**
 * Carries the player's events inside the app: receivers subscribe to actions, and an action sent reaches them.
 */
public interface Broadcaster {
    void subscribe(BroadcastReceiver receiver, String... actions);

    void send(String action);
}
