package syvabex;

/**
 * Interface to restrict the poll() method of SimpleQueue.
 *
 * @param <T> the value type
 */
public interface PollableQueue<T> extends SimpleQueue<T> {
    /**
     * Same signature as SimpleQueue.poll(); it adds no checked exceptions.
     */
    @Override
    T poll();
}
