package syvabex;

import flow.FlowSubscriber;

/**
 * A subscriber that can try to consume a value and report whether it was consumed.
 *
 * @param  <T> the value type
 */
public interface ConditionalSubscriber<T> extends FlowSubscriber {
    /**
     * Returns false when t was not consumed, so the caller may handle it another way.
     */
    boolean tryOnNext(T t);
}
