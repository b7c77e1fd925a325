/*
 * Decides, for a position in an observable list of MediaItem entries, whether that item's schedule
 * control is fully on screen. It also remembers the first position whose item can be scheduled.
 * isScheduleable, the ViewFilter entry point, forwards to updateScheduleVisibility.
 * selectedPosition stays -1 until a schedulable item is seen and then never changes.
 */
package org.pritetix.utils;

import android.view.View;

import androidx.databinding.ObservableList;

import org.pritetix.en.R;
import org.pritetix.viewmodel.item.MediaItem;


public class ScheduleItemTracker implements ViewFilter {
    private int selectedPosition = -1;

    private boolean initialized;

    private ObservableList items;

    private ScheduleItemTracker() {}

    public static ScheduleItemTracker of(ObservableList items) {
        ScheduleItemTracker tracker = new ScheduleItemTracker();
        tracker.items = items;

        return tracker;
    }

    private void recordFirstPosition(int position) {
        if (selectedPosition == -1) selectedPosition = position;
    }

    @Override
    public boolean isScheduleable(Object view, int position) {
        return updateScheduleVisibility((View) view, position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean updateScheduleVisibility(View view, int position) {
        // Null views are rejected until a first non-null view arrives; after that, a null view
        // still records a schedulable position but returns false.
        if (!initialized && view == null) return false;

        initialized = true;
        boolean scheduleable = false;

        // Each list entry must be a MediaItem and position must be in range, or the cast or get
        // throws.
        MediaItem mediaItem = (MediaItem) items.get(position);

        if (mediaItem.canBeScheduled.get()) {
            recordFirstPosition(position);

            if (view != null && UiUtils.isFullyVisible(view.findViewById(R.id.item_media_schedule_schedule))) {
                scheduleable = true;
            }
        }

        return scheduleable;
    }
}
