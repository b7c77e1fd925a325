package org.pritetix.leanback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.en.R;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import playback.PlaybackManager;

/** The TV's settings steps, its simple screens and the newscast overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TvTestSupport tv;

    @Before
    public void setUp() throws Exception {
        tv = new TvTestSupport();
        TvTestSupport.useEnglishService();
    }

    @After
    public void tearDown() {
        tv.close();
    }

    /** The autoplay step shows the current choice and stores the new one; the update step shows the offered version. */
    @Test
    public void settingsStepsShowAndStoreTheChoice() {
        final GuidedStepActivity autoplay = Robolectric.buildActivity(GuidedStepActivity.class,
                GuidedStepActivity.createScreenIntent(context, 3)).setup().get();
        TvTestSupport.idleUntil(() -> true);
        final GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(autoplay.getSupportFragmentManager());
        assertEquals(List.of("Autoplay", "Play the next episode automatically", "On", "Off"),
                TvTestSupport.shownTexts(autoplay.getWindow().getDecorView()));
        assertTrue(step.getActions().get(0).isChecked());
        step.onGuidedActionClicked(step.getActions().get(1));
        assertFalse(AppPreferences.isMediaAutoPlay());
        assertTrue(autoplay.isFinishing());

        final GuidedStepActivity update = Robolectric.buildActivity(GuidedStepActivity.class,
                GuidedStepActivity.createRecommendedUpdateIntent(context, "Version 5 is out", "Update for live TV")).setup().get();
        TvTestSupport.idleUntil(() -> true);
        assertEquals(List.of("Version 5 is out", "Update for live TV", "Update", "Remind me later"),
                TvTestSupport.shownTexts(update.getWindow().getDecorView()));
    }

    /** The simple screen's message target shows the error with its way back. */
    @Test
    public void messageScreenShowsTheError() {
        final SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createMessageIntent(context, R.string.tv_common_error)).setup().get();
        TvTestSupport.idleUntil(() -> true);
        assertTrue(TvTestSupport.shownTexts(activity.getWindow().getDecorView()).containsAll(List.of("Something went wrong", "Back")));
    }

    /** On the home screen the newscast check finds the newest newscast and shows its overlay once; Watch opens it. */
    @Test
    public void newscastCheckShowsTheOverlay() {
        TvTestSupport.startReturningUser();
        TvTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        final Toast overlay = ShadowToast.getLatestToast();
        assertTrue(TvTestSupport.shownTexts(overlay.getView()).containsAll(List.of("The week's events in ten minutes.", "Watch", "Dismiss")));

        overlay.getView().findViewById(R.id.watch).performClick();
        assertEquals(1203, PlaybackManager.getInstance().getCurrentMedia().getId()); // the newest clip of the newscast zone
        final Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
