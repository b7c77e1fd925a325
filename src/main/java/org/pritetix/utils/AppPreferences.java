/*
 * Typed static getters and setters over one private SharedPreferences file, RFE_PREFERENCES. The
 * file is reached either through a caller's context or through the application context from
 * AppContextHolder. Both paths open the same file, so a value written through one is read through
 * the other. Writes use apply(), which updates the in-memory copy at once and saves to disk in the
 * background. The autoplay, notification and auto-download setters also copy their value into
 * Crashlytics custom keys, and reportAnalyticsProperties re-sends all three from stored values.
 * Keys that were never written fall back to per-getter defaults.
 */
package org.pritetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.pritetix.leanback.utils.AutoPlay;
import org.pritetix.utils.proxy.ProxyConnection;

/**
 * Easy access to app preferences.
 */
public abstract class AppPreferences {
    /**
     * These strings are the names stored on the device; renaming one makes the app lose the value
     * saved under the old name.
     */
    private static final String KEY_MEDIA_AUTO_PLAY = "KEY_MEDIA_AUTO_PLAY";
    private static final String KEY_PROXY_CONNECTION = "KEY_PROXY_CONNECTION";
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";
    private static final String KEY_LANGUAGE_DIRECTION_RTL = "KEY_LANGUAGE_DIRECTION_RTL";
    private static final String KEY_NOTIFICATION_ENABLED = "KEY_NOTIFICATION_ENABLED";
    private static final String KEY_AUTO_DOWNLOAD_ENABLED = "KEY_AUTO_DOWNLOAD_ENABLED";
    private static final String KEY_LAST_TIME_RECOMMENDED_TO_UPDATE_DIALOG_DISPLAYED = "KEY_LAST_TIME_RECOMMENDED_TO_UPDATE_DIALOG_DISPLAYED";
    private static final String KEY_FIRST_LAUNCH_FINISHED = "KEY_FIRST_LAUNCH_FINISHED";
    private static final String KEY_SHOW_NOTIFICATION_SCREEN = "KEY_SHOW_NOTIFICATION_SCREEN";
    private static final String KEY_AUTO_DOWNLOAD_DIALOG_SHOWN = "KEY_AUTO_DOWNLOAD_DIALOG_SHOWN";
    private static final String KEY_PROXY_CONNECTING_DIALOG_SHOWN = "KEY_PROXY_CONNECTING_DIALOG_SHOWN";
    private static final String CAN_SEND_PAGE = "CAN_SEND_PAGE";
    private static final String KEY_REGION_SELECTION_OPENED = "KEY_REGION_SELECTION_OPENED";

    /**
     * Language and RTL are read through this context-based path while their setters use
     * getAppPreferences; both name the same file, so the values agree.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("RFE_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getAppPreferences() {
        return AppContextHolder.getAppContext().getSharedPreferences("RFE_PREFERENCES", Context.MODE_PRIVATE);
    }

    /**
     * One key per content id, so id 42 becomes SHOWCASE_42.
     */
    private static String showcaseKey(int contentId) {
        return "SHOWCASE_" + contentId;
    }

    /**
     * True once the key has ever been written, including after resetShowcaseSeen, which stores
     * false rather than removing the key.
     */
    public static boolean hasShowcaseEntry(int contentId) {
        return getAppPreferences().contains(showcaseKey(contentId));
    }

    public static boolean isMediaAutoPlay() {
        // Defaults to true, so autoplay is on until it is turned off.
        return getAppPreferences().getBoolean(KEY_MEDIA_AUTO_PLAY, true);
    }

    public static void setMediaAutoPlay(boolean enabled) {
        getAppPreferences().edit().putBoolean(KEY_MEDIA_AUTO_PLAY, enabled).apply();
    }

    /**
     * Only AutoPlay.ON is stored as true; the Crashlytics key records the enum's text form.
     */
    public static void setAutoPlay(AutoPlay play) {
        setMediaAutoPlay(AutoPlay.ON.equals(play));
        FirebaseCrashlytics.getInstance().setCustomKey("media_autoplay", play.toString());
    }

    public static AutoPlay getAutoPlay() {
        // The value is stored as a boolean, so only ON or OFF ever comes back.
        return AppPreferences.isMediaAutoPlay() ? AutoPlay.ON : AutoPlay.OFF;
    }

    public static boolean isAutoDownloadDialogShown() {
        return getAppPreferences().getBoolean(KEY_AUTO_DOWNLOAD_DIALOG_SHOWN, false);
    }

    public static boolean isProxyConnectingDialogShown() {
        return getAppPreferences().getBoolean(KEY_PROXY_CONNECTING_DIALOG_SHOWN, false);
    }

    public static boolean canSendPage() {
        return getAppPreferences().getBoolean(CAN_SEND_PAGE, true);
    }

    public static void setProxyConnection(ProxyConnection proxyConnection) {
        // Stored as the enum's int value; getProxyConnection turns it back with fromValue and uses
        // AUTO when nothing is stored.
        getAppPreferences().edit().putInt(KEY_PROXY_CONNECTION, proxyConnection.getValue()).apply();
    }

