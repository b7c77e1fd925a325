/*
 * Singleton coroutine dispatcher that hands each block to Schedulers.defaultScheduler with
 * SchedulerDefaults.blockingContext; its two dispatch overrides differ only in the tail flag given
 * to dispatchTask.
 */
package dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

final class DefaultDispatcher extends CoroutineDispatcher {

    /**
     * The only instance, since the constructor is private.
     */
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    private DefaultDispatcher() {
    }

    @Override
    public void W0(CoroutineContext context, Runnable block) {
        Schedulers.defaultScheduler.dispatchTask(block, SchedulerDefaults.blockingContext, false);
    }

    @Override
    public void X0(CoroutineContext context, Runnable block) {
        Schedulers.defaultScheduler.dispatchTask(block, SchedulerDefaults.blockingContext, true);
    }

    /**
     * Returns this dispatcher when the requested parallelism reaches
     * SchedulerDefaults.parallelism; smaller requests go to the superclass.
     */
    @Override
    public CoroutineDispatcher Z0(int parallelism) {
        kotlinx.coroutines.internal.m_2.a(parallelism);
        // At or above the pool limit no extra limiting is needed
        return parallelism >= SchedulerDefaults.parallelism ? this : super.Z0(parallelism);
    }
}
