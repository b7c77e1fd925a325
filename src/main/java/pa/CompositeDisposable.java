package pa;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * A disposable container that can hold onto multiple other disposables.
 * In case of disposing this object, it and all the other disposables in this container are disposed and any
 * disposable added afterwards is disposed right away.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Lazily created on the first add and set back to null on dispose. Read and written only while
     * holding this object's monitor.
     */
    List disposables;
    volatile boolean disposed;

    /**
     * Removes and disposes the given Disposable if it is part of this container.
     *
     * @param d the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    @Override

    public boolean remove(Disposable d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Add a disposable to this container or dispose it if the container has been disposed.
     *
     * @param d the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "d is null");
        // The volatile flag is checked once without the lock so a disposed container skips
        // locking, then again inside it because dispose may run in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList<>();
                        disposables = ds;
                    }
                    ds.add(d);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed; disposing the argument here keeps it from
        // being held by nobody and never released.
        d.dispose();
        return false;
    }

    /**
     * Removes (but does not dispose) the given disposable if it is part of this
     * container.
     *
     * @param d the disposable to remove, not null
     * @return true if the operation was successful
     */
    @Override

    public boolean delete(Disposable d) {

        Objects.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List ds = disposables;
            // A null list means nothing has been added yet, so there is nothing to remove.
            if (ds == null || !ds.remove(d)) {
                return false;
            }
        }
        return true;
    }

    void disposeAll(List disposables) {

        if (disposables == null) {
            return;
        }
        // Every element is disposed even if some throw. Fatal errors are rethrown at once, and the
        // rest are collected and rethrown after the loop.
        List errors = null;
        Iterator it = disposables.iterator();
        while (it.hasNext()) {
            try {
                ((Disposable)it.next()).dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            // A single failure is rethrown directly, or wrapped if checked. Two or more become one
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable)errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List ds;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Setting the flag and detaching the list under the lock makes later add calls dispose
            // their argument. The elements are disposed after the lock is released.
            disposed = true;
            ds = disposables;
            disposables = null;
        }
        disposeAll(ds);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
