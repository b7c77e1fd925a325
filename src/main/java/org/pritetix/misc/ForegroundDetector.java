/*
 * Tracks whether the app has a resumed activity, as one process-wide instance fed by activity
 * lifecycle callbacks. A resume marks the app foreground at once and notifies listeners only on a
 * background-to-foreground change. A pause posts a task on the main looper that reports background
 * 500 ms later if no resume came in between. This way, moving from one activity to the next, which
 * pauses one and resumes the other, causes no flicker. Only pause and resume are handled.
 */
package org.pritetix.misc;

import app.log.Logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;


import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization runs once.
     */
    private abstract static class InstanceHolder {
        private static final ForegroundDetector INSTANCE = new ForegroundDetector();
    }

    private boolean inForeground;

    /**
     * True between a pause and the next resume; starts true because nothing is resumed yet.
     */
    private boolean paused;

    private final Handler handler;

    private final Set<ForegroundListener> listeners;

    /**
     * Last posted background check, kept so the next pause or resume can cancel it before it runs.
     */
    private Runnable pendingBackgroundTask;

    private ForegroundDetector() {

        inForeground = false;
        paused = true;
        handler = new Handler(Looper.getMainLooper());
        // A concurrent set lets listeners add or remove themselves while a notify loop iterates,
        // without a ConcurrentModificationException.
        listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    }

    public static ForegroundDetector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    private void dispatchBackgroundIfIdle() {
        if (inForeground && paused) {
            inForeground = false;
            Logger.debug("went background");
            notifyBackground();
        } else {
            Logger.debug("still foreground");
        }
    }

    private void notifyBackground() {
        // Each listener runs in its own try, so one that throws doesn't keep the rest from being
        // notified.
        for (ForegroundListener listener : listeners) {
            try {
                listener.onBackground();
            } catch (Exception e) {
                Logger.error(e, "Error on background state in listener");
            }
        }
    }

    private void notifyForeground() {
        for (ForegroundListener listener : listeners) {
            try {
                listener.onForeground();
            } catch (Exception e) {
                Logger.error(e, "Error on foreground state in listener");
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Ignore
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Ignore
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }

        // Replacing the earlier task means only the latest pause's 500 ms window counts.
        handler.postDelayed(pendingBackgroundTask = () -> dispatchBackgroundIfIdle(), 500L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !inForeground;
        inForeground = true;
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }
        if (wasBackground) {
            Logger.debug("went foreground");
            notifyForeground();
        } else {
            Logger.debug("still foreground");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Ignore
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Ignore
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Ignore
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }
}
