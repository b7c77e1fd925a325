/*
 * Loads every show watch in the background and posts a new-episodes notification for each watch
 * whose episode list is not empty. The same work can be enqueued once or periodically, and both
 * requests carry the same tag.
 */
package org.pritetix.job;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import app.content.ShowWatchRepository;

import app.log.Logger;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.utils.NotificationHelper;
import app.log.ErrorFormatter;

public class ShowCheckScheduleJob extends Worker {

  /**
   * WorkManager runs each periodic instance inside the 15-minute flex window at the end of each
   * 60-minute period, so about 45 to 60 minutes into the period.
   */
  private static final long PERIOD_MILLIS = TimeUnit.MINUTES.toMillis(60), FLEX_MILLIS = TimeUnit.MINUTES.toMillis(15);

  public ShowCheckScheduleJob(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  public static WorkRequest createOneTimeRequest() {
    final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ShowCheckScheduleJob.class).addTag("ShowCheckScheduleJob");
    return builder.build();
  }

  public static WorkRequest createPeriodicRequest() {
    final PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(ShowCheckScheduleJob.class, PERIOD_MILLIS, TimeUnit.MILLISECONDS, FLEX_MILLIS, TimeUnit.MILLISECONDS).addTag("ShowCheckScheduleJob");
    return builder.build();
  }

  private static void logError(Throwable e) {
    Logger.error(ErrorFormatter.format(e));
  }

  private void processWatch(ShowWatch watch) {
    if (!watch.getEpisodes().isEmpty()) {
      NotificationHelper.notifyNewEpisodes(watch);
    }
  }

  private void fetchWatches() {
    ShowWatchRepository.loadAllWatches().subscribe(res -> processWatch((ShowWatch) res), e -> logError((Throwable) e));
  }

  @Override
  public ListenableWorker.Result doWork() {
    fetchWatches();
    // Success is returned whatever the subscription yields; load errors go to logError and are not
    // reported to WorkManager.
    return ListenableWorker.Result.success();
  }
}
