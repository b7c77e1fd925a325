/*
 * Lazily builds one shared set of computation, io and new-thread schedulers. Each one comes from
 * the plugin's override when that is non-null, and from the default otherwise. The getters pass
 * the stored scheduler through SchedulerHooks on every call, so hooks still apply after the
 * instance exists.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;

import rx.internal.schedulers.SchedulerLifecycle;

import app.rxplugins.RxPlugins;
import app.rxplugins.SchedulerHooks;
import app.rxplugins.SchedulersPlugin;

/**
 * Holds the computation, io and new-thread schedulers, taking plugin overrides into account.
 */
public final class RxSchedulers {

    /**
     * Set once by compareAndSet; stays null until the first getter call.
     */
    private static final AtomicReference<RxSchedulers> instance = new AtomicReference<>();
    private final Scheduler computationScheduler;
    private final Scheduler ioScheduler;
    private final Scheduler newThreadScheduler;

    /**
     * Each scheduler is chosen on its own, so overriding io alone keeps the default computation
     * and new-thread schedulers.
     */
    private RxSchedulers() {
        final SchedulersPlugin plugin = RxPlugins.getInstance().getSchedulersPlugin();
        final Scheduler computationOverride = plugin.computationOverride();
        if (computationOverride != null) {
            this.computationScheduler = computationOverride;
        }
        else {
            this.computationScheduler = SchedulersPlugin.defaultComputationScheduler();
        }
        final Scheduler ioOverride = plugin.ioOverride();
        if (ioOverride != null) {
            this.ioScheduler = ioOverride;
        }
        else {
            this.ioScheduler = SchedulersPlugin.defaultIoScheduler();
        }
        final Scheduler newThreadOverride = plugin.newThreadOverride();
        if (newThreadOverride != null) {
            this.newThreadScheduler = newThreadOverride;
        }
        else {
            this.newThreadScheduler = SchedulersPlugin.defaultNewThreadScheduler();
        }
    }

    /**
     * Lock-free creation: if another thread installs an instance first, the one built here loses
     * the compareAndSet and has its schedulers shut down. The loop then returns the winner on the
     * next pass.
     */
    private static RxSchedulers getInstance() {
        for (; ; ) {
            final RxSchedulers current = instance.get();
            if (current != null) {
                return current;
            }
            final RxSchedulers update = new RxSchedulers();
            if (instance.compareAndSet(null, update)) {
                return update;
            }
            update.shutdown();
        }
    }

    public static Scheduler getComputationScheduler() {
        return SchedulerHooks.onComputationScheduler(getInstance().computationScheduler);
    }

    public static Scheduler getIoScheduler() {
        return SchedulerHooks.onIoScheduler(getInstance().ioScheduler);
    }

    /**
     * Shuts down only the schedulers that implement SchedulerLifecycle; the others are left
     * running.
     */
    synchronized void shutdown() {
        if (computationScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)computationScheduler).shutdown();
        }
        if (ioScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)ioScheduler).shutdown();
        }
        if (newThreadScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)newThreadScheduler).shutdown();
        }
    }
}