    public static ProxyConnection getProxyConnection() {
        return ProxyConnection.fromValue(getAppPreferences().getInt(KEY_PROXY_CONNECTION, ProxyConnection.AUTO.getValue()));
    }

    /** The proxy is on unless the user switched it off. */
    public static boolean isProxyEnabled() {
        // With nothing stored, the default AUTO counts as enabled.
        return getProxyConnection() != ProxyConnection.OFF;
    }

    public static String getLanguage(Context context) {
        // Defaults to "en" when no language has been saved.
        return getPreferences(context).getString(KEY_LANGUAGE, "en");
    }

    public static void setLanguage(String language) {
        getAppPreferences().edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static void setLanguageRtl(boolean isRtl) {
        getAppPreferences().edit().putBoolean(KEY_LANGUAGE_DIRECTION_RTL, isRtl).apply();
    }

    public static boolean isLanguageRtl(Context context) {
        return getPreferences(context).getBoolean(KEY_LANGUAGE_DIRECTION_RTL, false);
    }

    public static void setNotificationEnabled(boolean enabled) {
        getAppPreferences().edit().putBoolean(KEY_NOTIFICATION_ENABLED, enabled).apply();
        FirebaseCrashlytics.getInstance().setCustomKey("notifications_enabled", enabled);
    }

    public static boolean isNotificationEnabled() {
        return getAppPreferences().getBoolean(KEY_NOTIFICATION_ENABLED, false);
    }

    public static void setAutoDownloadEnabled(boolean enabled) {
        getAppPreferences().edit().putBoolean(KEY_AUTO_DOWNLOAD_ENABLED, enabled).apply();
        FirebaseCrashlytics.getInstance().setCustomKey("auto_download_enabled", enabled);
    }

    public static boolean isAutoDownloadEnabled() {
        return getAppPreferences().getBoolean(KEY_AUTO_DOWNLOAD_ENABLED, false);
    }

    public static long getLastUpdateDialogTime() {
        // Returns 0 when nothing is stored; the unit is whatever the caller passed to
        // setLastUpdateDialogTime.
        return getAppPreferences().getLong(KEY_LAST_TIME_RECOMMENDED_TO_UPDATE_DIALOG_DISPLAYED, 0);
    }

    public static void setLastUpdateDialogTime(long time) {
        getAppPreferences().edit().putLong(KEY_LAST_TIME_RECOMMENDED_TO_UPDATE_DIALOG_DISPLAYED, time).apply();
    }

    public static void setFirstLaunchFinished(boolean finished) {
        getAppPreferences().edit().putBoolean(KEY_FIRST_LAUNCH_FINISHED, finished).apply();
    }

    public static boolean isFirstLaunchFinished() {
        return getAppPreferences().getBoolean(KEY_FIRST_LAUNCH_FINISHED, false);
    }

    public static boolean isShowNotificationScreen() {
        // Defaults to true; hideNotificationScreen is the only writer here and only ever stores
        // false.
        return getAppPreferences().getBoolean(KEY_SHOW_NOTIFICATION_SCREEN, true);
    }

    public static void hideNotificationScreen() {
        getAppPreferences().edit().putBoolean(KEY_SHOW_NOTIFICATION_SCREEN, false).apply();
    }

    public static void markShowcaseSeen(int contentId) {
        getAppPreferences().edit().putBoolean(showcaseKey(contentId), true).apply();
    }

    public static void resetShowcaseSeen(int contentId) {
        getAppPreferences().edit().putBoolean(showcaseKey(contentId), false).apply();
    }

    public static boolean isShowcaseSeen(int contentId) {
        // False both for ids never marked and for ids after a reset; hasShowcaseEntry tells the
        // two apart.
        return getAppPreferences().getBoolean(showcaseKey(contentId), false);
    }

    public static void setAutoDownloadDialogShown() {
        // One-way flag, like setProxyConnectingDialogShown below: this class offers no call to
        // clear it.
        getAppPreferences().edit().putBoolean(KEY_AUTO_DOWNLOAD_DIALOG_SHOWN, true).apply();
    }

    public static void setProxyConnectingDialogShown() {
        getAppPreferences().edit().putBoolean(KEY_PROXY_CONNECTING_DIALOG_SHOWN, true).apply();
    }

    public static void setRegionSelectionOpened(boolean opened) {
        getAppPreferences().edit().putBoolean(KEY_REGION_SELECTION_OPENED, opened).apply();
    }

    public static void setCanSendPage(boolean isCanSendPage) {
        getAppPreferences().edit().putBoolean(CAN_SEND_PAGE, isCanSendPage).apply();
    }

    public static void reportAnalyticsProperties() {
        // Reads the current stored values under the same key names the setters use, so these calls
        // overwrite the same Crashlytics entries the setters update.
        FirebaseCrashlytics.getInstance().setCustomKey("media_autoplay", getAutoPlay().toString());
        FirebaseCrashlytics.getInstance().setCustomKey("notifications_enabled", isNotificationEnabled());
        FirebaseCrashlytics.getInstance().setCustomKey("auto_download_enabled", isAutoDownloadEnabled());
    }
}
