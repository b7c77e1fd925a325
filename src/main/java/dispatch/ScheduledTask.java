/*
 * Base runnable task that holds a mutable submission time and task context.
 */
package dispatch;

public abstract class ScheduledTask implements Runnable {

    public long submissionTime;
    public TaskContext taskContext;

    public ScheduledTask(final long submissionTime, final TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    public ScheduledTask() {
        // The no-argument form uses time 0 and SchedulerDefaults.nonBlockingContext.
        this(0, SchedulerDefaults.nonBlockingContext);
    }
}
