/*
 * Executor-backed coroutine dispatcher that builds one CoroutineScheduler at construction from its
 * pool sizes, idle keep-alive and name, and sends all work to it. The two overrides call the
 * scheduler's static helper with different tail flags and trailing arguments. dispatchTask instead
 * passes a caller-supplied task context.
 */
package dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher {

    private final int corePoolSize;
    private final int maxPoolSize;
    private final long idleKeepAliveNanos;
    private final String schedulerName;

    private CoroutineScheduler scheduler;

    public SchedulerDispatcher(
            final int corePoolSize,
            final int maxPoolSize,
            final long idleKeepAliveNanos,
            final String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNanos = idleKeepAliveNanos;
        this.schedulerName = schedulerName;

        // Runs only after all four fields are assigned, since createScheduler() reads them.
        scheduler = createScheduler();
    }

    private CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, idleKeepAliveNanos, schedulerName);
    }

    // Regular dispatch
    @Override
    public void W0(CoroutineContext context, Runnable block) {
        CoroutineScheduler.z(scheduler, block, null, false, 6, null);
    }

    // Tail dispatch
    @Override
    public void X0(CoroutineContext context, Runnable block) {
        CoroutineScheduler.z(scheduler, block, null, true, 2, null);
    }

    /**
     * Unlike the two overrides, the caller chooses both the TaskContext and the tail flag.
     */
    public final void dispatchTask(final Runnable command, final TaskContext context, final boolean tailDispatch) {
        scheduler.p(command, context, tailDispatch);
    }
}
