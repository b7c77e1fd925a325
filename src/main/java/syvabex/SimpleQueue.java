package syvabex;

/**
 * A minimal queue.
 *
 * @param <T> the value type
 */
public interface SimpleQueue<T> {
    /**
     * Offers the specified element to this queue.
     * @param t the element to add
     * @return true if the element was added to this queue, else false
     */
    boolean offer(T t);

    /**
     * Retrieves and removes the head of this queue.
     * @return the head of this queue
     */
    T poll();

    /**
     * Returns {@code true} if this queue contains no elements.
     *
     * @return {@code true} if this queue contains no elements
     */
    boolean isEmpty();

    /**
     * Clears the queue.
     */
    void clear();
}
