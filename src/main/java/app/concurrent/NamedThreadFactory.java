/*
 * Creates executor threads from the platform default factory, giving every thread the same fixed
 * name. Each task is wrapped in a PriorityRunnable, which sets the thread to default priority just
 * before the task runs.
 */
package app.concurrent;

import android.os.Process;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.common.Preconditions;

/**
 * Creates named threads for executors
 */
public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory defaultFactory;
    private final String threadName;

    public NamedThreadFactory(final String name) {
        this.defaultFactory = Executors.defaultThreadFactory();
        // A null name fails here, before any thread is made.
        Preconditions.checkNotNull(name, "Name must not be null");
        this.threadName = name;
    }

    @Override public final Thread newThread(final Runnable r) {
        final Thread thread = defaultFactory.newThread(new PriorityRunnable(r, Process.THREAD_PRIORITY_DEFAULT));
        thread.setName(threadName);
        return thread;
    }
}
