/*
 * Robolectric tests of the TV app's flows: a new user's language and region steps, a returning
 * user's home rows, and playing a show's episode through to up next. Each test creates
 * TvTestSupport in setUp and closes it in tearDown. Steps are chained by reading the intent one
 * activity started and building the next activity from it. TvTestSupport.idleUntil waits for
 * asynchronous loading and playback, and its result is asserted where the wait must succeed.
 */
package org.pritetix.leanback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

import androidx.media3.exoplayer.ExoPlayer;

import app.tv.fragment.SelectPrimaryRegionFragment;
import app.tv.fragment.TvHomeFragment;
import cards.TvMediaCardView;
import playback.PlaybackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RealTimeAudioTrack;
import org.pritetix.en.R;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.activity.NextActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.SplashActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The TV app's jobs from its launcher entry, the stand-in server behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = RealTimeAudioTrack.class)
public class TvAppTest {
    /**
     * One per test, closed in tearDown so nothing carries over to the next test.
     */
    private TvTestSupport tv;

    @Before
    public void setUp() throws Exception {
        tv = new TvTestSupport();
    }

    @After
    public void tearDown() {
        tv.close();
    }

    /** A new user: the intro clip ends, the language step, then (a language of several regions) the region step, then home. */
    @Test
    public void newUserPicksLanguageAndRegion() {
        // The intro clip ends on its own, after which the splash starts the language step;
        // nextStarted returns that intent.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent languageStep = TvTestSupport.nextStarted(splash);
        assertEquals(GuidedStepActivity.class.getName(), languageStep.getComponent().getClassName());

        // The controller is kept because the step recreates its activity, and controller.get()
        // then returns the current instance.
        final ActivityController<GuidedStepActivity> controller = Robolectric.buildActivity(GuidedStepActivity.class, languageStep).setup();
        // The condition never holds, so idleUntil runs until it gives up; its result is ignored.
        TvTestSupport.idleUntil(() -> false);
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(controller.get().getSupportFragmentManager());
        // The step is driven by clicking the action whose title matches, not by key presses.
        step.onGuidedActionClicked(action(step.getActions(), "Русский"));
        // the language step recreates its screen and adds the region step
        TvTestSupport.idleUntil(() -> GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(controller.get().getSupportFragmentManager())
                instanceof SelectPrimaryRegionFragment);
        // Read again after the recreation, so the shown texts come from the live activity.
        final GuidedStepActivity guide = controller.get();
        step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(guide.getSupportFragmentManager());
        assertTrue(TvTestSupport.shownTexts(guide.getWindow().getDecorView()).contains("Россия"));

        step.onGuidedActionClicked(action(step.getActions(), "Россия"));
        final Intent home = TvTestSupport.nextStarted(guide);
        assertEquals(LeanbackActivity.class.getName(), home.getComponent().getClassName());
        // Finishing the region step must mark the first launch done and store the chosen region,
        // checked by its id.
        assertTrue(AppPreferences.isFirstLaunchFinished());
        assertEquals(2, app.content.PrimaryRegionServices.getPreselectedPrimary().getId());
    }

    /** A returning user lands on the home rows, filled from the server; the Shows page opens a show. */
    @Test
    public void returningUserBrowsesTheRows() throws Exception {
        final LeanbackActivity activity = TvTestSupport.startReturningUser();
        final View screen = activity.getWindow().getDecorView();
        final List<String> texts = TvTestSupport.shownTexts(screen);
        // The home must show the live and video rows and every header.
        assertTrue(texts.toString(), texts.containsAll(List.of("Listen live", "Latest videos", "Featured", "Shows", "Saved", "Settings")));

        final TvHomeFragment home = (TvHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tv_frame_content);
        // Selecting position 1 loads the rows of that header, whose cards appear once the server
        // answers.
        home.setSelectedPosition(1);
        TvTestSupport.idleUntil(() -> TvTestSupport.first(screen, TvMediaCardView.class) != null);
        TvTestSupport.first(screen, TvMediaCardView.class).performClick();
        final Intent show = TvTestSupport.nextStarted(activity);
        assertEquals(VideoDetailActivity.class.getName(), show.getComponent().getClassName());
        // The started detail gets the clicked show as a Category extra under arg_category.
        assertEquals("Week in Review", show.getParcelableExtra("arg_category", Category.class).getName());
    }

