/*
 * Text view that shows a prefix, then a relative time computed by DateTimeUtils from a reference
 * time and an optional Service, then a suffix, and keeps that text current. A main-thread Handler
 * reruns an UpdateTask that refreshes the text and reschedules itself. The delay grows the farther
 * the reference time is from now. Updates start on attach, on becoming visible and on each new
 * reference time, and stop on detach or when hidden. Only the reference time survives instance
 * state saving.
 */
package org.pritetix.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

import org.pritetix.en.R;

import org.pritetix.model.entity.Service;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.view.CustomFontType;

public class RelativeTimeTextView extends AppCompatTextView {
    /**
     * Uses the main looper, so setText in UpdateTask runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long referenceTime;
    private String referenceTimeText;
    private String prefix;
    private String suffix;
    private RelativeTimeTextView.UpdateTask updateTask;
    private Service service;
    /**
     * Guards stopUpdates so it only tears down a task that was posted.
     */
    private boolean updating = false;

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RelativeTimeTextView, 0, 0);
        try {
            // Attributes are read by raw index: 1 is the reference time text, 2 the prefix, 3 the
            // suffix, and 0 the font style.
            referenceTimeText = styledAttributes.getString(1);
            prefix = styledAttributes.getString(2);
            suffix = styledAttributes.getString(3);
            // Missing prefix or suffix becomes empty, so concatenation never prints "null".
            prefix = prefix == null ? "" : prefix;
            suffix = suffix == null ? "" : suffix;

            // The font style defaults to 2 when the attribute is absent.
            int customFontStyle = styledAttributes.getInteger(0, 2);
            Typeface typeface = CustomFontType.fromValue(customFontStyle).getTypeface();
            setTypeface(typeface);
        } finally {
            // Recycling in finally returns the TypedArray even if the font lookup throws.
            styledAttributes.recycle();
        }

        try {
            // A missing or non-numeric value throws NumberFormatException and maps to -1, which
            // updateText treats as no reference time.
            referenceTime = Long.valueOf(referenceTimeText);
        } catch (NumberFormatException ignored) {
            referenceTime = -1;
        }

        // This creates the first UpdateTask, which startUpdates in onAttachedToWindow then posts.
        setReferenceTime(referenceTime);
    }

    private void startUpdates() {
        handler.post(updateTask);
        updating = true;
    }

    private void stopUpdates() {
        if (updating) {
            // Clearing the weak reference makes any queued run return immediately. A new task
            // replaces the old one because the cleared task can never reach the view again.
            updateTask.clearView();
            handler.removeCallbacks(updateTask);
            updateTask = new RelativeTimeTextView.UpdateTask(this, referenceTime);
            updating = false;
        }
    }

    private void updateText() {
        // With -1, whatever text is already set stays.
        if (referenceTime == -1) return;
        setText(prefix + DateTimeUtils.getRelativeTime(referenceTime, service) + suffix);
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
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
        // States saved by other code go straight to the superclass.
        if (!(state instanceof RelativeTimeTextView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        RelativeTimeTextView.SavedState savedState = (RelativeTimeTextView.SavedState) state;
        // Only the field is set here; the next task run reads it through updateText.
        referenceTime = savedState.referenceTime;

        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        RelativeTimeTextView.SavedState savedState = new RelativeTimeTextView.SavedState(superState);
        savedState.referenceTime = referenceTime;

        return savedState;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // GONE or INVISIBLE stops updates, and any other visibility restarts them.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopUpdates();
        }
        else {
            startUpdates();
        }
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        updateText();
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;

        // Removes the old task's pending run before the new task is posted.
        stopUpdates();

        updateTask = new RelativeTimeTextView.UpdateTask(this, this.referenceTime);

        startUpdates();
        // Refreshes the text immediately; the posted task then repeats this on its own schedule.
        updateText();
    }

    public void setService(Service service) {
        this.service = service;
        updateText();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        updateText();
    }

    /**
     * Keeps referenceTime across save and restore. The parcel holds the superclass state followed
     * by one long.
     */
    @SuppressWarnings("unused")
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public RelativeTimeTextView.SavedState createFromParcel(Parcel in) {
                return new RelativeTimeTextView.SavedState(in);
            }

            public RelativeTimeTextView.SavedState[] newArray(int size) {
                return new RelativeTimeTextView.SavedState[size];
            }
        };
        private long referenceTime;

        public SavedState(Parcelable state) {
            super(state);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read order must match writeToParcel: superclass data first, then the long.
            referenceTime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(referenceTime);
        }
    }

    /**
     * Static, and holds the view only through a WeakReference, so a queued task does not by itself
     * keep the view reachable.
     */
    private static class UpdateTask implements Runnable {
        /**
         * Used only to pick the delay; the text uses the view's current referenceTime.
         */
        private long referenceTime;
        private final WeakReference viewRef;

        UpdateTask(RelativeTimeTextView view, long referenceTime) {
            this.referenceTime = referenceTime;
            viewRef = new WeakReference(view);
        }

        void clearView() {
            viewRef.clear();
        }

        public void run() {
            RelativeTimeTextView view = (RelativeTimeTextView) viewRef.get();
            if (view == null) return;

            // abs covers reference times in the future as well as in the past.
            long difference = Math.abs(System.currentTimeMillis() - referenceTime);

            long nextUpdateDelay;
            // Older times get coarser steps: 3 days away gives a one-day delay, and 30 minutes
            // away a one-minute delay.
            if (difference > DateUtils.WEEK_IN_MILLIS) {
                nextUpdateDelay = DateUtils.WEEK_IN_MILLIS;
            }
            else if (difference > DateUtils.DAY_IN_MILLIS) {
                nextUpdateDelay = DateUtils.DAY_IN_MILLIS;
            }
            else if (difference > DateUtils.HOUR_IN_MILLIS) {
                nextUpdateDelay = DateUtils.HOUR_IN_MILLIS;
            }
            else {
                nextUpdateDelay = DateUtils.MINUTE_IN_MILLIS;
            }

            view.updateText();
            // Reschedules itself; the chain ends only when stopUpdates removes it or the view
            // reference is gone.
            view.handler.postDelayed(this, nextUpdateDelay);
        }
    }
}
