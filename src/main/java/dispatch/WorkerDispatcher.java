/*
 * Subclass of p_2 that only calls the superclass constructor with false.
 */
package dispatch;

import kotlinx.coroutines.internal.p_2;

public final class WorkerDispatcher extends p_2 {

    public WorkerDispatcher() {
        super(false);
    }
}
