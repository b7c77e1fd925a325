/*
 * Tests the playback path end to end under Robolectric: a test asks the controller (rig.player) to
 * play items fetched from the StubServer, PlayerRig hands the intents the controller starts to
 * RfeMediaPlaybackService, and the assertions read the player's state, the service's foreground
 * state and the notification with id 227. Each test gets a new PlayerRig in setUp and closes it in
 * tearDown, so the server, the RxJava scheduler hook and the service don't carry over between
 * tests. Notification buttons are pressed by applying the notification's RemoteViews to a view and
 * clicking it, and rig.until polls until the expected state or fails.
 */
package org.pritetix.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RealTimeAudioTrack;
import org.pritetix.ShellTesting;
import org.pritetix.en.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.utils.AppPreferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The controller (app.callbacks.MediaPlayer) and RfeMediaPlaybackService playing the stand-in server's files. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)
public class PlaybackServiceTest {
    /**
     * New for each test; its constructor also sets the device online and makes RxJava's io
     * scheduler run inline.
     */
    private PlayerRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new PlayerRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private void click(boolean big, int id) {
        // Applies the compact (false) or expanded (true) layout afresh on every call, so the click
        // lands on a view of the latest posted notification.
        rig.notificationView(big).findViewById(id).performClick();
    }

    @Test
    public void audioFromAListPlaysInTheForegroundWithItsNotification() throws Exception {
        List<Audio> clips = rig.audios();
        Audio clip = clips.get(1); // on demand: the first one is still on air, so its notification offers stop
        // The whole list is passed with the chosen item, so the controller knows the items around
        // it.
        rig.player.playInList(clip, clips);

        // the notification alone can show first: its image target posts it as the image loads, before startForeground
        rig.until("playing in the foreground with a notification", () -> rig.playing() && rig.notification() != null
                && shadowOf(rig.service).getLastForegroundNotificationId() == 227);
        // Checked only after the wait, once the service is in the foreground with notification id
        // 227.
        assertEquals(clip, rig.player.getCurrentItem());
        View view = rig.notificationView(false);
        // The view is rebuilt from the notification here, so the title checks what the service
        // last posted.
        assertEquals(clip.getTitle(), ((TextView) view.findViewById(R.id.notification_playback_title)).getText().toString());
        // The pause control shown marks the playing state; the next test expects the play control
        // in its place after a pause.
        assertEquals(View.VISIBLE, view.findViewById(R.id.notification_playback_pause).getVisibility());
    }

    @Test
    public void notificationPausesResumesAndStopsAndTheProgressIsSaved() throws Exception {
        List<Audio> clips = rig.audios();
        Audio clip = clips.get(1);
        rig.player.playInList(clip, clips);
        // A position above 0 means playback really advanced, which lets the saved progress later
        // fall strictly between 0 and 1.
        rig.until("a position tick", () -> rig.playing() && rig.player.getPosition() > 0 && rig.notification() != null);

        click(false, R.id.notification_playback_pause);
        // rig.sent confirms the click reached the service as an ACTION_PAUSE intent, not only that
        // the player stopped.
        rig.until("paused, the notification offering play", () -> rig.sent("ACTION_PAUSE") && !rig.player.getExoPlayer().getPlayWhenReady()
                && rig.notificationView(false).findViewById(R.id.notification_playback_play).getVisibility() == View.VISIBLE);
        assertTrue(rig.player.isPaused());

        click(false, R.id.notification_playback_play);
        rig.until("playing again", rig::playing);

        // The close control is looked up in the expanded layout (big = true).
        click(true, R.id.notification_playback_x);
        rig.until("stopped, the notification gone", () -> rig.notification() == null && shadowOf(rig.service).isStoppedBySelf());
        assertNull(rig.player.getCurrentItem());
        float progress = MediaRepository.getMediaProgress(clip);
        // Progress is a fraction of the clip: above 0 because some of it played, below 1 because
        // it stopped before the end.
        assertTrue("saved progress " + progress, progress > 0f && progress < 1f);
    }

    @Test
    public void autoPlayMovesToTheNextItemAndTheLastOneEndsPaused() throws Exception {
        // Autoplay must be on for the player to move from the first item to the second when the
        // first ends.
        AppPreferences.setMediaAutoPlay(true);
        List<Audio> clips = rig.audios();
        rig.player.playInList(clips.get(0), clips);
        rig.until("playing", () -> rig.playing() && rig.player.getPosition() > 0);
        // Durations are in seconds, hence × 1000 for a seek in ms; e.g. a 30 s clip seeks to 29
        // 500 ms, so the item ends after half a second of playback.
        rig.player.seek(clips.get(0).getDuration() * 1000 - 500); // to each item's end

        rig.until("the second item", () -> clips.get(1).equals(rig.player.getCurrentItem()) && rig.playing() && rig.player.getPosition() > 0);
        // The list has no item after the second, so the end of the second has nowhere to go.
        assertFalse(rig.player.hasNext());
        rig.player.seek(clips.get(1).getDuration() * 1000 - 500);
        // At the last item's end the player stays on it, paused, rather than clearing it.
        rig.until("the end of the last item", () -> rig.player.isPaused() && !rig.playing());
        assertEquals(clips.get(1), rig.player.getCurrentItem());

        click(true, R.id.notification_playback_next);
        // A condition true at once makes until run one round, delivering any intents and idling 10
        // ms, so the next-click has been handled before the check below.
        rig.until("nothing more", () -> true);
        // No further service start means the next control does nothing after the last item.
        assertNull(shadowOf(rig.app).getNextStartedService());
    }

    @Test
    public void offlineOnlyDownloadedMediaPlays() {
        List<Audio> clips = rig.audios();
        // Offline is set after the list is fetched, so only the play request meets the lost
        // connection.
        ShellTesting.setOnline(false);
        rig.player.playInList(clips.get(1), clips);

        // Checked at once, with no until: the refusal happens inside playInList, before any intent
        // or service exists.
        assertEquals(rig.app.getString(R.string.media_player_msg_connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rig.app).getNextStartedService());
        assertNull(rig.player.getCurrentItem());
    }

    @Test
    public void lostAudioFocusPausesAndItsReturnResumes() throws Exception {
        List<Audio> clips = rig.audios();
        rig.player.playInList(clips.get(1), clips);
        // the service's own thread marks the playback as started once its notification is built
        rig.until("playing", () -> rig.playing() && rig.service.getPlaybackState() == 1);
        // The last audio focus request's listener belongs to the playback, so calling it directly
        // plays the system's part in taking and returning focus.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) rig.app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;

        // A transient loss must pause without stopping, and GAIN afterwards must restart playback
        // with no other call.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        rig.until("paused", () -> rig.player.isPaused() && !rig.player.getExoPlayer().getPlayWhenReady());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        rig.until("playing again", rig::playing);
    }
}
