/*
 * Shows one scheduled media item and manages its reminder. bindTo fills the observable fields from
 * the media and keeps the media and category for later use. showContextMenu builds a popup whose
 * entries depend on that state, and a click leads to showAbout or toggleReminder. toggleReminder
 * looks up a stored reminder, then either schedules work and saves a new one, or cancels the work,
 * the notification and the stored record. It reports the new state through the field, an EventBus
 * ScheduleChangeEvent and the listener. bindTo must run first, since the menu and the toggle read
 * the stored media and category.
 */
package dalrovel;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.log.ErrorFormatter;
import org.greenrobot.eventbus.EventBus;
import events.ScheduleChangeEvent;
import app.log.Logger;
import io.reactivex.rxjava3.core.Observable;
import app.content.ScheduledMediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.pritetix.en.R;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.NotificationHelper;
import org.pritetix.utils.WorkScheduler;
import org.pritetix.utils.analytics.AnalyticsHelper;

public abstract class ScheduledMediaHolder extends RecyclerView.ViewHolder {

    /**
     * Observable fields handed to the binding; bindTo() sets all of them except reminderSet's
     * later updates.
     */
    public final ObservableField title = new ObservableField();
    public final ObservableField imageUrl = new ObservableField();
    public final ObservableField timestamp = new ObservableField();
    public final ObservableBoolean firstInSection = new ObservableBoolean();
    /**
     * True while a reminder for the bound media is stored; set on bind and after each toggle.
     */
    public final ObservableBoolean reminderSet = new ObservableBoolean();
    public final ObservableField timeRange = new ObservableField();

    private DalroVelAdapter.DalroVelListener listener;

    private Media media;
    private Category category;

    public ScheduledMediaHolder(final View itemView, final DalroVelAdapter.DalroVelListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * A reminder is allowed only when the start is more than 5 * 60 * 1000 = 300000 ms away and
     * DateTimeUtils does not treat the media as recent; an item starting in 3 minutes is refused.
     */
    private boolean canRemind(final Media media) {
        return
                media != null &&
                media.getPubDate() != null &&
                media.getPubDate().after(new Date(System.currentTimeMillis() + 5 * 60 * 1000)) &&
                !DateTimeUtils.isRecentMedia(media);
    }

    /**
     * Returns true, so every click counts as handled; both reminder entries go to
     * toggleReminder(), which decides itself whether to add or remove.
     */
    private boolean onMenuItemClicked(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_live_widget_scheduled_item_info:
                // Repeats the menu's check, so showAbout() is reached only with a category that
                // has a program page.
                if (category != null && category.hasProgramPage()) {
                    listener.showAbout(category, media.isAudio());
                }
                break;
            case R.id.menu_live_widget_scheduled_item_remove_reminder:
            case R.id.menu_live_widget_scheduled_item_set_reminder:
                toggleReminder();
                break;
        }

        return true;
    }

    public void bindTo(Media media, org.pritetix.model.entity.Category category, boolean firstInSection) {
        title.set(media.getTitle());
        timestamp.set(media.getPubDateTimestamp());
        imageUrl.set(media.getImage());
        this.firstInSection.set(firstInSection);
        this.media = media;
        this.category = category;
        // Reminder state is read from ScheduledMediaStore on each bind rather than carried over
        // from a recycled row.
        reminderSet.set(ScheduledMediaStore.isStored(media));

        // Multiplying the duration by 1000 gives milliseconds for updateTimeRange(); an 1800-unit
        // item starting at 14:00 shows 14:00 - 14:30.
        updateTimeRange(media.getPubDate(), media.getDuration() * 1000);
    }

    private void updateTimeRange(Date date, long duration) {
        // The HH:mm pattern gives 24-hour times in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeRange.set(String.format(Locale.getDefault(), "%s - %s", simpleDateFormat.format(date), simpleDateFormat.format(new Date(date.getTime() + duration))));
    }

    public void showContextMenu() {
        // The popup is anchored to the item's image view.
        PopupMenu popupMenu = new PopupMenu(itemView.getContext(), itemView.findViewById(R.id.item_media_image));
        popupMenu.getMenuInflater().inflate(R.menu.menu_live_widget_scheduled_item, popupMenu.getMenu());

        // Entries are removed rather than added: info needs a program page, and at most one
        // reminder entry stays.
        if (category == null || !category.hasProgramPage()) {
            popupMenu.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_info);
        }

        if (reminderSet.get()) {
            popupMenu.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_set_reminder);
        } else {
            popupMenu.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_remove_reminder);

            if (!canRemind(media)) {
                popupMenu.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_set_reminder);
            }
        }

        // An empty menu, for example with no program page and a start within 5 minutes, is not
        // shown.
        if (popupMenu.getMenu().size() == 0) {
            return;
        }

        popupMenu.setOnMenuItemClickListener(this::onMenuItemClicked);
        popupMenu.show();
    }

    public void toggleReminder() {
        // Nothing to do until bindTo() has set the media.
        if (media == null) {
            return;
        }

        // The stored record decides the direction: no record means add and a record means remove.
        // The chain ends in a Boolean that is the new reminder state.
        ScheduledMediaStore.loadScheduledMedia(media.getId())
                .flatMap(this::applyReminderChange)
                .subscribe(this::onReminderChanged, ScheduledMediaHolder::onReminderError);
    }

    private Observable<Boolean> applyReminderChange(final ApiResult<ScheduledMedia> apiResult) {
        // canRemind() is checked again because toggleReminder() is public and can be reached
        // without the filtered menu.
        if (apiResult.isEmpty() && canRemind(media)) {
            AnalyticsHelper.trackReminderSet(media);
            ScheduledMedia scheduledMedia = new ScheduledMedia(media);
            try {
                // The job id from WorkScheduler is saved with the record, so that a later removal
                // can cancel the same job.
                scheduledMedia.setJobId(WorkScheduler.scheduleMedia(itemView.getContext(), scheduledMedia));

                return ScheduledMediaStore.saveScheduledMedia(scheduledMedia);
            } catch (IllegalStateException e) {
                Logger.warn(e, "Cannot create alarm for media %s", scheduledMedia.getId());
                return Observable.just(false);
            }

        } else if (apiResult.isEmpty()) {
            // No record and too late to remind, so false is reported and nothing is changed.
            return Observable.just(false);
        } else {
            AnalyticsHelper.trackReminderRemoved(media);
            // Removal cancels the scheduled work and the media's notification before the stored
            // record is deleted.
            WorkScheduler.cancelJob(itemView.getContext(), ((ScheduledMedia) apiResult.getData()).getJobId());
            NotificationHelper.cancelNotification(NotificationHelper.getMediaNotificationId((ScheduledMedia) apiResult.getData()));
            // The store's Boolean is inverted into the new reminder state, so true from the store
            // becomes reminderSet false.
            return ScheduledMediaStore.removeScheduledMedia((ScheduledMedia) apiResult.getData()).map(ScheduledMediaHolder::negate);
        }
    }

    private static Boolean negate(Boolean value) {
        return !value;
    }

    /**
     * The same value goes first to the field, then to EventBus subscribers, then to the listener.
     */
    private void onReminderChanged(Boolean reminderSet) {
        this.reminderSet.set(reminderSet);
        EventBus.getDefault().post(ScheduleChangeEvent.create(media.getId(), reminderSet));
        listener.onScheduledChanged(reminderSet);
    }

    /**
     * Errors are only logged, so reminderSet keeps its previous value.
     */
    private static void onReminderError(Throwable e) {
        Logger.log(ErrorFormatter.format(e));
    }

}
