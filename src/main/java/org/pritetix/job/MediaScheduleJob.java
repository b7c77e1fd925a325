/*
 * Schedules a one-off WorkManager task five minutes ahead of a scheduled media item's start and
 * handles it when it runs. createWorkRequest stores only the item id and derives the delay from
 * the start time. doWork reloads the item by that id and notifies about it if the start is still
 * ahead. It then removes the stored schedule and, once removal succeeds, posts a
 * ScheduleChangeEvent on the default EventBus.
 */
package org.pritetix.job;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import app.content.ScheduledMediaStore;

import app.log.Logger;
import org.greenrobot.eventbus.EventBus;
import events.ScheduleChangeEvent;
import app.log.ErrorFormatter;

import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.utils.NotificationHelper;

public class MediaScheduleJob extends Worker {

  public MediaScheduleJob(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  private static Data createInputData(ScheduledMedia scheduledMedia) {
    return new Data.Builder()
        .putLong("mediaId", scheduledMedia.getId())
        .build();
  }

  /**
   * Result is the time left until five minutes before the start. Example: a start 20 minutes away
   * gives 15 minutes, and a start 1 minute away gives -4 minutes, which createWorkRequest then
   * corrects.
   */
  private static long computeDelayMillis(Date scheduledAt) {
    long delta = 0;
    if (scheduledAt != null) {
      delta = scheduledAt.getTime() - System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5);
    }
    return delta;
  }

  /**
   * Throws IllegalStateException for an item whose start has passed, so callers that schedule such
   * items must expect it.
   */
  public static WorkRequest createWorkRequest(ScheduledMedia item) {
    final Data input = createInputData(item);
    final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MediaScheduleJob.class)
        .setInputData(input);
    long delay = computeDelayMillis(item.getScheduledAt());
    // less than five minutes left: run right away while the start time is still ahead
    if (delay <= 0) {
      delay = delay + TimeUnit.MINUTES.toMillis(5) > 0 ? 0 : delay;
    }
    // Still negative means the start time has already passed. Example: -2 min becomes 0, but a
    // start 1 min ago stays negative. A null date ends up as 0.
    if (delay < 0) {
      throw new IllegalStateException("Media is already started");
    }
    builder.setInitialDelay(delay, TimeUnit.MILLISECONDS).addTag("MediaScheduleJob");
    return builder.build();
  }

  private ScheduledMedia loadMedia() {
    final long mediaId = getInputData().getLong("mediaId", 0);
    try {
      // blockingFirst waits on the worker thread for the first emission. An empty stream throws
      // NoSuchElementException, and both that case and an error result become null.
      final ApiResult<ScheduledMedia> result = ScheduledMediaStore.loadScheduledMedia(mediaId).blockingFirst();
      return result.isError() ? null : result.getData();
    }
    catch (NoSuchElementException e) {
      return null;
    }
  }

  /**
   * Dereferences the date without a null check, so it must run only after hasValidSchedule.
   */
  private boolean isScheduledInFuture(ScheduledMedia s) {
    // scheduled date is still in the future
    return s.getScheduledAt().compareTo(new Date()) > 0;
  }

  private boolean hasValidSchedule(ScheduledMedia s) {
    return s.getScheduledAt() != null && s.getType() >= 0;
  }

  private void onScheduleSuccess(ScheduledMedia s, Boolean res) {
    postScheduleEvent(s);
  }

  private static void logError(Throwable e) {
    Logger.error(ErrorFormatter.format(e));
  }

  private void postScheduleEvent(ScheduledMedia s) {
    EventBus.getDefault().post(ScheduleChangeEvent.create(s.getId(), false));
  }

  @Override
  public ListenableWorker.Result doWork() {
    final ScheduledMedia schedule = loadMedia();
    if (schedule == null) {
      Logger.debug("Job was unscheduled because of NULL input");
      // A missing item ends the job as success, so WorkManager does not run it again.
      return ListenableWorker.Result.success();
    }
    ListenableWorker.Result res;
    if (hasValidSchedule(schedule) && isScheduledInFuture(schedule)) {
      NotificationHelper.notifyUpcomingMedia(schedule);
      // Removal completes through the subscription: success posts the change event and an error is
      // only logged, and neither affects the result this job returns.
      ScheduledMediaStore.removeScheduledMedia(schedule).subscribe(res1 -> onScheduleSuccess(schedule, res1), e -> logError(e));
      Logger.debug("Success scheduleMedia task %s", getId().toString());
      res = ListenableWorker.Result.success();
    } else {
      Logger.debug("Unknown state for task %s", getId().toString());
      res = ListenableWorker.Result.failure();
    }
    return res;
  }
}
