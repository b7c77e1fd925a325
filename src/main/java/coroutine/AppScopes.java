/*
 * Builds the AppCoroutineScope from the context returned by t0_2.c().a1(), plus the element from
 * k2_2.b(null, 1, null).
 */
package coroutine;

import kotlin.NotImplementedError;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.k2_2;
import kotlinx.coroutines.t0_2;

public abstract class AppScopes {

    public static final AppCoroutineScope createAppScope() {
        // Falls back to an empty context where no main dispatcher is available.
        CoroutineContext mainDispatcher;
        try {
            mainDispatcher = t0_2.c().a1();
        } catch (NotImplementedError e) {
            mainDispatcher = EmptyCoroutineContext.INSTANCE;
        } catch (IllegalStateException e) {
            mainDispatcher = EmptyCoroutineContext.INSTANCE;
        }

        // Either fallback leaves only the k2_2.b element, because adding it to an empty context
        // gives back that element alone.
        return new AppCoroutineScope(mainDispatcher.plus(k2_2.b(null, 1, null)));
    }
}
