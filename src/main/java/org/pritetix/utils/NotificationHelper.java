/*
 * Builds and posts the app's system notifications: the ongoing playback notification with custom
 * compact and expanded layouts, new-episode alerts for shows, and reminders for scheduled media.
 * Ids are derived from the content, either the show id or the scheduled time of day, so a repeat
 * for the same item replaces the earlier notification. Episode and reminder alerts are posted with
 * text only, then posted again from the same builder once the image has downloaded. That download
 * waits on the calling thread. Playback notifications read player state from the application's
 * service repo and load artwork through Glide.
 */
package org.pritetix.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.log.Logger;

import pd.NotificationBuilder;

import org.pritetix.RfeApplication;
import org.pritetix.activity.HomeActivity;
import org.pritetix.en.R;
import org.pritetix.mediaplayer.tools.NotificationPlaybackActionsReceiver;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.model.entity.base.Media;
import org.pritetix.notification.NotificationChannelSetup;

import app.callbacks.MediaPlayer;

public abstract class NotificationHelper {
    /**
     * Offsets the show id, so show 10 maps to id 586; each show keeps one notification, and newer
     * episodes replace it.
     */
    public static int getShowNotificationId(ShowWatch watch) {
        return watch.getShow().getId() + 576;
    }

    /**
     * Divides the scheduled minute of day into five-minute slots and shifts non-audio items by a
     * full day (1440 minutes) to keep the two kinds apart. Audio at 10:30 gives 630/5 = 126, and
     * video at 10:30 gives (630+1440)/5 = 414. Two items of the same kind starting in the same
     * slot share an id, so the later notification replaces the earlier one.
     */
    public static int getMediaNotificationId(ScheduledMedia media) {
        long dayType = media.isAudio() ? 0 : 24 * 60;
        long dayMinutes = DateTimeUtils.getMinutesOfDay(media.getScheduledAt()) + dayType;
        return (int) (dayMinutes / 5);
    }

    public static void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    private static NotificationManager getNotificationManager() {
        return (NotificationManager) AppContextHolder.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Fills the expanded playback layout; line2 must be non-null, and an empty string hides the
     * description row. Live or streaming playback hides next, previous and pause and switches
     * between the play and stop views. Otherwise next and previous each show either their active
     * or their disabled counterpart, stop is hidden, and play or pause is shown. In both modes the
     * play view is the one visible while playing is true. Click intents are attached by
     * buildPlaybackNotification.
     */
    public static RemoteViews createPlaybackRemoteViews(Context context, String title, String line2, MediaPlayer mediaPlayer, boolean playing) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_playback_big);
        remoteViews.setTextViewText(R.id.notification_playback_title, title);

        if (!line2.isEmpty()) {
            remoteViews.setTextViewText(R.id.notification_playback_description, line2);
            remoteViews.setViewVisibility(R.id.notification_playback_description, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.notification_playback_description, View.GONE);
        }

        // This branch never touches the disabled next and previous views, so they keep their
        // layout's default visibility.
        if (mediaPlayer.isLiveOrStreaming()) {
            remoteViews.setViewVisibility(R.id.notification_playback_next, View.GONE);
            remoteViews.setViewVisibility(R.id.notification_playback_previous, View.GONE);
            remoteViews.setViewVisibility(R.id.notification_playback_pause, View.GONE);
            if (playing) {
                remoteViews.setViewVisibility(R.id.notification_playback_play, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_playback_stop, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.notification_playback_play, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_playback_stop, View.VISIBLE);
            }
        } else {
            if (mediaPlayer.hasNext()) {
                remoteViews.setViewVisibility(R.id.notification_playback_next, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_playback_next_disabled, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.notification_playback_next, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_playback_next_disabled, View.VISIBLE);
            }
            if (mediaPlayer.hasPrevious()) {
                remoteViews.setViewVisibility(R.id.notification_playback_previous, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_playback_previous_disabled, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.notification_playback_previous, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_playback_previous_disabled, View.VISIBLE);
            }
            remoteViews.setViewVisibility(R.id.notification_playback_stop, View.GONE);
            if (playing) {
                remoteViews.setViewVisibility(R.id.notification_playback_pause, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_playback_play, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.notification_playback_pause, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_playback_play, View.GONE);
            }
        }

