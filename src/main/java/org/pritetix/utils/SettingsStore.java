/*
 * Wraps LocalBroadcastManager so callers subscribe with event names instead of building filters,
 * and send events with or without a Bundle of arguments. Events stay inside the app's process.
 */
package org.pritetix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.Broadcaster;

/**
 * The app's hub for player events (E_PLAYER_*, E_MEDIA_COMPLETED): each event is a local broadcast
 * whose action is the event's name and whose extras are its arguments.
 */
public class SettingsStore implements Broadcaster {

    private static final String[] PLAYER_EVENTS = {
            "E_PLAYER_PREPARING", "E_PLAYER_PLAYING", "E_PLAYER_PAUSED", "E_MEDIA_COMPLETED",
            "E_PLAYER_COMPLETED", "E_PLAYER_DESTROYED", "E_PLAYER_CURRENT_POSITION",
            "E_PLAYER_ASPECT_RATIO_CHANGED", "E_PLAYER_FIRST_FRAME_RENDERED", "E_PLAYER_UPDATE_ONGOING"
    };

    private final LocalBroadcastManager broadcasts;

    public SettingsStore(Context context) {
        broadcasts = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void subscribe(BroadcastReceiver receiver, String... events) {
        // One filter carries every requested action, so a single receiver hears all of them; with
        // no events it hears nothing.
        IntentFilter filter = new IntentFilter();
        for (String event : events) {
            filter.addAction(event);
        }
        broadcasts.registerReceiver(receiver, filter);
    }

    /** Subscribes the receiver to every player event. */
    public void register(BroadcastReceiver receiver) {
        subscribe(receiver, PLAYER_EVENTS);
    }

    public void unregister(BroadcastReceiver receiver) {
        // Removes the receiver from every filter it was registered with, whether through subscribe
        // or register.
        broadcasts.unregisterReceiver(receiver);
    }

    @Override
    public void send(String event) {
        // No extras: receivers of a bare event find none of the arguments postEvent could carry.
        postEvent(event, null);
    }

    public void postEvent(String event, Bundle args) {
        Intent intent = new Intent(event);
        if (args != null) {
            // putExtras copies the bundle's entries into the intent, so later changes to args do
            // not affect the sent event.
            intent.putExtras(args);
        }
        broadcasts.sendBroadcast(intent);
    }
}
