/*
 * Prepares and tears down the environment the media tests run in, and drives their asynchronous
 * parts. start must be called before each test and stop after it: start points ApiClient at a new
 * StubServer through a system property, runs Rx I/O on the calling thread, marks onboarding done,
 * empties the Paper books and reloads the application's data; stop undoes the Rx and URL changes
 * and closes the server. runWork executes a stored work request in place, and settle advances the
 * main looper in steps while leaving real time for the server's threads.
 */
package org.pritetix.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import kotlin.coroutines.EmptyCoroutineContext;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.content.BookKeys;
import io.paperdb.Paper;

import org.pritetix.RfeApplication;
import org.pritetix.api.ApiClient;
import org.pritetix.stub.StubServer;
import org.pritetix.utils.AppPreferences;

/** Shared setup of the media screens' and jobs' tests: the stand-in server behind the app, I/O run in place. */
public final class MediaTestSupport {

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        // The client is rebuilt so the new base URL is picked up.
        ApiClient.resetClient();
        // With the trampoline scheduler, work subscribed on Schedulers.io() runs in place, so
        // blockingFirst and the asserts see its results in order.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppPreferences.setFirstLaunchFinished(true);
        AppPreferences.hideNotificationScreen();
        // Paper keeps its books between the tests of one run
        for (String book : new String[]{BookKeys.getAudioWatchBook(), BookKeys.getVideoWatchBook(),
                BookKeys.getScheduledMediaBook(), "BOOK_BOOKMARKS"}) {
            Paper.book(book).destroy();
        }
        // the application loaded its live feed and show lists from the start-up server: load them again from this one
        RfeApplication.getInstance().getSyncManager().loadData();
        shadowOf(Looper.getMainLooper()).idle();
        return server;
    }

    public static void stop(StubServer server) {
        // reset removes every Rx hook, including the I/O handler set in start.
        RxJavaPlugins.reset();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        ApiClient.resetClient();
        server.close();
    }

    /** Runs the enqueued work now, on this thread, with the input it was enqueued with (its delay needs a later clock). */
    public static ListenableWorker.Result runWork(Context context, UUID id) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        // Room refuses database queries on the main thread, so the lookup runs on a pool thread
        // while this one waits.
        WorkSpec spec = CompletableFuture.supplyAsync( // not on the main thread
                () -> workManager.getWorkDatabase().workSpecDao().getWorkSpec(id.toString())).get();
        // Attempt 0 and a direct executor: the worker sees a first run with the input stored at
        // enqueue time.
        WorkerParameters params = new WorkerParameters(id, spec.input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, EmptyCoroutineContext.INSTANCE,
                workManager.getWorkTaskExecutor(), workManager.getConfiguration().getWorkerFactory(), null, null);
        // The worker class must extend Worker and have a (Context, WorkerParameters) constructor;
        // doWork runs on this thread.
        return ((Worker) Class.forName(spec.workerClassName).getConstructor(Context.class, WorkerParameters.class)
                .newInstance(context, params)).doWork();
    }

    /** Runs the main looper until the work posted to it (and its short delays) is done. */
    public static void settle() {
        // Twenty rounds advance the looper clock by 2 s in total and take about 400 ms of real
        // time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20); // real time: the stand-in server answers on other threads
            } catch (InterruptedException e) {
                // If interrupted, it returns early without finishing the remaining rounds.
                return;
            }
        }
    }
}
