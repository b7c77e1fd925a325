package app.concurrent;

import android.os.Process;

/**
 * Runs the passed {@link Runnable} with the default thread priority
 */
final class PriorityRunnable implements Runnable {

    private final Runnable delegate;

    public PriorityRunnable(final Runnable delegate, final int priority) {
        this.delegate = delegate;
    }

    /**
     * Sets the priority on the worker thread itself, so every run starts at the default Android
     * priority.
     */
    @Override public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        this.delegate.run();
    }
}
