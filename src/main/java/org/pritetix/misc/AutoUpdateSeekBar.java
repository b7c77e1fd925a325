/*
 * Seek bar whose progress shows how much of a time span has passed since a published timestamp,
 * recomputed once a minute on the main thread. Both values come from XML attributes or the
 * setters. Each change calls restartUpdates, which does nothing until both values are nonzero;
 * after that it replaces the periodic task and syncs at once. Attaching and becoming visible
 * repost the task, while detaching and hiding remove it. Both values also go through saved
 * instance state.
 */
package org.pritetix.misc;

import org.pritetix.en.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import org.pritetix.utils.DateTimeUtils;

import java.lang.ref.WeakReference;

public class AutoUpdateSeekBar extends AppCompatSeekBar {
    private static class UpdateRunnable implements Runnable {
        /**
         * Held weakly so the runnable left in the handler queue does not keep a detached bar
         * alive; once the bar is collected or release() clears the reference, run() stops
         * rescheduling.
         */
        private final WeakReference ownerRef;

        UpdateRunnable(AutoUpdateSeekBar bar) {
            ownerRef = new WeakReference<>(bar);
        }

        void release() {
            ownerRef.clear();
        }

        @Override
        public void run() {
            AutoUpdateSeekBar bar = (AutoUpdateSeekBar) ownerRef.get();
            if (bar == null)
                return;
            bar.syncProgress();
            // Reposts itself, so one post keeps the minute-by-minute refresh going until
            // stopUpdates removes it.
            bar.handler.postDelayed(this, 60 * 1000);
        }
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private long publishedTimestamp;
        private int duration;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the order writeToParcel writes them: the long timestamp first, then
         * the int duration.
         */
        private SavedState(Parcel in) {
            super(in);
            publishedTimestamp = in.readLong();
            duration = in.readInt();
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(publishedTimestamp);
            out.writeInt(duration);
        }
    }

    private UpdateRunnable updateTask;
    /**
     * Bound to the main looper, so syncProgress, and through it setProgress, runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long publishedTimestamp;
    private int duration;
    private boolean updating = false;

    public AutoUpdateSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoUpdateSeekBar, 0, 0);
        try {
            // Styleable index 1 holds the timestamp and index 0 the duration; both default to 0,
            // which keeps updates off.
            publishedTimestamp = a.getInt(1, 0);
            duration = a.getInt(0, 0);
        } finally {
            a.recycle();
        }
        restartUpdates();
    }

    private void restartUpdates() {
        if (publishedTimestamp == 0 || duration == 0) {
            return;
        }

        // Removes any running task first, so two runnables never post at the same time.
        stopUpdates();
        updateTask = new UpdateRunnable(this);
        startUpdates();
        syncProgress();
    }

    private void startUpdates() {
        if (updateTask != null) {
            // The task gives the first scheduled refresh after a minute; restartUpdates calls
            // syncProgress itself so the bar is right at once.
            handler.postDelayed(updateTask, 60 * 1000);
            updating = true;
        }
    }

    private void stopUpdates() {
        // Acts only when a task was posted, so repeated detach or hide calls have no further
        // effect.
        if (updating) {
            handler.removeCallbacks(updateTask);
            updating = false;

            if (updateTask != null) {
                updateTask.release();
                // A fresh runnable replaces the released one, so a later startUpdates has a live
                // task to post.
                updateTask = new UpdateRunnable(this);
            }
        }
    }

    private void syncProgress() {
        if (publishedTimestamp > 0 && duration > 0) {
            // Both values are positive here, and the percentage from DateTimeUtils becomes the
            // progress directly.
            int percent = DateTimeUtils.getElapsedPercent(publishedTimestamp, duration);
            setProgress(percent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startUpdates();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopUpdates();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a SavedState written by onSaveInstanceState carries the two values; any other state
        // goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        publishedTimestamp = ss.publishedTimestamp;
        duration = ss.duration;

        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.publishedTimestamp = publishedTimestamp;
        ss.duration = duration;
        return ss;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Either hidden state stops the refresh, and VISIBLE starts it again.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopUpdates();
        } else {
            startUpdates();
        }
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
        restartUpdates();
    }

    public void setPublishedTimestamp(long publishedTimestamp) {
        this.publishedTimestamp = publishedTimestamp;
        restartUpdates();
    }
}
