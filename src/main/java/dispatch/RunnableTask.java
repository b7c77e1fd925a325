/*
 * Runs a wrapped Runnable as a ScheduledTask that carries its submission time and task context.
 */
package dispatch;

import kotlinx.coroutines.k0_2;

public final class RunnableTask extends ScheduledTask {

    public final Runnable block;

    public RunnableTask(final Runnable block, final long submissionTime, final TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        // The finally block makes afterTask() run even when the block throws, and the exception
        // still propagates.
        try {
            block.run();
        } finally {
            taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        return "Task[" + k0_2.a(block) + "@" + k0_2.b(block) + ", " + submissionTime + ", " + taskContext + "]";
    }
}
