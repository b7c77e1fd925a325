/*
 * Holds the bindable state of one media row and manages its scheduling. The constructor fills
 * media, isScheduled from ScheduledMediaStore, and canBeScheduled from the time window.
 * onToggleSchedule looks up the stored record, then either schedules work and saves a record, or
 * cancels the work and notification and removes the record. Each result updates isScheduled, is
 * posted on the default EventBus as a ScheduleChangeEvent, and is passed to the subclass through
 * onScheduleChanged. updateScheduleState lets other rows apply such changes.
 */
package org.pritetix.viewmodel.item;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.log.Logger;

import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.EventBus;

import app.content.ScheduledMediaStore;

import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.NotificationHelper;
import org.pritetix.utils.WorkScheduler;

import events.ScheduleChangeEvent;

import app.log.ErrorFormatter;

public abstract class MediaItem {

    public final ObservableBoolean isAudio = new ObservableBoolean(false);
    public final ObservableBoolean isLive = new ObservableBoolean(false);
    public final ObservableBoolean isLast = new ObservableBoolean(false);
    public final ObservableBoolean hasUrl = new ObservableBoolean(false);
    public final ObservableField<String> showTitle = new ObservableField<>();
    public final ObservableField<String> episodeTitle = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<String> formattedEpisodeTime = new ObservableField<>();
    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableBoolean isScheduled = new ObservableBoolean(false);
    public final ObservableBoolean canBeScheduled = new ObservableBoolean(false);

    protected Context context;

    public abstract void onItemClick();

    protected abstract void onScheduleChanged(boolean isScheduled);

    public MediaItem(Context context, Media media) {
        this.context = context;

        // With null media every flag stays false and media stays empty, so the time checks and
        // onToggleSchedule do nothing for this item.
        if (media != null) {
            this.media.set(media);
            isScheduled.set(ScheduledMediaStore.isStored(media));
            canBeScheduled.set(canBeMediaScheduled(media));
        }
    }

    // Only media starting more than five minutes from now and not yet broadcasting can be scheduled
    private boolean canBeMediaScheduled(Media media) {
        // The margin is 5 * 1000 * 60 = 300000 ms, so with now at 12:00 a pub date of 12:06 passes
        // but 12:04 does not.
        return media != null && media.getPubDate() != null &&
                media.getPubDate().after(new Date(System.currentTimeMillis() + 5 * 1000 * 60))
                && !DateTimeUtils.isRecentMedia(media);
    }

    /**
     * Works like canBeMediaScheduled but without the five-minute margin, so any pub date after now
     * qualifies, still excluding media that DateTimeUtils reports as recent.
     */
    public boolean canBeMediaScrolled() {
        return media.get() != null && media.get().getPubDate() != null &&
                media.get().getPubDate().after(new Date(System.currentTimeMillis())) && !DateTimeUtils.isRecentMedia(media.get());
    }

    public boolean isBroadcastingNow() {
        return media.get() != null && DateTimeUtils.isRecentMedia(media.get());
    }

    public boolean isOld() {
        return media.get() != null && media.get().getPubDate() != null &&
                media.get().getEndDate().after(new Date(System.currentTimeMillis())) && !DateTimeUtils.isRecentMedia(media.get());
    }

    public void onToggleSchedule() {
        if (media.get() == null) {
            return;
        }

        // The lookup picks the branch: no stored record means schedule, and an existing record
        // means unschedule.
        ScheduledMediaStore.loadScheduledMedia(media.get().getId())
                .flatMap(apiResult -> {
                    Observable<Boolean> observable;
                    // canBeMediaScheduled is checked again because time has passed since the
                    // constructor ran. The job id from WorkScheduler is stored on the record
                    // before saving, so the job can be cancelled later.
                    if (apiResult.isEmpty() && canBeMediaScheduled(media.get())) {
                        ScheduledMedia scheduledMedia = new ScheduledMedia(media.get());
                        try {
                            scheduledMedia.setJobId(WorkScheduler.scheduleMedia(context, scheduledMedia));
                            observable = ScheduledMediaStore.saveScheduledMedia(scheduledMedia);
                        } catch (IllegalStateException e) {
                            Logger.error(e, "Cannot create alarm for media %s", scheduledMedia.getId());
                            observable = Observable.just(false);
                        }
                    } else if (apiResult.isEmpty()) {
                        // There is no record and it is too late to schedule, so the schedule
                        // control is turned off for this item.
                        canBeScheduled.set(false);
                        observable = Observable.just(false);
                    } else {
                        WorkScheduler.cancelJob(context, apiResult.getData().getJobId());
                        NotificationHelper.cancelNotification(NotificationHelper.getMediaNotificationId(apiResult.getData()));
                        // The removal result is inverted, so a successful removal (true) becomes
                        // false, meaning no longer scheduled.
                        observable = ScheduledMediaStore.removeScheduledMedia(apiResult.getData()).map(b -> !b);
                    }
                    return observable;
                })
                .subscribe(isVisiblePersonalizeLayout -> {
                    isScheduled.set(isVisiblePersonalizeLayout);
                    EventBus.getDefault().post(ScheduleChangeEvent.create(media.get().getId(), isVisiblePersonalizeLayout));
                    onScheduleChanged(isVisiblePersonalizeLayout);
                }, throwable -> Logger.logError(ErrorFormatter.format(throwable)));
    }

    /**
     * duration is in milliseconds and both ends use HH:mm in the default locale. A 14:00 timestamp
     * with 5400000 gives "14:00 - 15:30", and 23:30 with 3600000 wraps to "23:30 - 00:30".
     */
    protected void setFormattedEpisodeTime(Date timestamp, long duration) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeStart = format.format(timestamp);
        String timeEnd = format.format(new Date(timestamp.getTime() + duration));
        formattedEpisodeTime.set(String.format(Locale.getDefault(), "%s - %s", timeStart, timeEnd));
    }

    /**
     * Only the item whose media id matches changes isScheduled. Every item with media recomputes
     * canBeScheduled, because its time window may have closed since it was built.
     */
    public void updateScheduleState(int mediaId, boolean isScheduled) {
        if (media.get() != null && media.get().getId() == mediaId) {
            this.isScheduled.set(isScheduled);
        }
        if (media.get() != null) {
            this.canBeScheduled.set(canBeMediaScheduled(media.get()));
        }
    }
}
