/*
 * Builds the environment the player tests share and drives it. The constructor starts the
 * StubServer, points ApiClient at it, makes RxJava's io work run on the calling thread and sets
 * the device online; close() undoes these. Robolectric does not run the services the controller
 * starts, so deliver() drains those intents, creating RfeMediaPlaybackService on the first and
 * passing each one to onStartCommand with a rising start id. until() alternates delivery, a 10 ms
 * step of the main looper's clock and a 10 ms real sleep until a condition holds, and the small
 * getters read player, notification and intent state.
 */
package org.pritetix.mediaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.media3.common.C;

import org.pritetix.RfeApplication;
import org.pritetix.ShellTesting;
import org.pritetix.api.ApiClient;
import org.pritetix.mediaplayer.service.RfeMediaPlaybackService;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.MediaPlayer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The player tests' common ground: the stand-in server with its WAV files as long as their items, an online device, and
 * the playback service that receives the intents the controller sends (as the system would deliver them). ExoPlayer
 * really plays the files, in the fake clock's time (the test classes use RealTimeAudioTrack); the clock moves in small
 * steps while the service thread runs.
 */
final class PlayerRig implements AutoCloseable {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application's controller: the MediaPlayer whose started intents deliver() forwards to
     * the service.
     */
    final MediaPlayer player = RfeApplication.getInstance().getServiceRepo();
    final StubServer server;
    /**
     * Null until the first delivered intent creates it; close() destroys it only when set.
     */
    RfeMediaPlaybackService service;
    /**
     * Every intent passed to the service, in order, so tests can check which actions were sent and
     * read the extras of the last one.
     */
    final List<Intent> delivered = new ArrayList<>();
    /**
     * Incremented before each onStartCommand, so start ids begin at 1 and rise.
     */
    private int startId;

    PlayerRig() throws IOException {
        server = StubServer.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient.resetClient();
        // Trampoline runs io-scheduled work at once on the subscribing thread, so the
        // blockingFirst calls below complete inline; close() restores the default through
        // RxJavaPlugins.reset().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ShellTesting.setOnline(true);
    }

    List<Audio> audios() {
        // Blocks until the first list the API emits for 311; the tests index items 0 and 1, so
        // they need at least two.
        return ApiClient.instance().getAudioClips(311).blockingFirst();
    }

    List<Video> videos() {
        return ApiClient.instance().getVideoClips(321).blockingFirst();
    }

    /** Hands each intent the app sent to the playback service to it. */
    void deliver() throws InterruptedException {
        Intent intent;
        // getNextStartedService removes the intent it returns, so the loop drains the queue and
        // each intent is delivered once.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                // create() runs only onCreate; the start command is called by hand below with the
                // same intent.
                service = Robolectric.buildService(RfeMediaPlaybackService.class, intent).create().get();
                // The new player takes its audio session on the main thread, which on a device runs on before the
                // start command. Taken later, when its loaded audio is already written out, the session change
                // flushes that audio and the player buffers for ever.
                for (int i = 0; player.getExoPlayer().getAudioSessionId() == C.AUDIO_SESSION_ID_UNSET; i++) {
                    // 2000 rounds with at least 1 ms of sleep each bound the wait to roughly 2 s
                    // or more of real time.
                    if (i == 2000) throw new AssertionError("the player got no audio session");
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(1);
                }
            }
            delivered.add(intent);
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    /** Runs the service, the player and the main looper until the condition holds. */
    void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000; i++) { // ExoPlayer's own thread needs real time, more on a loaded machine
            deliver();
            // Each round moves the fake clock 10 ms, so 2000 rounds give at most 20 s of looper
            // time against at least 20 s of real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // The player's last action is added to show where playback stalled.
        throw new AssertionError("timed out waiting for " + what + " (last event " + player.getLastAction() + ")");
    }

    boolean sent(String action) {
        // True if any intent delivered so far in the test had the action; the list never clears,
        // so a second pause cannot be told from the first by this alone.
        return delivered.stream().anyMatch(intent -> action.equals(intent.getAction()));
    }

    boolean playing() {
        // The null check covers the time before the service has created the ExoPlayer.
        return player.getExoPlayer() != null && player.getExoPlayer().isPlaying();
    }

    Notification notification() {
        // Reads the notification with id 227 from the shadow NotificationManager; null when none
        // is posted or it was cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(227);
    }

    /** The playback notification's compact (or expanded) layout as the system would show it. */
    View notificationView(boolean big) {
        Notification notification = notification();
        // Dereferences the notification, so callers wait for notification() to be non-null first.
        return (big ? notification.bigContentView : notification.contentView).apply(app, new FrameLayout(app));
    }

    @Override
    public void close() {
        if (service != null) {
            // The controller from buildService is not kept, so the service's destroy is called
            // directly.
            service.onDestroy();
            try {
                Thread.sleep(400); // lets a notification the service thread is building finish inside this test
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
        server.close();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        ApiClient.resetClient();
        // Drops the io scheduler hook set in the constructor, so later tests get RxJava's normal
        // schedulers.
        RxJavaPlugins.reset();
    }
}
