/*
 * Feeds a MediaPlayerBroadcastReceiver one intent per player action and records each listener
 * call, checking which method each action reaches and how the extras are unpacked.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerBroadcastReceiverTest {

    @Test
    public void playerBroadcastsReachTheListenerWithTheirExtras() {
        List<String> calls = new ArrayList<>();
        // Each method appends one entry, so the list shows both call order and count.
        MediaPlayerListener listener = new MediaPlayerListener() {
            public void onPlayerPreparing() { calls.add("preparing"); }
            public void onPlayerPlaying() { calls.add("playing"); }
            public void onPlayerPaused() { calls.add("paused"); }
            public void onPlayerCompleted() { calls.add("completed"); }
            public void onPlayerFirstFrameRendered() { calls.add("first frame"); }
            public void onPlayerSettingsUpdated() { calls.add("settings"); }
            public void onPlayerAspectRatioChanged(float ratio) { calls.add("ratio " + ratio); }
            public void onPlayerCurrentPositionUpdated(int duration, int position, int buffering) {
                calls.add("position " + duration + "/" + position + "/" + buffering);
            }
            public void onUpdatedOngoing() { calls.add("ongoing"); }
        };
        MediaPlayerBroadcastReceiver receiver = new MediaPlayerBroadcastReceiver(listener);

        // E_MEDIA_COMPLETED is sent last here but adds nothing to the expected list, so that
        // action reaches none of these listener methods.
        for (String action : new String[]{"E_PLAYER_PREPARING", "E_PLAYER_PLAYING", "E_PLAYER_PAUSED",
                "E_PLAYER_COMPLETED", "E_PLAYER_FIRST_FRAME_RENDERED", "E_PLAYER_UPDATE_ONGOING", "E_MEDIA_COMPLETED"}) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(action));
        }
        // The float extra reaches the listener unchanged and prints as 1.5.
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent("E_PLAYER_ASPECT_RATIO_CHANGED").putExtra("P_MEDIA_ASPECT_RATIO", 1.5f));
        // The three int extras come back in the listener's argument order: duration, position,
        // buffering.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("E_PLAYER_CURRENT_POSITION")
                .putExtra("P_PLAYER_DURATION", 60000).putExtra("P_PLAYER_POSITION", 1500).putExtra("P_PLAYER_BUFFERING", 40));

        // Matching the sending order exactly also shows each intent is handled at once inside
        // onReceive, with no call for settings updates.
        assertEquals(List.of("preparing", "playing", "paused", "completed", "first frame", "ongoing", "ratio 1.5",
                "position 60000/1500/40"), calls);
    }
}
