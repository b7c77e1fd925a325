/*
 * Wraps a NotificationCompat.Builder bound to one channel, using the shared application context.
 * Content setters are passed straight to the builder and also kept in fields, so build() can
 * decide the vibration defaults and the expanded style last. The constructor applies defaults such
 * as auto-cancel, the call category, vibration on and NORMAL style. Callers chain setters and then
 * call build(), which applies the current values just before building. The type starts as the
 * channel's ordinal and is only stored for callers to read.
 */
package pd;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import androidx.core.app.NotificationCompat;

import app.log.Logger;
import org.pritetix.misc.ForegroundDetector;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.notification.NotificationStyle;
import org.pritetix.utils.AppContextHolder;

public class NotificationBuilder {
    private final NotificationCompat.Builder builder;

    private int type;

    private boolean vibrateEnabled;

    private NotificationStyle style;

    private Bitmap largeIcon;

    private CharSequence title;

    private CharSequence contentText;

    private CharSequence summaryText;

    public NotificationBuilder(NotificationChannelSetup nch) {

        builder = new NotificationCompat.Builder(AppContextHolder.getAppContext(), nch.getChannelId());
        builder.setChannelId(nch.getChannelId());
        this.type = nch.ordinal();
        initDefaults();
    }

    /**
     * With vibration on and the app in the foreground, only DEFAULT_VIBRATE is used; otherwise
     * DEFAULT_ALL also brings sound and lights. vibrateEnabled is set to true in initDefaults and
     * no setter changes it, so the foreground state decides.
     */
    private void applyVibration() {
        int defaults = vibrateEnabled && ForegroundDetector.getInstance().isInForeground() ?
                android.app.Notification.DEFAULT_VIBRATE : android.app.Notification.DEFAULT_ALL;
        builder.setDefaults(defaults);
    }

    /**
     * BIG_TEXT reuses the stored title and text. NORMAL, and BIG_PICTURE without a large icon, set
     * a null style, so no expanded layout is added.
     */
    private void applyStyle() {

        NotificationCompat.Style style = null;
        switch (this.style) {

            case NORMAL:
                break;
            case BIG_TEXT:
                style = new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(contentText)
                        .setSummaryText(summaryText);
                break;
            case BIG_PICTURE:

                if (largeIcon != null) {
                    // Passing null to bigLargeIcon hides the large icon when the notification is
                    // expanded, so the picture is not shown twice.
                    style = new NotificationCompat.BigPictureStyle().bigLargeIcon((Icon) null).bigPicture(largeIcon);
                } else {
                    Logger.warn("Notification style 'BIG_PICTURE' cannot be applied due missing large icon");
                }
                break;
        }

        this.builder.setStyle(style);
    }

    private void initDefaults() {
        this.builder.setSmallIcon(2131231137);
        this.builder.setLargeIcon((Bitmap) null);

        this.builder.setOnlyAlertOnce(false);

        this.builder.setAutoCancel(true);

        this.builder.setCategory(NotificationCompat.CATEGORY_CALL);

        vibrateEnabled = true;

        this.style = NotificationStyle.NORMAL;
    }

    public Notification build() {

        applyVibration();

        applyStyle();

        return this.builder.build();
    }

    public int getType() {
        return this.type;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {

        this.builder.setContentIntent(intent);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence contentText) {
        this.contentText = contentText;
        this.builder.setContentText(contentText);
        return this;
    }

    public NotificationBuilder setContentTitle(String title) {
        this.title = title;
        this.builder.setContentTitle(title);
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap bm) {
        this.largeIcon = bm;
        this.builder.setLargeIcon(bm);
        return this;
    }

    /**
     * Replaces the channel ordinal set in the constructor; the builder itself is unaffected.
     */
    public NotificationBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public NotificationBuilder setBigTextStyle() {
        this.style = NotificationStyle.BIG_TEXT;
        return this;
    }
}
