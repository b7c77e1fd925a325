package scoping;

import provision.InstanceProvider;

/**
 * Caches the first result of the wrapped provider and returns it on every later call.
 */
public final class MemoizedProvider implements InstanceProvider {
    /**
     * Sentinel that no provider result can equal, so a null result is cached too and never
     * recomputed.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile InstanceProvider provider;

    private volatile Object instance = UNINITIALIZED;

    private MemoizedProvider(InstanceProvider provider) {
        this.provider = provider;
    }

    public static InstanceProvider of(InstanceProvider provider) {
        Checks.checkNotNull(provider);
        // A provider that is already memoized is returned as is, not wrapped a second time.
        return provider instanceof MemoizedProvider ? provider : new MemoizedProvider(provider);
    }

    @Override
    public Object get() {
        // Double-checked locking: the volatile read lets every call after the first skip the lock.
        Object result = instance;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // The lock is reentrant, so a recursive get() from inside the provider may
                    // already have stored an instance here.
                    instance = resolveReentrant(instance, result);

                    // Null out the reference to the provider. We are never going to need it again,
                    // so we can make it eligible for GC.
                    provider = null;
                }
            }
        }

        return result;
    }

    /**
     * Detects a recursive invocation of the provider that produced a different instance.
     *
     * @return the resolved object
     */
    private static Object resolveReentrant(Object currentObject, Object resolvedObject) {
        if (currentObject != UNINITIALIZED && currentObject != resolvedObject) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + currentObject + " & " + resolvedObject + ". This is likely "
                    + "due to a circular dependency.");
        }

        return resolvedObject;
    }
}
