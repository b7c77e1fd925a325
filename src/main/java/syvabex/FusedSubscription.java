/*
 * Combines a fusion-capable queue with a stream subscription in one type.
 */
package syvabex;

import streams.StreamSubscription;

public interface FusedSubscription<T> extends FusionQueue<T>, StreamSubscription {
}
