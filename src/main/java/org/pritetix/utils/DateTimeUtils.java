/*
 * Formats, compares and measures times for media items and the UI. Time checks read
 * System.currentTimeMillis or new Date at call time, so results change between calls. Localised
 * output comes from AppContextHolder, which must already hold a context. getRelativeTime builds
 * its resources from that context and falls back to formatDate for times a day or more old, and
 * formatDate takes its locale, calendar, pattern and month-name options from
 * PrimaryRegionServices.getPreselectedPrimary.
 */
package org.pritetix.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.util.ULocale;
import android.text.format.DateUtils;
import android.util.ArrayMap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.content.PrimaryRegionServices;

import org.pritetix.en.R;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;

public abstract class DateTimeUtils {
    public static boolean isSameDay(Date date1, Date date2) {
        // Formats both dates as yyyyMMdd in the default time zone and compares the strings;
        // Locale.ENGLISH keeps the digits ASCII so both sides format alike.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return sdf.format(date1).equals(sdf.format(date2));
    }

    /**
     * Splits the value by truncating division: 3,725,000 ms gives 1 h, 2 min, 5 s and prints
     * 1:02:05, while 65,000 ms has no hours and prints 1:05. Hours are not wrapped at 24.
     */
    public static String formatDuration(long millis) {
        long sec = (millis / 1000) % 60;
        long min = (millis / (1000 * 60)) % 60;
        long hr = (millis / (1000 * 60 * 60));

        if (hr > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hr, min, sec);
        } else {
            return String.format(Locale.getDefault(), "%d:%02d", min, sec);
        }
    }

    public static String formatHourMinute(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("H:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Uses fixed-width yyyyMMdd-HHmm in UTC with ASCII digits, so the result does not depend on
     * the device's zone or locale; a null date gives an empty string.
     */
    public static String formatUtcTimestamp(Date date) {
        if (date == null) return "";

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        return format.format(date);
    }

    /**
     * Counts whole seconds from the publish timestamp to now, truncated; the count is negative for
     * a future publish time.
     */
    public static int getSecondsSincePublished(Media item) {
        long millis = item.getPubDateTimestamp();
        item.getPubDateTimestamp();
        item.getDuration();

        long now = System.currentTimeMillis();
        long elapsed = now - millis;

        return (int) TimeUnit.MILLISECONDS.toSeconds(elapsed);
    }

    public static int getElapsedPercent(Media item) {
        return getElapsedPercent(item.getPubDateTimestamp(), item.getDuration());
    }

    /**
     * start is epoch milliseconds and total is seconds. Started 90 s ago with total 360 gives
     * 90*100/360 = 25. The value passes 100 after the end and is negative before the start, and a
     * total of 0 throws ArithmeticException.
     */
    public static int getElapsedPercent(long start, int total) {
        long now = System.currentTimeMillis();
        long elapsed = now - start;

        return (int) ((TimeUnit.MILLISECONDS.toSeconds(elapsed) * 100) / total);
    }

    public static CharSequence getRelativeTime(long timeMillis) {
        return getRelativeTime(timeMillis, null);
    }

    /**
     * With a service, the app configuration is copied and given the service's resolved locale, so
     * the strings come out in that language without changing the app's own Resources.
     */
    public static CharSequence getRelativeTime(long timeMillis, Service service) {
        long now = System.currentTimeMillis();
        long elapsed = now - timeMillis;

        Resources resources;

        if (service == null) {
            resources = AppContextHolder.getAppResources();
        } else {
            Configuration configuration = new Configuration(AppContextHolder.getAppResources().getConfiguration());
            configuration.setLocale(UiUtils.resolveLocale(AppContextHolder.getAppContext(), service.getServiceIsoLocale()));

            resources = AppContextHolder.getAppContext().createConfigurationContext(configuration).getResources();
        }

        // Negative elapsed means a future time, which skips straight to formatDate like anything a
        // day or older.
        if (elapsed >= 0) {

            long elapsedMinutes = elapsed / 1000 / 60;

            if (elapsedMinutes < 1) {
                return resources.getString(R.string.global_relative_time_less_than_minute_ago);
            } else if (elapsedMinutes < 60) {
                // The count is formatted with the device's default locale, even when a service
                // locale was chosen for the text.
                return resources.getString(R.string.global_relative_time_minutes_ago, String.format(Locale.getDefault(), "%d", elapsedMinutes));
            }

            // 90 minutes gives 1 hour and the single-hour string, and 150 minutes gives 2 hours
            // and the hours-ago string with 2. From 24 hours on, the absolute date is returned.
            long elapsedHours = elapsedMinutes / 60;

            if (elapsedHours == 1) {
                return resources.getString(R.string.global_relative_time_hour_ago);
            } else if (elapsedHours < 24) {
                return resources.getString(R.string.global_relative_time_hours_ago, String.format(Locale.getDefault(), "%d", elapsedHours));
            }
        }

        return formatDate(new Date(timeMillis), service);
    }

    public static String formatDate(Date date) {
        return formatDate(date, null);
    }

    /**
     * Only the locale comes from the service; the Persian calendar, the custom pattern and
     * month-name replacement are always decided by the preselected primary service.
     */
    public static String formatDate(Date date, Service service) {
        Service preselectedPrimary = PrimaryRegionServices.getPreselectedPrimary();

        String locale;

        if (service == null) {
            locale = preselectedPrimary.getServiceIsoLocale();
        } else {
            locale = service.getServiceIsoLocale();
        }

        if (preselectedPrimary.shouldUsePersianCalendar()) {
            // This ICU locale keyword switches the formatter's calendar system.
            locale += "@calendar=persian";
        }

        ULocale uLocale = new ULocale(locale);

        android.icu.text.DateFormat formatter;

        // A custom pattern from the primary service takes precedence over ICU's MEDIUM date style
        // for the locale.
        if (preselectedPrimary.hasCustomDateFormat()) {
            formatter = new android.icu.text.SimpleDateFormat(preselectedPrimary.getCustomDateFormat(), uLocale);
        } else {
            formatter = android.icu.text.DateFormat.getDateInstance(android.icu.text.DateFormat.MEDIUM, uLocale);
        }

        String formatted = formatter.format(date);

        if (preselectedPrimary.shouldReplaceMonthNames()) {
            formatted = replacePersianMonthNames(formatted);
        }

        return formatted;
    }

    /**
     * Gives midnight at the start of the date's day in the default time zone and calendar.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static String formatHourMinute(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("H:mm", Locale.getDefault());
        return format.format(new Date(millis));
    }

    public static boolean isPublished(Media item) {
        return item.getPubDate().before(new Date());
    }

    /**
     * duration is in seconds, and the result is true only strictly inside the window. Published 30
     * s ago with duration 60 gives true; exactly 0 s, exactly 60 s or a future publish date gives
     * false.
     */
    private static Boolean isWithinDuration(Date beginTime, int duration) {
        long diffInMs = new Date().getTime() - beginTime.getTime();

        long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);
        return diffInSec > 0 && diffInSec < duration;
    }

    public static Boolean isRecentAudio(Audio audio) {
        return isWithinDuration(audio.getPubDate(), audio.getDuration());
    }

    public static Boolean isRecentVideo(Video video) {
        return isWithinDuration(video.getPubDate(), video.getDuration());
    }

    public static Boolean isRecentMedia(Media media) {
        return isWithinDuration(media.getPubDate(), media.getDuration());
    }

    /**
     * Checks strictly after now, so an item whose publish time equals now counts neither as
     * scheduled here nor as published in isPublished.
     */
    public static Boolean isScheduled(Media item) {
        Date currentTime = new Date();

        return item.getPubDate().after(currentTime);
    }

    public static boolean isToday(Date date) {
        return DateUtils.isToday(date.getTime());
    }

    /**
     * Gives minutes since local midnight: 14:35 gives 35 + 14*60 = 875, and a null date gives 0.
     */
    public static long getMinutesOfDay(Date date) {
        if (date == null) return 0L;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar.get(Calendar.MINUTE) + TimeUnit.HOURS.toMinutes(calendar.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Applies fixed key-to-value substitutions to an already formatted date; text that contains no
     * key comes back unchanged.
     */
    private static String replacePersianMonthNames(String value) {
        ArrayMap<String, String> replacements = new ArrayMap<>();

        replacements.put("\u0641\u0631\u0648\u0631\u062f\u06cc\u0646", "\u062d\u0645\u0644");
        replacements.put("\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a", "\u062b\u0648\u0631");
        replacements.put("\u062e\u0631\u062f\u0627\u062f", "\u062c\u0648\u0632\u0627");
        replacements.put("\u062a\u06cc\u0631", "\u0633\u0631\u0637\u0627\u0646");
        replacements.put("\u0645\u0631\u062f\u0627\u062f", "\u0627\u0633\u062f");
        replacements.put("\u0634\u0647\u0631\u06cc\u0648\u0631", "\u0633\u0646\u0628\u0644\u0647");
        replacements.put("\u0645\u0647\u0631", "\u0645\u06cc\u0632\u0627\u0646");
        replacements.put("\u0622\u0628\u0627\u0646", "\u0639\u0642\u0631\u0628");
        replacements.put("\u0622\u0630\u0631", "\u0642\u0648\u0633");

        replacements.put("\u062f\u06cc", "\u062c\u062f\u06cc");
        replacements.put("\u0628\u0647\u0645\u0646", "\u062f\u0644\u0648");
        replacements.put("\u0627\u0633\u0641\u0646\u062f", "\u062d\u0648\u062a");

        replacements.put("\u0634\u0648\u0628\u0627\u062a", "\u06cc \u06cc\u06d5\u06a9\u06cc");
        replacements.put("\u0626\u0627\u0632\u0627\u0631", "\u06cc \u062f\u0648\u0648\u06cc");
        replacements.put("\u0646\u06cc\u0633\u0627\u0646", "\u06cc \u0633\u06ce\u06cc");
        replacements.put("\u0626\u0627\u06cc\u0627\u0631", "\u06cc \u0686\u0648\u0627\u0631\u06cc");
        replacements.put("\u062d\u0648\u0632\u06d5\u06cc\u0631\u0627\u0646", "\u06cc \u067e\u06ce\u0646\u062c\u06cc");
        replacements.put("\u062a\u06d5\u0645\u0648\u0648\u0632", "\u06cc \u0634\u06d5\u0634\u06cc");
        replacements.put("\u0626\u0627\u0628", "\u06cc \u062d\u06d5\u0648\u062a\u06cc");
        replacements.put("\u0626\u06d5\u06cc\u0644\u0648\u0648\u0644", "\u06cc \u0647\u06d5\u0634\u062a\u06cc");

        replacements.put("\u062a\u0634\u0631\u06cc\u0646\u06cc \u06cc\u06d5\u06a9\u06d5\u0645", "\u06cc \u0646\u06c6\u06cc");
        replacements.put("\u062a\u0634\u0631\u06cc\u0646\u06cc \u062f\u0648\u0648\u06d5\u0645", "\u06cc \u062f\u06d5\u06cc");
        replacements.put("\u06a9\u0627\u0646\u0648\u0646\u06cc \u06cc\u06d5\u06a9\u06d5\u0645", "\u06cc \u06cc\u0627\u0632\u062f\u06d5\u06cc");
        replacements.put("\u06a9\u0627\u0646\u0648\u0648\u0646\u06cc \u062f\u0648\u0648\u06d5\u0645", "\u06cc \u062f\u0648\u0627\u0632\u062f\u06d5\u06cc");

        // String.replace swaps every occurrence of each key in turn. ArrayMap iterates in its own
        // hash-sorted order, not the order of the put calls, so text inserted by one replacement
        // can be matched by a later key.
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            value = value.replace(entry.getKey(), entry.getValue());
        }

        return value;
    }
}
