/*
 * Answers the app's feature questions from stored preferences and one constant; wear support
 * simply follows isOnboardingDone, which reads the first-launch flag.
 */
package org.pritetix.utils;

/**
 * Switches for the watch bridges and push delivery. The watch bridges serve content once the
 * first launch (on-boarding) has finished; a watch that messages the phone is remembered.
 */
public final class FeatureFlags {
    private static final String KEY_WEAR_CONNECTED = "KEY_WEAR_CONNECTED";
    // Push messages are shown only when notifications are enabled; this build forces none through.
    private static final boolean PUSH_FORCED = false;

    private FeatureFlags() { }

    public static boolean isWearEnabled() {
        return isOnboardingDone();
    }

    public static void setWearConnected(boolean connected) {
        // apply() updates the preferences in memory at once and writes to disk in the background,
        // so later reads see the value even if it is not saved yet.
        AppPreferences.getAppPreferences().edit().putBoolean(KEY_WEAR_CONNECTED, connected).apply();
    }

    public static boolean isPushForced() {
        return PUSH_FORCED;
    }

    public static boolean isOnboardingDone() {
        return AppPreferences.isFirstLaunchFinished();
    }
}
