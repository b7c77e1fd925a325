package app.callbacks;

import android.content.BroadcastReceiver;

/** Delivers the player's events to the receivers subscribed to them. */
public interface Broadcaster {

    void subscribe(BroadcastReceiver receiver, String... events);

    void send(String event);
}