    /** A show's detail lists its episodes; one plays in full screen to its end, and up next offers the following one. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi") // the TV's screen, where the remote moves between controls
    public void showEpisodePlaysToUpNext() {
        TvTestSupport.useEnglishService();
        // The first show from the repository is opened directly, not by browsing.
        final Category show = org.pritetix.model.MediaRepository.getVideoShowsWithProgramPage().blockingFirst().get(0);
        final VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), show)).setup().get();
        TvTestSupport.idleUntil(() -> TvTestSupport.first(detail.getWindow().getDecorView(), TvMediaCardView.class) != null);
        assertTrue(TvTestSupport.shownTexts(detail.getWindow().getDecorView()).containsAll(List.of("Week in Review", "Episodes")));

        TvTestSupport.first(detail.getWindow().getDecorView(), TvMediaCardView.class).performClick();
        assertTrue(TvTestSupport.idleUntil(() -> TvTestSupport.shownTexts(detail.getWindow().getDecorView()).contains("The week's events in ten minutes.")));
        // the remote: left to the episode's preview beside its texts, whose centre key opens it in full screen
        // (looked up at once: the detail's own countdown opens it later)
        TvTestSupport.press(detail, KeyEvent.KEYCODE_DPAD_LEFT);
        TvTestSupport.press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        // getNextStartedActivity is read at once, before the detail's countdown can start playback
        // on its own.
        final Intent playback = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());

        final PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, playback).setup().get();
        final ExoPlayer exo = PlaybackManager.getInstance().getPlayer();
        // The player must reach the playing state before the skip is measured.
        assertTrue(TvTestSupport.idleUntil(exo::isPlaying));
        // the controller's right shoulder button, on the screen's first launch, skips ten seconds ahead
        final long before = exo.getCurrentPosition();
        TvTestSupport.press(player, KeyEvent.KEYCODE_BUTTON_R2);
        // The message gives both positions; the player must be at least 10,000 ms further on.
        assertTrue(before + " -> " + exo.getCurrentPosition(), exo.getCurrentPosition() >= before + 10_000);
        // The position is set 500 ms before the end, so the episode finishes at once and the
        // player starts up next.
        exo.seekTo(exo.getDuration() - 500); // to the episode's end
        final Intent upNext = TvTestSupport.nextStarted(player);
        assertEquals(NextActivity.class.getName(), upNext.getComponent().getClassName());
        final NextActivity next = Robolectric.buildActivity(NextActivity.class, upNext).setup().get();
        assertTrue(TvTestSupport.idleUntil(() -> TvTestSupport.shownTexts(next.getWindow().getDecorView()).contains("Festival opening night")));

        // the remote: right, past the playing episode's preview, to the following episode; the centre key plays it
        // (up next's own countdown would play it a second later)
        TvTestSupport.press(next, KeyEvent.KEYCODE_DPAD_RIGHT);
        TvTestSupport.press(next, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two moves to the right must start nothing; only the centre key plays.
        assertNull(shadowOf(next).getNextStartedActivity());
        TvTestSupport.press(next, KeyEvent.KEYCODE_DPAD_CENTER);
        final Intent played = shadowOf(next).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), played.getComponent().getClassName());
        // The default of true makes a missing extra fail, so the extra must be present and false.
        assertFalse(played.getBooleanExtra(LeanbackPlaybackFragment.nextScreenShownExtra, true));
        // The playback manager must already hold the following episode.
        assertEquals("Festival opening night", PlaybackManager.getInstance().getCurrentMedia().getTitle());
    }

    /**
     * Returns the first action whose title matches, compared as characters since titles are
     * CharSequences; the error lists every action when none matches.
     */
    private static GuidedAction action(List<GuidedAction> actions, String title) {
        for (GuidedAction action : actions) {
            if (title.contentEquals(action.getTitle())) return action;
        }
        throw new AssertionError("no action " + title + " in " + actions);
    }
}
