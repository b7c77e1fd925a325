/*
 * Checks how SettingsStore delivers player events on the main looper. A receiver added with
 * register gets every event, one added with subscribe gets only the named action, and unregister
 * stops delivery. Events go out through postEvent with a Bundle of arguments, or through send with
 * none.
 */
package org.pritetix.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's event hub: registered receivers get every player event with its arguments. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void deliversPlayerEventsToRegisteredReceiversOnly() {
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        List<String> all = new ArrayList<>();
        List<String> completed = new ArrayList<>();
        BroadcastReceiver allEvents = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A position of -1 marks an event without a P_POSITION extra, as
                // E_PLAYER_COMPLETED is.
                all.add(intent.getAction() + ":" + intent.getIntExtra("P_POSITION", -1));
            }
        };
        BroadcastReceiver onlyCompleted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent.getAction());
            }
        };
        store.register(allEvents);
        store.subscribe(onlyCompleted, "E_PLAYER_COMPLETED");

        Bundle args = new Bundle();
        args.putInt("P_POSITION", 42);
        store.postEvent("E_PLAYER_PLAYING", args);
        store.send("E_PLAYER_COMPLETED");
        // Delivery happens on the main looper, so it is idled before each point the lists are read
        // or changed.
        shadowOf(Looper.getMainLooper()).idle();

        store.unregister(allEvents);
        store.send("E_PLAYER_PAUSED");
        shadowOf(Looper.getMainLooper()).idle();

        // E_PLAYER_PAUSED is absent because allEvents was unregistered before it was sent.
        // onlyCompleted never sees PLAYING or PAUSED.
        assertEquals(List.of("E_PLAYER_PLAYING:42", "E_PLAYER_COMPLETED:-1"), all);
        assertEquals(List.of("E_PLAYER_COMPLETED"), completed);
    }
}
