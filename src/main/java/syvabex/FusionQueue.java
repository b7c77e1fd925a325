package syvabex;

/**
 * A queue that can negotiate a fusion mode.
 *
 * @param <T> the value type
 */
public interface FusionQueue<T> extends SimpleQueue<T> {
    /**
     * Requests a fusion mode from this queue.
     *
     * @param requestedMode the requested mode
     * @return the established mode
     */
    int requestFusion(int requestedMode);
}
