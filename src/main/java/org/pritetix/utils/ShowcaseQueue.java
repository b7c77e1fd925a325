/*
 * Shows tap-target hints on an activity, gated by the seen flags kept in AppPreferences. Each show
 * method asks shouldShow, styles a TapTarget, adds it to one shared TapTargetSequence and starts
 * that sequence. The sequence listener marks each finished step as seen and clears the active flag
 * on finish or cancel. It then passes each event on to the optional external listener.
 */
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.content.PrimaryRegionServices;

import org.pritetix.en.R;

public class ShowcaseQueue {

    /**
     * A raw list of SHOWCASE_ID values that follow the show-once rule in canShowOnce, which is why
     * resetQueued casts it.
     */
    private static final List queuedIds = Arrays.asList(SHOWCASE_ID.MY_NEWS_EDIT, SHOWCASE_ID.MY_NEWS, SHOWCASE_ID.MORE, SHOWCASE_ID.VIDEO_LATEST, SHOWCASE_ID.LIVE_WIDGET);

    private final Typeface typeface;
    private TapTargetSequence sequence;
    private TapTargetSequence.Listener listener;
    /**
     * Holds the IDs already added on this instance, so shouldShow refuses to queue the same hint
     * twice.
     */
    private final Set<Integer> queuedTargetIds = new HashSet<>();
    /**
     * Set by showTarget and cleared only by the sequence's finish or cancel callbacks.
     */
    private boolean active;

    public ShowcaseQueue(Activity activity) {
        // If the activity is finishing or destroyed, no sequence is created, and every later
        // showTarget call does nothing.
        createSequence(activity);
        typeface = loadTypeface(activity);
    }

    private void showTarget(TapTarget tapTarget) {
        if (sequence == null) {
            return;
        }
        // Records the ID before adding the target, so a repeated call for the same hint is
        // rejected.
        queuedTargetIds.add(tapTarget.id());
        sequence.target(tapTarget);
        active = true;
        sequence.start();
    }

    private void applyStyle(TapTarget tapTarget) {
        tapTarget.drawShadow(true)
                .cancelable(true)
                .dimColor(R.color.showcase_dim_color)
                .outerCircleColor(R.color.showcase_card_color)
                .targetCircleColor(R.color.showcase_target_circle_color)
                .transparentTarget(true)
                .titleTextColor(R.color.showcase_title_text_color)
                .descriptionTextColor(R.color.showcase_description_text_color)
                .tintTarget(false);

        // A null font from the loader leaves the library's default typeface in place.
        if (typeface != null) {
            tapTarget.textTypeface(typeface);
        }
    }

    private boolean canShowOnce(int showcaseId) {
        // For queued IDs the first query finds no entry, so it stores one as seen and declines.
        // After that, the hint shows only when a stored entry exists that is not marked seen.
        if (AppPreferences.hasShowcaseEntry(showcaseId)) {
            return !AppPreferences.isShowcaseSeen(showcaseId);
        } else {
            AppPreferences.markShowcaseSeen(showcaseId);
            return false;
        }
    }

    private void createSequence(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Cancelling one target still moves on to the next, and a tap on the outer circle counts
        // as a cancel.
        sequence = new TapTargetSequence(activity).continueOnCancel(true).considerOuterCircleCanceled(true);
        sequence.listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceCanceled(TapTarget tapTarget) {
                Logger.d("Showcase has been canceled");
                active = false;
                if (listener != null) {
                    listener.onSequenceCanceled(tapTarget);
                }
            }

            @Override
            public void onSequenceFinish() {
                Logger.d("Showcase has finished");
                active = false;
                if (listener != null) {
                    listener.onSequenceFinish();
                }
            }

            @Override
            public void onSequenceStep(TapTarget tapTarget, boolean wasTargetClicked) {
                Logger.d("Showcase step %d has finished", tapTarget.id());
                // Each completed step is stored as seen, so a later shouldShow on a non-queued ID
                // returns false.
                AppPreferences.markShowcaseSeen(tapTarget.id());
                if (listener != null) {
                    listener.onSequenceStep(tapTarget, wasTargetClicked);
                }
            }
        });
    }

    /**
     * Resets only the IDs in queuedIds, while resetAll covers every enum value.
     */
    public static void resetQueued() {
        for (SHOWCASE_ID id : (List<SHOWCASE_ID>) queuedIds) {
            AppPreferences.resetShowcaseSeen(id.mIdValue);
        }
    }

    private Typeface loadTypeface(Context context) {
        // The font path comes from the preselected primary service, not from the activity.
        return TypefaceUtils.load(context.getAssets(), PrimaryRegionServices.getPreselectedPrimary().getSecondaryRegularFontPath());
    }

    public static void resetAll() {
        for (SHOWCASE_ID id : SHOWCASE_ID.values()) {
            AppPreferences.resetShowcaseSeen(id.mIdValue);
        }
    }

    public void showForToolbar(Toolbar toolbar, int iconId, String title, String description, SHOWCASE_ID showcaseId) {
        if (shouldShow(showcaseId)) {
            TapTarget tapTarget = TapTarget.forToolbarMenuItem(toolbar, iconId, title, description).id(showcaseId.mIdValue);
            applyStyle(tapTarget);
            showTarget(tapTarget);
        }
    }

    public void showForView(View view, String title, String description, SHOWCASE_ID showcaseId) {
        if (shouldShow(showcaseId)) {
            TapTarget tapTarget = TapTarget.forView(view, title, description).id(showcaseId.mIdValue);
            applyStyle(tapTarget);
            showTarget(tapTarget);
        }
    }

    public boolean shouldShow(SHOWCASE_ID showcaseId) {
        // This check comes first, so a hint already added here is declined whatever its stored
        // state.
        if (queuedTargetIds.contains(showcaseId.mIdValue)) {
            return false;
        }

        // Queued IDs use the stricter show-once rule, and all others show whenever they are not
        // marked seen.
        return queuedIds.contains(showcaseId) ? canShowOnce(showcaseId.mIdValue) : !AppPreferences.isShowcaseSeen(showcaseId.mIdValue);
    }

    public boolean isActive() {
        return active;
    }

    public void setListener(TapTargetSequence.Listener listener) {
        this.listener = listener;
    }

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

        /**
         * This is both the TapTarget ID and the preferences key, and the values have gaps, such as
         * 1, 4 and 6, so each must stay unique.
         */
        private final int mIdValue;

        SHOWCASE_ID(int id) {
            this.mIdValue = id;
        }
    }
}
