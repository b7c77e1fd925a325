/*
 * Defines the app's five notification channels, each with a name and description string resource
 * and an importance level. toChannel resolves both strings through AppContextHolder at call time
 * and builds a NotificationChannel with lights and vibration enabled, using the constant's name as
 * the channel id.
 */
package org.pritetix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.annotation.StringRes;

import org.pritetix.en.R;
import org.pritetix.utils.AppContextHolder;

public enum NotificationChannelSetup{
    ARTICLE_CHANNEL(R.string.notif_channel_article_name, R.string.notif_channel_article_description, NotificationManager.IMPORTANCE_MAX),
    NEW_SHOW_EPISODE_CHANNEL(R.string.notif_channel_new_episodes_name, R.string.notif_channel_new_episodes_description, NotificationManager.IMPORTANCE_MAX),
    UPCOMING_EVENT_CHANNEL(R.string.notif_channel_upcoming_name, R.string.notif_channel_upcoming_description, NotificationManager.IMPORTANCE_MAX),
    /**
     * The media and download channels reuse one string for both name and description and use low
     * importance, unlike the three max-importance content channels.
     */
    MEDIA_CHANNEL(R.string.media_now_playing, R.string.media_now_playing, NotificationManager.IMPORTANCE_LOW),
    DOWNLOADING_CHANNEL(R.string.offline_download_content_notification_title, R.string.offline_download_content_notification_title, NotificationManager.IMPORTANCE_LOW);

    private final int mChannelName;
    private final int mDescription;
    private final int mImportance;

    NotificationChannelSetup(@StringRes int channelName, @StringRes int description, int importance){
        mChannelName = channelName;
        mDescription = description;
        mImportance = importance;
    }

    public String getChannelId(){
        // The id is the enum constant name, so renaming a constant gives Android a different
        // channel.
        return name();
    }

    @StringRes
    public int getChannelName(){
        return mChannelName;
    }

    @StringRes
    public int getDescription(){
        return mDescription;
    }

    public int getImportance(){
        return mImportance;
    }

    public NotificationChannel toChannel(){
        String channelName = AppContextHolder.getString(mChannelName);
        String channelDescription = AppContextHolder.getString(mDescription);

        final NotificationChannel channel = new NotificationChannel(getChannelId(), channelName, mImportance);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setDescription(channelDescription);
        return channel;
    }
}
