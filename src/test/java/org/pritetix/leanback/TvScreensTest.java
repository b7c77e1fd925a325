/*
 * Robolectric tests of the TV app's guided settings steps, its simple screens (about page,
 * message, search) and the newscast overlay on the home screen. Each test gets a new
 * TvTestSupport, set up for the English service and closed in tearDown. Steps are built from the
 * screen intents that GuidedStepActivity and SimpleFragmentActivity create, and they are driven by
 * calling onGuidedActionClicked directly. Results are checked in AppPreferences, PlaybackManager
 * and the intents started.
 */
package org.pritetix.leanback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;

import java.util.List;

import app.tv.fragment.TvSearchFragment;
import cards.TvMediaCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RealTimeAudioTrack;
import org.pritetix.en.R;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.proxy.ProxyConnection;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import playback.PlaybackManager;

/** The TV's settings steps, its simple screens and the newscast overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = RealTimeAudioTrack.class)
public class TvScreensTest {
    /**
     * The application context that builds every screen intent in this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TvTestSupport tv;

    @Before
    public void setUp() throws Exception {
        tv = new TvTestSupport();
        // Every test here reads the English service's content.
        TvTestSupport.useEnglishService();
    }

    @After
    public void tearDown() {
        tv.close();
    }

    /** The autoplay and proxy steps store the new choice (autoplay shows the current one); the update step shows the offered version. */
    @Test
    public void settingsStepsShowAndStoreTheChoice() {
        // createScreenIntent with 3 opens the autoplay step, as the texts checked below show.
        final GuidedStepActivity autoplay = Robolectric.buildActivity(GuidedStepActivity.class,
                GuidedStepActivity.createScreenIntent(context, 3)).setup().get();
        TvTestSupport.idleUntil(() -> true);
        final GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(autoplay.getSupportFragmentManager());
        // The exact list, order included, so an extra or missing text fails.
        assertEquals(List.of("Autoplay", "Play the next episode automatically", "On", "Off"),
                TvTestSupport.shownTexts(autoplay.getWindow().getDecorView()));
        // Autoplay starts as on, shown by the first action being checked; the second action turns
        // it off and closes the step.
        assertTrue(step.getActions().get(0).isChecked());
        step.onGuidedActionClicked(step.getActions().get(1));
        assertFalse(AppPreferences.isMediaAutoPlay());
        assertTrue(autoplay.isFinishing());

        final GuidedStepActivity proxy = Robolectric.buildActivity(GuidedStepActivity.class,
                GuidedStepActivity.createScreenIntent(context, 1)).setup().get();
        TvTestSupport.idleUntil(() -> true);
        final GuidedStepSupportFragment proxyStep = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(proxy.getSupportFragmentManager());
        // In the proxy step the second action stores OFF and closes the step.
        proxyStep.onGuidedActionClicked(proxyStep.getActions().get(1));
        assertEquals(ProxyConnection.OFF, AppPreferences.getProxyConnection());
        assertTrue(proxy.isFinishing());

        final GuidedStepActivity update = Robolectric.buildActivity(GuidedStepActivity.class,
                GuidedStepActivity.createRecommendedUpdateIntent(context, "Version 5 is out", "Update for live TV")).setup().get();
        TvTestSupport.idleUntil(() -> true);
        // The update step shows the title and text it was given, then its two actions.
        assertEquals(List.of("Version 5 is out", "Update for live TV", "Update", "Remind me later"),
                TvTestSupport.shownTexts(update.getWindow().getDecorView()));
    }

    /** The continue-watching choice: resume plays the item from its saved point, start over from its beginning. */
    @Test
    public void playbackChoiceResumesOrStartsOver() {
        final Video video = MediaRepository.getVideoClipsOnDate(321, null).blockingFirst().get(0);
        // Half the video's progress is saved first, so resuming has a saved point to go to.
        MediaRepository.saveMediaProgress(video, 0.5f).blockingFirst();
        // Action 0 is resume and action 1 start over; each pass opens a new step for the same
        // video.
        for (int action = 0; action < 2; action++) {
            final GuidedStepActivity choice = Robolectric.buildActivity(GuidedStepActivity.class,
                    GuidedStepActivity.createScreenIntent(context, 2).putExtra("arg_media", (Parcelable) video)).setup().get();
            TvTestSupport.idleUntil(() -> true);
            final GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(choice.getSupportFragmentManager());
            assertTrue(TvTestSupport.shownTexts(choice.getWindow().getDecorView()).contains(video.getTitle()));
            step.onGuidedActionClicked(step.getActions().get(action));
            assertEquals(PlaybackActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
            assertEquals(video.getId(), PlaybackManager.getInstance().getCurrentMedia().getId());
            // Resuming must start at getProgressInMillsWithLimitBeforeEnd, not at the raw saved
            // half; starting over must start at 0.
            assertEquals(action == 0 ? video.getProgressInMillsWithLimitBeforeEnd() : 0,
                    PlaybackManager.getInstance().getPlayer().getCurrentPosition());
        }
    }

    /** The simple screen's targets: the about page (from the app's assets) and a message with its way back. */
    @Test
    public void simpleScreensShowAboutAndMessage() {
        // The first screen intent opens the about page, whose HTML is read from the web view's
        // last load.
        final SimpleFragmentActivity about = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createFirstScreenIntent(context)).setup().get();
        TvTestSupport.idleUntil(() -> true);
        final WebView page = TvTestSupport.first(about.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>About us</h1>"));

        final SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createMessageIntent(context, R.string.tv_common_error)).setup().get();
        TvTestSupport.idleUntil(() -> true);
        assertTrue(TvTestSupport.shownTexts(activity.getWindow().getDecorView()).containsAll(List.of("Something went wrong", "Back")));
    }

    /** The search screen runs the typed query against the server and shows the videos found. */
    @Test
    public void searchShowsTheVideosFound() {
        final SimpleFragmentActivity search = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createThirdScreenIntent(context)).setup().get();
        TvTestSupport.idleUntil(() -> true);
        ((TvSearchFragment) search.getSupportFragmentManager().findFragmentById(android.R.id.content)).setSearchQuery("festival", true);
        TvTestSupport.idleUntil(() -> TvTestSupport.first(search.getWindow().getDecorView(), TvMediaCardView.class) != null);
        final TvMediaCardView card = TvTestSupport.first(search.getWindow().getDecorView(), TvMediaCardView.class);
        assertEquals("Festival opening night", ((TextView) card.findViewById(R.id.title_text)).getText().toString());
        // The found card is labelled with the VIDEO type.
        assertTrue(TvTestSupport.shownTexts(search.getWindow().getDecorView()).contains("VIDEO"));
    }

    /** On the home screen the newscast check finds the newest newscast and shows its overlay once; Watch opens it and it plays. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi") // the TV's screen, where the remote moves between controls
    public void newscastCheckShowsTheOverlay() throws Exception {
        // The newscast check runs after the home opens and shows its overlay as a toast, so the
        // wait ends when a toast exists.
        TvTestSupport.startReturningUser();
        TvTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        final Toast overlay = ShadowToast.getLatestToast();
        assertTrue(TvTestSupport.shownTexts(overlay.getView()).containsAll(List.of("The week's events in ten minutes.", "Watch", "Dismiss")));

        overlay.getView().findViewById(R.id.watch).performClick();
        assertEquals(1203, PlaybackManager.getInstance().getCurrentMedia().getId()); // the newest clip of the newscast zone
        // Watch starts the detail from the application context, so the intent is read from the
        // application's queue.
        final Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        final VideoDetailActivity shown = Robolectric.buildActivity(VideoDetailActivity.class, detail).setup().get();
        // The detail must bring the newscast clip to the playing state in the playback manager.
        assertTrue(TvTestSupport.idleUntil(() -> PlaybackManager.getInstance().isPlaying()));
        assertTrue(TvTestSupport.shownTexts(shown.getWindow().getDecorView()).contains("The week's events in ten minutes."));

        // the remote: left to the newscast's preview beside its texts, whose centre key opens it in full screen
        // (looked up at once: the detail's own countdown opens it later)
        TvTestSupport.press(shown, KeyEvent.KEYCODE_DPAD_LEFT);
        TvTestSupport.press(shown, KeyEvent.KEYCODE_DPAD_CENTER);
        // The full-screen player is started from the detail itself.
        assertEquals(PlaybackActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }
}