        // The x button appears only when the player reports autoplay; buildPlaybackNotification
        // wires it to the stop broadcast.
        if(mediaPlayer.isAutoPlay()){
            remoteViews.setViewVisibility(R.id.notification_playback_x, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.notification_playback_x, View.GONE);
        }
        return remoteViews;
    }

    /**
     * Builds the compact view inline and takes the expanded view from createPlaybackRemoteViews.
     * Both get broadcast intents to NotificationPlaybackActionsReceiver, and Glide fills their
     * artwork afterwards. The media argument supplies only the image URL. A null or empty title
     * becomes "audio".
     */
    public static Notification buildPlaybackNotification(Media media, Context context, String title, String line2, boolean playing) {
        if (title == null || title.isEmpty()) {
            title = "audio";
        }

        MediaPlayer mediaPlayer = RfeApplication.getInstance().getServiceRepo();
        Intent notIntent = new Intent(context, HomeActivity.class);
        notIntent.setAction(Intent.ACTION_MAIN);
        notIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelSetup.MEDIA_CHANNEL.toString())
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setShowWhen(false)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // A tap on the body opens the app only in autoplay mode; otherwise the notification has no
        // content intent.
        if(mediaPlayer.isAutoPlay()) {
            builder.setContentIntent(contentPendingIntent);
        }

        RemoteViews contentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_playback);
        contentRemoteViews.setTextViewText(R.id.notification_playback_title, title);

        if (!line2.isEmpty()) {
            contentRemoteViews.setTextViewText(R.id.notification_playback_description, line2);
            contentRemoteViews.setViewVisibility(R.id.notification_playback_description, View.VISIBLE);
        } else {
            contentRemoteViews.setViewVisibility(R.id.notification_playback_description, View.GONE);
        }

        // The compact view repeats the play, pause and stop logic of the expanded view but never
        // changes the visibility of next or previous.
        if (mediaPlayer.isLiveOrStreaming()) {
            contentRemoteViews.setViewVisibility(R.id.notification_playback_pause, View.GONE);
            if (playing) {
                contentRemoteViews.setViewVisibility(R.id.notification_playback_play, View.VISIBLE);
                contentRemoteViews.setViewVisibility(R.id.notification_playback_stop, View.GONE);
            } else {
                contentRemoteViews.setViewVisibility(R.id.notification_playback_play, View.GONE);
                contentRemoteViews.setViewVisibility(R.id.notification_playback_stop, View.VISIBLE);
            }
        } else {
            contentRemoteViews.setViewVisibility(R.id.notification_playback_stop, View.GONE);
            if (playing) {
                contentRemoteViews.setViewVisibility(R.id.notification_playback_pause, View.GONE);
                contentRemoteViews.setViewVisibility(R.id.notification_playback_play, View.VISIBLE);
            } else {
                contentRemoteViews.setViewVisibility(R.id.notification_playback_pause, View.VISIBLE);
                contentRemoteViews.setViewVisibility(R.id.notification_playback_play, View.GONE);
            }
        }

        // Previous
        Intent prevIntent = new Intent(context, NotificationPlaybackActionsReceiver.class);
        prevIntent.setAction("previous");
        // A fresh random request code gives each build its own PendingIntent rather than one
        // matched from an earlier build.
        PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), prevIntent, PendingIntent.FLAG_IMMUTABLE);
        contentRemoteViews.setOnClickPendingIntent(R.id.notification_playback_previous, pendingPrevIntent);

        // Stop
        Intent sIntent = new Intent(context, NotificationPlaybackActionsReceiver.class);
        sIntent.setAction("stop");
        // Stop is bound only to the expanded view's x button; the compact layout never gets it.
        PendingIntent pendingStopIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), sIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Play/Pause
        Intent psIntent = new Intent(context, NotificationPlaybackActionsReceiver.class);
        // The play, pause and stop views all send this one action, so the receiver gets the same
        // broadcast whichever of them is pressed.
        psIntent.setAction("playClick/pauseClick");
        PendingIntent pendingPlayPauseStopIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), psIntent, PendingIntent.FLAG_IMMUTABLE);
        contentRemoteViews.setOnClickPendingIntent(R.id.notification_playback_play, pendingPlayPauseStopIntent);
        contentRemoteViews.setOnClickPendingIntent(R.id.notification_playback_pause, pendingPlayPauseStopIntent);
        contentRemoteViews.setOnClickPendingIntent(R.id.notification_playback_stop, pendingPlayPauseStopIntent);

        // Next
        Intent nextIntent = new Intent(context, NotificationPlaybackActionsReceiver.class);
        nextIntent.setAction("next");
        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), nextIntent, PendingIntent.FLAG_IMMUTABLE);
        contentRemoteViews.setOnClickPendingIntent(R.id.notification_playback_next, pendingNextIntent);

        builder.setCustomContentView(contentRemoteViews);

        //BIG VIEW
        RemoteViews bigViews = createPlaybackRemoteViews(context, title, line2, mediaPlayer, playing);
        bigViews.setOnClickPendingIntent(R.id.notification_playback_x, pendingStopIntent);
        bigViews.setOnClickPendingIntent(R.id.notification_playback_play, pendingPlayPauseStopIntent);
        bigViews.setOnClickPendingIntent(R.id.notification_playback_pause, pendingPlayPauseStopIntent);
        bigViews.setOnClickPendingIntent(R.id.notification_playback_stop, pendingPlayPauseStopIntent);
        bigViews.setOnClickPendingIntent(R.id.notification_playback_next, pendingNextIntent);
        bigViews.setOnClickPendingIntent(R.id.notification_playback_next_disabled, null);
        bigViews.setOnClickPendingIntent(R.id.notification_playback_previous, pendingPrevIntent);
        bigViews.setOnClickPendingIntent(R.id.notification_playback_previous_disabled, null);
        builder.setCustomBigContentView(bigViews);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later, this asks the system to show the notification at once
            // instead of after its foreground-service delay.
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        }

        Notification not = builder.build();

        int largeIconSize = (int) AppContextHolder.getAppResources().getDimension(R.dimen.notification_large_icon_size);
        String url = UiUtils.getResizedUrl(media.getImage(), largeIconSize, largeIconSize);
        // Each NotificationTarget puts the loaded bitmap into notification_image of its own
        // RemoteViews and re-posts the shared Notification object under id 227. Both views are
        // resized to a square of the large-icon dimension, and the image may arrive after this
        // method returns.
        NotificationTarget notificationTarget = new NotificationTarget(context, R.id.notification_image, contentRemoteViews, not, 227);
        Glide.with(context).asBitmap().load(url).placeholder(R.drawable.audio_placeholder_regional).into(notificationTarget);
        NotificationTarget notificationBigTarget = new NotificationTarget(context, R.id.notification_image, bigViews, not, 227);
        Glide.with(context).asBitmap().load(url).placeholder(R.drawable.audio_placeholder_regional).into(notificationBigTarget);
        // Plain assignment replaces the flags that build() set, leaving exactly ongoing and
        // no-clear. Glide's later re-posts use this same object, so they carry these flags.
        not.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return not;
    }

    /**
     * Registers one channel per NotificationChannelSetup constant. Creating a channel whose id
     * already exists only updates its name and description, so repeated calls keep the user's
     * channel settings.
     */
    public static void createNotificationChannels() {
        NotificationManager notificationManager = getNotificationManager();
        for (NotificationChannelSetup channel : NotificationChannelSetup.values()) {
            notificationManager.createNotificationChannel(channel.toChannel());
        }
    }

    /**
     * The watch must hold at least one episode, because the first episode's title fills the text.
     * One episode gets the singular title, and two or more get the plural title with the count.
     * Tapping clears the task and opens HomeActivity with the watch intent.
     */
    public static void notifyNewEpisodes(ShowWatch watch) {
        Context context = AppContextHolder.getAppContext();

        final String title;
        if (watch.getEpisodes().size() == 1) {
            title = context.getString(R.string.notification_new_episode_title);
        } else {
            title = context.getString(R.string.notification_new_episodes_title, watch.getEpisodes().size());
        }

        Intent intent = HomeActivity.createShowWatchIntent(context, watch).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Extras do not count when PendingIntents are matched, so the random request code stops
        // one show's notification from reusing another's intent or, with FLAG_CANCEL_CURRENT,
        // cancelling it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int notificationId = getShowNotificationId(watch);
        final String episodeShowText = UiUtils.joinNonEmpty(" - ", watch.getShow().getName(), watch.getEpisodes().get(0).getTitle());

        NotificationBuilder builder = new NotificationBuilder(NotificationChannelSetup.NEW_SHOW_EPISODE_CHANNEL)
                .setType(notificationId)
                .setContentTitle(title)
                .setContentText(episodeShowText)
                .setBigTextStyle()
                .setContentIntent(pendingIntent);

        // Shown at once with text only; loadNotificationImage then re-posts the same builder with
        // the icon under the same id.
        showBuiltNotification(builder);

        String iconUrl = watch.getShow().getIcon();
        loadNotificationImage(context, builder, iconUrl);
    }

    private static void showNotification(Notification notification, int id) {
        getNotificationManager().notify(id, notification);
    }

    /**
     * The builder's type serves as the notification id; both callers set it with setType to the
     * computed id.
     */
    private static void showBuiltNotification(NotificationBuilder builder) {
        showNotification(builder.build(), builder.getType());
    }

    public static void notifyUpcomingMedia(ScheduledMedia media) {
        String title = DateTimeUtils.formatHourMinute(media.getScheduledAt().getTime());
        // The start time goes into the upcoming-before string, and " - " and the description
        // follow it; the media title becomes the notification title.
        String before = RfeApplication.getInstance().getString(R.string.notification_upcoming_before, title);

        String line2 = before + " - " + media.getDescription();
        showUpcomingNotification(media, line2);
    }

    private static void showUpcomingNotification(ScheduledMedia media, String text) {
        Context context = AppContextHolder.getAppContext();
        Intent intent = HomeActivity.createScheduledMediaIntent(context, media).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int notificationId = getMediaNotificationId(media);

        NotificationBuilder builder = new NotificationBuilder(NotificationChannelSetup.UPCOMING_EVENT_CHANNEL)
                .setType(notificationId)
                .setContentTitle(media.getTitle())
                .setContentText(text)
                .setBigTextStyle()
                .setContentIntent(pendingIntent);

        showBuiltNotification(builder);

        String imageUrl = media.getImage();
        loadNotificationImage(context, builder, imageUrl);
    }

    /**
     * Minimal media-channel notification with only the small icon: no text, no actions and no
     * content intent.
     */
    public static Notification createPlaceholderNotification(Context context) {
        return new NotificationCompat.Builder(context, NotificationChannelSetup.MEDIA_CHANNEL.toString())
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setShowWhen(false)
                .build();
    }

    /**
     * Waits up to 30 seconds on the calling thread while Glide downloads, and Glide rejects such a
     * wait on the main thread. Any failure, timeout or interruption is only logged, and the
     * text-only notification stays. A blank URL skips the download.
     */
    private static void loadNotificationImage(Context context, NotificationBuilder builder, String imageUrl) {
        if (UiUtils.isBlank(imageUrl)) {
            return;
        }

        try {
            // Width is the screen's short edge; Integer.MIN_VALUE for both sizes is Glide's
            // original-size marker, so the bitmap is not scaled again.
            String url = UiUtils.getResizedUrl(imageUrl, UiUtils.getScreenShortEdge(), 0);
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).dontAnimate()
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get(30, TimeUnit.SECONDS);
            builder.setBigTextStyle();
            builder.setLargeIcon(bitmap);

            showBuiltNotification(builder);
        } catch (Exception e) {
            Logger.i(e, "Image loading for notification failed");
        }
    }
}
