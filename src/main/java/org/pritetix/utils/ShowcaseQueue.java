package org.pritetix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.log.Logger;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Arrays;
import java.util.List;

import app.content.PrimaryRegionServices;

import org.pritetix.en.R;

/**
 * Shows one-time hints through a single TapTargetSequence and records each finished step in
 * AppPreferences so it is not shown again.
 */
public class ShowcaseQueue {

    /**
     * For these ids, a missing preference entry is stored as seen and the hint is skipped. They
     * show only once an entry exists that is not marked seen.
     */
    private static final List queuedIds = Arrays.asList(SHOWCASE_ID.MY_NEWS_EDIT, SHOWCASE_ID.MY_NEWS, SHOWCASE_ID.MORE, SHOWCASE_ID.VIDEO_LATEST, SHOWCASE_ID.LIVE_WIDGET);

    private final Typeface typeface;
    private TapTargetSequence sequence;
    private TapTargetSequence.Listener listener;

    public ShowcaseQueue(Activity activity) {
        createSequence(activity);
        typeface = loadTypeface(activity);
    }

    private void showTarget(TapTarget tapTarget) {
        sequence.i(tapTarget);
        sequence.h();
    }

    private void applyStyle(TapTarget tapTarget) {
        tapTarget.l(true)
                .b(true)
                .i(R.color.showcase_dim_color)
                .s(R.color.transparent)
                .r(0f)
                .c(R.color.showcase_card_color)
                .v(R.color.showcase_target_circle_color)
                .C(true)
                .z(R.color.showcase_title_text_color)
                .f(R.color.showcase_description_text_color)
                .y(false)
                .u(2000);

        // Without a loaded typeface the target keeps its default font.
        if (typeface != null) {
            tapTarget.x(typeface);
        }
    }

    /**
     * This has a side effect: the first query for an id with no entry writes it as seen and
     * returns false.
     */
    private boolean canShowOnce(int showcaseId) {
        if (AppPreferences.hasShowcaseEntry(showcaseId)) {
            return !AppPreferences.isShowcaseSeen(showcaseId);
        } else {
            AppPreferences.markShowcaseSeen(showcaseId);
            return false;
        }
    }

    private void createSequence(Activity activity) {
        // No sequence is built for an activity that is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        sequence = new TapTargetSequence(activity).d(true).b(true);
        sequence.f(new TapTargetSequence.Listener() {
            @Override
            public void a(TapTarget tapTarget) {
                // Cancelling the sequence records nothing in preferences; only finished steps are
                // stored.
                Logger.d("Showcase has been canceled");
                if (listener != null) {
                    listener.a(tapTarget);
                }
            }

            @Override
            public void b() {
                Logger.d("Showcase has finished");
                if (listener != null) {
                    listener.b();
                }
            }

            @Override
            public void c(TapTarget tapTarget, boolean wasTargetClicked) {
                Logger.d("Showcase step %d has finished", tapTarget.o());
                // Persisting here keeps a finished step from being offered again by shouldShow.
                AppPreferences.markShowcaseSeen(tapTarget.o());
                if (listener != null) {
                    listener.c(tapTarget, wasTargetClicked);
                }
            }
        });
    }

    /**
     * Clears only the queued ids; resetAll clears every id.
     */
    public static void resetQueued() {
        for (SHOWCASE_ID id : (List<SHOWCASE_ID>) queuedIds) {
            AppPreferences.resetShowcaseSeen(id.mIdValue);
        }
    }

    private Typeface loadTypeface(Context context) {
        return TypefaceUtils.load(context.getAssets(), PrimaryRegionServices.getPreselectedPrimary().getSecondaryRegularFontPath());
    }

    public static void resetAll() {
        for (SHOWCASE_ID id : SHOWCASE_ID.values()) {
            AppPreferences.resetShowcaseSeen(id.mIdValue);
        }
    }

    public void showForToolbar(Toolbar toolbar, int iconId, String title, String description, SHOWCASE_ID showcaseId) {
        if (shouldShow(showcaseId)) {
            TapTarget tapTarget = TapTarget.m(toolbar, iconId, title, description).p(showcaseId.mIdValue);
            applyStyle(tapTarget);
            showTarget(tapTarget);
        }
    }

    public void showForView(View view, String title, String description, SHOWCASE_ID showcaseId) {
        if (shouldShow(showcaseId)) {
            TapTarget tapTarget = TapTarget.n(view, title, description).p(showcaseId.mIdValue);
            applyStyle(tapTarget);
            showTarget(tapTarget);
        }
    }

    public boolean shouldShow(SHOWCASE_ID showcaseId) {
        if (sequence.c(showcaseId.mIdValue)) {
            return false;
        }

        // Queued ids go through canShowOnce, which may write a preference. Other ids show until
        // marked seen.
        return queuedIds.contains(showcaseId) ? canShowOnce(showcaseId.mIdValue) : !AppPreferences.isShowcaseSeen(showcaseId.mIdValue);
    }

    public boolean isActive() {
        return sequence.e();
    }

    public void setListener(TapTargetSequence.Listener listener) {
        this.listener = listener;
    }

    /**
     * The numbers are the keys for stored seen state, so renumbering loses or mixes what users
     * have already seen. Gaps are allowed.
     */
    public enum SHOWCASE_ID {
        MY_NEWS_EDIT(1),
        MY_NEWS(4),
        MORE(6),
        EPISODES_WATCH(8),
        SCHEDULED_REMIND(9),
        VIDEO_LATEST(10),
        CT_NEW_HOMEPAGE(11),
        LIVE_WIDGET(12),
        MEDIA_PAGE(13);

        private final int mIdValue;

        SHOWCASE_ID(int id) {
            this.mIdValue = id;
        }
    }
}
