/*
 * Background worker that, when the app is in the foreground, fetches the current newscast video
 * and posts a notification for it at most once per video id. createOneTimeRequest and
 * createPeriodicRequest build the two schedules under the same tag. doWork starts the fetch
 * without waiting and reports success at once. A video updates PlaybackManager's previous media
 * and the notified-id record; an empty result clears both, and other errors are only logged.
 */
package org.pritetix.leanback.job;

import app.log.Logger;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import playback.PlaybackManager;

import app.notification.NewsCastNotifier;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import org.pritetix.misc.ApiResult;
import org.pritetix.misc.ForegroundDetector;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.MainThreadUtils;
import org.pritetix.utils.RxUtils;

public class NewsCastCheckJob extends Worker
{
    /**
     * A 60-minute period with a 15-minute flex window, so each run falls in the last quarter hour
     * of its period.
     */
    private static final long intervalMillis = TimeUnit.MINUTES.toMillis(60);
    private static final long flexMillis = TimeUnit.MINUTES.toMillis(15);

    public NewsCastCheckJob(Context appContext, WorkerParameters params)
    {
        super(appContext, params);
    }

    private void observeNewsCast()
    {
        MediaRepository.getNewscastVideo()
                .flatMap(result -> toVideoObservable(result))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(video -> onVideoReceived((Video) video), throwable -> handleError((Throwable) throwable));
    }

    public static WorkRequest createOneTimeRequest()
    {
        return new OneTimeWorkRequest.Builder(NewsCastCheckJob.class)
                .setInitialDelay(1, TimeUnit.MILLISECONDS)
                .addTag("NewsCastCheckJob")
                .build();
    }

    public static WorkRequest createPeriodicRequest()
    {
        return new PeriodicWorkRequest.Builder(NewsCastCheckJob.class, intervalMillis, TimeUnit.MILLISECONDS, flexMillis, TimeUnit.MILLISECONDS)
                .addTag("NewsCastCheckJob")
                .build();
    }

    /**
     * Turns an empty result into a NoSuchElementException so handleError can tell "no newscast"
     * apart from real failures.
     */
    private static ObservableSource toVideoObservable(ApiResult apiResult)
    {
        return apiResult.isEmpty()
                ? io.reactivex.rxjava3.core.Observable.error(new NoSuchElementException())
                : io.reactivex.rxjava3.core.Observable.just((Video) apiResult.getValue());
    }

    private void handleError(Throwable throwable)
    {
        if (throwable instanceof NoSuchElementException)
        {
            clearNewsCast();
        }
        else
        {
            Logger.error(throwable);
        }
    }

    private static void notifyVideo2(Video video)
    {
        NewsCastNotifier.show(video);
    }

    /**
     * Previous media is updated on every result, but the notification goes out only the first time
     * an id is seen.
     */
    private void onVideoReceived(Video video)
    {
        PlaybackManager.getInstance().setPreviousMedia(video);

        if (MediaRepository.isNewscastNotified(video.getId()))
        {
            return;
        }

        MediaRepository.markNewscastNotified(video.getId());

        MainThreadUtils.runOnMainThread(() -> notifyVideo2(video));
    }

    private void clearNewsCast()
    {
        MediaRepository.clearNewscastNotified();

        PlaybackManager.getInstance().setPreviousMedia(null);
    }


    /**
     * The subscription finishes later, so success is returned before the fetch completes; in the
     * background nothing is fetched and success is still returned.
     */
    @Override
    public Result doWork()
    {
        if (ForegroundDetector.getInstance().isInForeground())
        {
            observeNewsCast();
        }

        return Result.success();
    }
}
