/*
 * Robolectric tests that run the watch app end to end against PlayServicesStandIn. Each test
 * launches MainWearActivity from its launcher intent, feeds top stories or an error through
 * MobileListenerService.onDataChanged, and then checks the texts a person would see and the
 * messages recorded for the phone. PlayServicesStandIn keeps static state, so setUp resets it
 * before each test, and tearDown takes the activity through pause, stop and destroy. Work posted
 * to the main looper, such as the connect callback, runs only when the helpers idle that looper,
 * which is why launch, receiveFromPhone and waitFor all drive it.
 */
package org.pritetix.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.wear.activity.MainWearActivity;
import org.pritetix.wear.view.FragmentViewPager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The two shadows route every GoogleApiClient and the Wearable APIs to PlayServicesStandIn, and
 * native graphics mode makes Bitmap compression and drawing work on real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.ShadowBuilder.class, PlayServicesStandIn.ShadowWearable.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainWearActivityTest {

    private ActivityController<MainWearActivity> mController;

    @Before
    public void setUp() {
        PlayServicesStandIn.reset();
    }

    @After
    public void tearDown() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheArticlePagesThePhoneSends() {
        // The data layer starts empty here. The expected request is recorded as
        // "/requestTopStories " with a trailing space, because Messages records the path, a space,
        // and an empty payload for null data.
        final MainWearActivity activity = launch();
        // nothing cached yet: the watch asks the phone for stories
        waitFor(() -> PlayServicesStandIn.MESSAGES.contains("/requestTopStories "));

        receiveFromPhone(activity, topStories("Floods close the border", "Budget passes"));

        assertEquals(View.GONE, activity.findViewById(R.id.wear_loading_root).getVisibility());
        // This is an exact list in layout order: the first item's category, title, date and
        // introduction, followed by the two button labels. Any extra visible text would make it
        // fail.
        assertEquals(Arrays.asList("World", "Floods close the border", "2024-05-01T10:15", "Intro 1",
                "Open on phone", "Save"), shownTexts(activity.getWindow().getDecorView()));
        assertNotNull(((ImageView) activity.findViewById(R.id.article_image)).getDrawable());
        final FragmentViewPager pager = activity.findViewById(R.id.watch_pager);
        // Row 0, column 1 of the GridViewPager, which is the second story's page.
        pager.setCurrentItem(0, 1);
        assertTrue(shownTexts(pager).contains("Budget passes"));
    }

    @Test
    public void openOnPhoneSendsTheArticleToThePhone() {
        final MainWearActivity activity = launch();
        receiveFromPhone(activity, topStories("Floods close the border"));

        activity.findViewById(R.id.article_btn_open).performClick();

        waitFor(() -> shownTexts(activity.findViewById(R.id.article_overlay_view)).contains("Opened on your phone"));
        // "1-5" is the id that topStories gives the first item: (0 + 1) + "-5".
        assertTrue(PlayServicesStandIn.MESSAGES.contains("/openArticle 1-5"));
    }

    @Test
    public void saveSendsTheArticleToThePhonesBookmarks() {
        final MainWearActivity activity = launch();
        receiveFromPhone(activity, topStories("Floods close the border"));

        activity.findViewById(R.id.article_btn_save).performClick();

        waitFor(() -> shownTexts(activity.findViewById(R.id.article_overlay_view)).contains("Saved to bookmarks"));
        assertTrue(PlayServicesStandIn.MESSAGES.contains("/saveToBookmark 1-5"));
    }

    @Test
    public void showsStoriesAlreadyInTheDataLayerWithoutAskingThePhone() {
        // The item is put before launch and never passed to the listener service, so it sits only
        // in the data layer. The empty message list then shows that no request for stories was
        // sent.
        PlayServicesStandIn.putFromPhone(topStories("Floods close the border"));

        final MainWearActivity activity = launch();

        waitFor(() -> shownTexts(activity.getWindow().getDecorView()).contains("Floods close the border"));
        assertTrue(PlayServicesStandIn.MESSAGES.isEmpty());
    }

    @Test
    public void showsTheOnBoardingHintWhenThePhoneSendsThatError() {
        final MainWearActivity activity = launch();
        final PutDataMapRequest error = PutDataMapRequest.create("/errorTopStories");
        error.getDataMap().putString("WearApp.KEY_TOP_STORIES_ERROR", "WearApp-ERROR.ERROR_DO_ON_BOARDING");

        // The change goes straight to a new service instance, and idling the looper afterwards
        // lets anything it posted to the main thread run before the check.
        Robolectric.setupService(MobileListenerService.class)
                .onDataChanged(PlayServicesStandIn.putFromPhone(error.asPutDataRequest()));
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("Welcome", "Open the app on your phone to set it up first."),
                shownTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void tellsWhenThePhoneCannotBeReached() {
        final MainWearActivity activity = launch();
        receiveFromPhone(activity, topStories("Floods close the border"));
        // The flag is set after the stories have arrived, so they still load, but every later
        // connected-node query returns an empty list.
        PlayServicesStandIn.phoneConnected = false;

        activity.findViewById(R.id.article_btn_open).performClick();

        waitFor(() -> shownTexts(activity.findViewById(R.id.article_overlay_view)).contains("Could not reach your phone"));
        assertFalse(PlayServicesStandIn.MESSAGES.contains("/openArticle 1-5"));
    }

    /** Starts the watch app from its launcher entry. */
    MainWearActivity launch() {
        final Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.pritetix.wear");
        // Fails early if the manifest's launcher entry stops pointing at MainWearActivity.
        assertEquals(MainWearActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // idle afterwards runs the onConnected callbacks that the client's connect posted.
        mController = Robolectric.buildActivity(MainWearActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return mController.get();
    }

    /**
     * Top stories as the phone's WearDataConverter, WearDataImageConverter and WearDataProvider put them
     * (article id 1.., service 5), each with a solid-colour image as a JPEG asset.
     */
    static PutDataRequest topStories(final String... titles) {
        final ArrayList<DataMap> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            final DataMap item = new DataMap();
            // For three titles the ids run 1-5, 2-5 and 3-5, while category and date are the same
            // for every item.
            item.putString("WearApp.KEY_ARTICLE_ID", (i + 1) + "-5");
            item.putString("WearApp.KEY_ARTICLE_TITLE", titles[i]);
            item.putString("WearApp.KEY_ARTICLE_CATEGORY_TITLE", "World");
            item.putString("WearApp.KEY_ARTICLE_INTRODUCTION", "Intro " + (i + 1));
            item.putString("WearApp.KEY_ARTICLE_PUB_DATE", "2024-05-01T10:15");
            final Bitmap image = Bitmap.createBitmap(48, 36, Bitmap.Config.RGB_565);
            // The hue steps 120 degrees per item (0, 120 and 240 for three items), so neighbouring
            // pages get visibly different images.
            image.eraseColor(Color.HSVToColor(new float[] {i * 120, 0.6f, 0.8f}));
            final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The JPEG bytes become an asset built from bytes, which putFromPhone reads back and
            // stores for getFdForAsset.
            image.compress(Bitmap.CompressFormat.JPEG, 50, jpeg);
            item.putAsset("WearApp.KEY_ARTICLE_IMAGE", Asset.createFromBytes(jpeg.toByteArray()));
            items.add(item);
        }
        final PutDataMapRequest request = PutDataMapRequest.create("/sendTopStories");
        request.getDataMap().putDataMapArrayList("WearApp.KEY_TOP_STORIES", items);
        return request.asPutDataRequest();
    }

    /** The phone puts the stories; Play services hands the change to the watch's listener service. */
    static void receiveFromPhone(final MainWearActivity activity, final PutDataRequest stories) {
        // A fresh service instance is set up on every call, and it is given the event buffer that
        // putFromPhone returns after storing the item.
        Robolectric.setupService(MobileListenerService.class).onDataChanged(PlayServicesStandIn.putFromPhone(stories));
        final FragmentViewPager pager = activity.findViewById(R.id.watch_pager);
        // A pager adapter appearing is the sign that the stories were converted and shown;
        // reaching that point may take several looper rounds.
        waitFor(() -> pager.getAdapter() != null);
    }

    /** Runs the main looper until the condition holds (background work such as the converter finishes). */
    static void waitFor(final BooleanSupplier condition) {
        // The condition is checked before each round. After at most 500 rounds of idling plus a 10
        // ms sleep (about five seconds) the final assertion fails; the sleep lets work on other
        // threads finish and post its results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    /** The texts of the text views a person sees, in layout order. */
    static List<String> shownTexts(final View view) {
        final List<String> texts = new ArrayList<>();
        // isShown is false for any view with a hidden ancestor, so children of a GONE loading view
        // are skipped even though the recursion still walks them. Empty texts are left out.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
