/*
 * Tests the player screens on top of a real playback: each test first starts playback through
 * PlayerRig, then builds a screen with Robolectric and clicks its controls, checking the intents
 * the service received (rig.sent, rig.delivered) and the player's state through rig.until. Screens
 * that open others only record the started intent, so a test reads it from the shadow activity and
 * builds the next screen itself. The rig is made in setUp and closed in tearDown. Several checks
 * depend on units: item durations are in seconds, while player positions, seek bar values and seek
 * extras are in milliseconds.
 */
package org.pritetix.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RealTimeAudioTrack;
import org.pritetix.ShellTesting;
import org.pritetix.activity.FullScreenActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.fragment.ContinueWatchingFragment;
import org.pritetix.fragment.VideoShowDetailFragment;
import org.pritetix.en.R;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.fragment.FullScreenVideoPlayerFragment;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.AppPreferences;
import org.pritetix.viewmodel.MediaPlayerViewModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.player.AudioPlayerFragment;
import ui.player.MediaPlayerFragment;
import ui.player.VideoPlayerFragment;

/** The player screens: MediaPlayerActivity with the audio and video player, FullScreenActivity, the mini player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)
public class PlayerScreensTest {
    /**
     * New for each test, so no service or server from one test reaches the next.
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

    private MediaPlayerFragment openPlayer() {
        // setup() takes the activity through create, start and resume, so its fragment is already
        // added when looked up by its class's simple name as tag.
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class, MediaPlayerActivity.createIntent(rig.app)).setup().get();
        // Returned as the base type; each test casts it to the audio or video player it expects
        // from the item playing.
        return (MediaPlayerFragment) activity.getSupportFragmentManager().findFragmentByTag(MediaPlayerFragment.class.getSimpleName());
    }

    /** The continue-watching list, in the screen host with the mini player. */
    private SimpleFragmentActivity openContinueWatching() {
        // The builder's intent names ContinueWatchingFragment as the content, and the mini player
        // comes with the host's layout.
        return Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createBuilder(rig.app, ContinueWatchingFragment.class).build()).setup().get();
    }

    @Test
    public void audioPlayerPausesResumesSeeksAndStops() throws Exception {
        List<Audio> clips = rig.audios();
        // Playback starts before the screen opens, so the player screen attaches to an item
        // already playing.
        rig.player.playInList(clips.get(1), clips);
        rig.until("a position tick", () -> rig.playing() && rig.player.getPosition() > 0);

        AudioPlayerFragment fragment = (AudioPlayerFragment) openPlayer();
        // Cast to the audio layout's binding type, which holds the play button.
        app.databinding2.MediaPlayerBinding binding = (app.databinding2.MediaPlayerBinding) fragment.getBinding();
        // The same button toggles: this click must pause and the next one resume.
        binding.playButton.performClick();
        rig.until("paused", () -> rig.sent("ACTION_PAUSE") && rig.player.isPaused() && !rig.player.getExoPlayer().getPlayWhenReady());
        binding.playButton.performClick();
        rig.until("playing again", rig::playing);

        // On a phone the seek bar is the player row's, in the playlist
        View row = ((MediaPlayerViewModel) fragment.getViewModel()).adapter.get().getPlayerHolder().itemView;
        SeekBar seekBar = row.findViewById(R.id.fragment_media_player_control_seekbar);
        seekBar.setProgress(100);
        // Calls the listener by hand in the order a drag gives, after the progress is set; the
        // seek is expected to go out on the stop.
        fragment.getSeekBarChangeListener().onStartTrackingTouch(seekBar);
        fragment.getSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Below 300 ms means the player went back to the 100 ms mark, allowing some playback
        // since.
        rig.until("the seek", () -> rig.player.getExoPlayer().getCurrentPosition() < 300);
        // The last delivered intent must be the seek, so nothing else may have been sent by the
        // end of this wait.
        Intent seek = rig.delivered.get(rig.delivered.size() - 1);
        assertEquals("ACTION_SEEK_TO", seek.getAction());
        assertEquals(100, seek.getIntExtra("EXTRA_SEEK_POSITION", -1));

        ((app.databinding2.AudioPlayerBinding) DataBindingUtil.getBinding(row)).closeButton.performClick();
        rig.until("stopped", () -> rig.sent("ACTION_STOP") && rig.player.getCurrentItem() == null);
        // Stopping also finishes the player screen.
        assertTrue(fragment.requireActivity().isFinishing());
    }

    @Test
    public void videoPlayerOpensTheFullScreenPlayer() throws Exception {
        List<Video> videos = rig.videos();
        rig.player.playInList(videos.get(1), videos);
        rig.until("playing", rig::playing);

        VideoPlayerFragment fragment = (VideoPlayerFragment) openPlayer();
        ShellTesting.tap(fragment.requireActivity(), fragment.getBinding().videoSurface); // a tap on the picture shows the controls
        ImageButton control = (ImageButton) ShellTesting.find(fragment.requireView(), // the full-screen control, by its word
                v -> fragment.getString(R.string.control_full_screen).equals(String.valueOf(v.getContentDescription())));
        assertNotNull(control.getDrawable());
        ShellTesting.tap(fragment.requireActivity(), control);
        // Robolectric only records the start, so the intent is read here and the activity is built
        // from it below.
        Intent fullScreen = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull("the tap on the full-screen control opens a screen", fullScreen);
        assertEquals(FullScreenActivity.class.getName(), fullScreen.getComponent().getClassName());

        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, fullScreen).setup().get();
        // Found by type among the activity's fragments rather than by tag.
        FullScreenVideoPlayerFragment player = (FullScreenVideoPlayerFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FullScreenVideoPlayerFragment).findFirst().get();
        player.getBinding().fullscreenButton.performClick(); // the binding's fullscreenButton shows play/pause and toggles playback
        rig.until("paused", () -> rig.sent("ACTION_PAUSE") && rig.player.isPaused() && !rig.player.getExoPlayer().getPlayWhenReady());
    }

    /** The playback goes on (the mini player doesn't stop it), and the mini player stays. */
    private void keepsPlaying(View mini) throws InterruptedException {
        // Position in ms; the wait ends early if a stop is sent, so the assertion below reports
        // that rather than a time-out.
        int from = rig.player.getPosition();
        rig.until("a second more", () -> rig.sent("ACTION_STOP") || rig.player.getPosition() > from + 1000);
        assertFalse(rig.sent("ACTION_STOP"));
        assertTrue(rig.playing());
        assertEquals(View.VISIBLE, mini.getVisibility());
    }

    /** Played again from the mini player, and on to autoplay's next item, the playback goes on. */
    @Test
    public void miniPlayerPausesResumesOpensTheFullPlayerAndStops() throws Exception {
        // Autoplay must be on for the seek to the first item's end to move playback to the second.
        AppPreferences.setMediaAutoPlay(true);
        List<Audio> clips = rig.audios();
        rig.player.playInList(clips.get(0), clips);
        rig.until("playing", rig::playing);

        SimpleFragmentActivity host = openContinueWatching();
        MiniMediaPlayerView mini = host.findViewById(R.id.mini_player);
        assertEquals(View.VISIBLE, mini.getVisibility());
        // The mini player's content is its first child, whose data binding holds the controls.
        app.databinding2.MiniMediaPlayerBinding binding = DataBindingUtil.getBinding(mini.getChildAt(0));
        assertEquals(clips.get(0).getTitle(), binding.titleText.getText().toString());
        binding.forwardButton.performClick(); // the binding's forwardButton shows play/pause and toggles playback
        rig.until("paused", () -> rig.sent("ACTION_PAUSE") && rig.player.isPaused() && !rig.player.getExoPlayer().getPlayWhenReady());
        binding.forwardButton.performClick();
        // The second click must send ACTION_RESUME, not start the item anew.
        rig.until("resumed", () -> rig.sent("ACTION_RESUME") && rig.playing());
        keepsPlaying(mini);
        rig.player.seek(clips.get(0).getDuration() * 1000 - 500); // to the end: autoplay moves on
        rig.until("the next item", () -> clips.get(1).equals(rig.player.getCurrentItem()) && rig.playing() && rig.player.getPosition() > 0);
        // Position on the second item just after it started, the lower bound for the seek bar
        // check below.
        int elapsed = rig.player.getPosition();
        keepsPlaying(mini);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the mini player's next frame
        // for this clip, not live nor recent, the seek bar spans the clip and its progress, the elapsed time, goes on
        assertEquals("the seek bar's max", clips.get(1).getDuration() * 1000, binding.seekBar.getMax());
        int shown = binding.seekBar.getProgress();
        // Example: 300 ms elapsed at the switch, keepsPlaying waits past 1300 ms, so the bar must
        // show more than 1300 ms and no more than the position read after it.
        assertTrue("elapsed " + shown + " ms shown, " + elapsed + " before, " + rig.player.getPosition() + " now",
                shown > elapsed + 1000 && shown <= rig.player.getPosition());

        // Tapping the container opens the full player; only the started intent is checked.
        binding.playerContainer.performClick();
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // swiping the mini player away stops the playback
        (binding.miniPlayerView.getVisibility() == View.VISIBLE ? binding.miniPlayerView : binding.draggablePlayer).hide();
        rig.until("stopped", () -> rig.sent("ACTION_STOP") && rig.player.getCurrentItem() == null);
    }

    /** After a video played, its show's detail lists the episodes above the mini player, a bar under the content. */
    @Test
    @Config(qualifiers = "h800dp") // a phone's height: the show's header leaves the episodes room under it
    public void videoShowDetailListsEpisodesAboveTheMiniPlayer() throws Exception {
        List<Video> videos = rig.videos();
        rig.player.playInList(videos.get(1), videos);
        rig.until("playing", rig::playing);

        // Finds the show with id 321, the same id rig.videos() fetched the playing video from.
        Category show = MediaRepository.getVideoShowsWithProgramPage().blockingFirst().stream()
                .filter(c -> c.getId() == 321).findFirst().get();
        Bundle args = VideoShowDetailFragment.createArguments(show);
        SimpleFragmentActivity detail = Robolectric.buildActivity(SimpleFragmentActivity.class, // as the player's show link opens it
                SimpleFragmentActivity.createBuilder(rig.app, VideoShowDetailFragment.class).withArguments(args)
                        .withClearTop(true).withTheme(R.style.AppTheme_DarkTheme).build()).setup().get();
        // Each until round lets the detail screen load its episodes from the server before the
        // list is read.
        rig.until("the episodes", () -> ShellTesting.shownViewTexts(detail.getWindow().getDecorView()).contains("Festival opening night"));
        RecyclerView list = ((VideoShowDetailFragment) detail.getSupportFragmentManager().getFragments().get(0)).getBinding().episodeList;

        View mini = detail.findViewById(R.id.mini_player);
        assertEquals(View.VISIBLE, mini.getVisibility());
        // Window coordinates put both views in the same frame; index 1 holds y.
        int[] listAt = new int[2];
        int[] miniAt = new int[2];
        list.getLocationInWindow(listAt);
        mini.getLocationInWindow(miniAt);
        // Positive and shorter than the list: a bar, not a full-height player.
        assertTrue("the mini player is a bar: " + mini.getHeight(), mini.getHeight() > 0 && mini.getHeight() < list.getHeight());
        // Its top must be at or below the list's bottom edge, so no episode row lies behind it.
        assertTrue("the mini player lies under the list", miniAt[1] >= listAt[1] + list.getHeight());
    }

    @Test
    public void reopenedMediaContinuesWhereItStopped() throws Exception {
        Audio clip = rig.audios().get(1);
        // 0.25 is a quarter of the clip; blockingFirst waits for the save to finish before the
        // screen opens.
        MediaRepository.saveMediaProgress(clip, 0.25f).blockingFirst();
        SimpleFragmentActivity host = openContinueWatching();

        host.playMediaFromStart(clip); // what a continue-watching row does
        rig.until("the seek to the saved position", () -> rig.delivered.stream().anyMatch(i -> "ACTION_SEEK_TO".equals(i.getAction())));
        Intent seek = rig.delivered.stream().filter(i -> "ACTION_SEEK_TO".equals(i.getAction())).findFirst().get();
        // The saved fraction in ms: seconds × 1000 × 0.25 = seconds × 250, e.g. a 40 s clip gives
        // 10 000 ms.
        assertEquals(clip.getDuration() * 250, seek.getIntExtra("EXTRA_SEEK_POSITION", -1));
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // the episode, as long as its data says, plays on from the saved point
        rig.until("playing on from there", () -> rig.playing() && rig.player.getPosition() > clip.getDuration() * 250 + 1000);
        // Compared in ms against the item's seconds × 1000.
        assertEquals(clip.getDuration() * 1000, rig.player.getDuration2());
    }
}
