/*
 * Task context whose mode is fixed at construction and whose afterTask() does nothing.
 */
package dispatch;

final class FixedTaskContext implements TaskContext {

    private final int taskMode;

    public FixedTaskContext(final int taskMode) {
        this.taskMode = taskMode;
    }

    @Override
    public void afterTask() {
    }

    @Override
    public int getTaskMode() {
        return taskMode;
    }
}
