/*
 * Wraps Paper book calls in RxJava sources that do nothing until subscribed, and sets no
 * scheduler, so the work runs wherever the subscriber chooses. Writes and deletes emit
 * Boolean.TRUE, or just complete, once done. Reads emit the stored value, a default, or nothing.
 * readAll walks every key of the book and collects the values into a new list.
 */
package org.pritetix.database;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Rx access to Paper books: every call reads or writes when it is subscribed to. Several names
 * stand for one operation (read/readOrDefault, delete/remove, readAll/getAll/readAllValues).
 */
public abstract class RxPaper {

    /** Emits true once the value is stored. */
    public static Observable<Boolean> write(String book, String key, Object value) {
        return Observable.fromCallable(() -> {
            Paper.book(book).write(key, value);
            return Boolean.TRUE;
        });
    }

    /** Emits the stored value, or completes empty when there is none. */
    public static <T> Observable<T> read(String book, String key) {
        return Observable.defer(() -> {
            T value = Paper.book(book).read(key);
            // defer is used because RxJava treats a null returned from fromCallable as an error,
            // whereas a missing value here must become an empty stream.
            return value == null ? Observable.<T>empty() : Observable.just(value);
        });
    }

    /** Emits the stored value, or the default when there is none. */
    public static <T> Observable<T> read(String book, String key, T defaultValue) {
        // A null default with no stored value makes the callable return null, which RxJava signals
        // as a NullPointerException error rather than an item.
        return Observable.fromCallable(() -> Paper.book(book).read(key, defaultValue));
    }

    public static <T> Single<T> get(String book, String key, T defaultValue) {
        // The same read as the Observable form with a default, but as a Single that emits exactly
        // once.
        return Single.fromCallable(() -> Paper.book(book).read(key, defaultValue));
    }

    /** Emits true once the key is gone. */
    public static Observable<Boolean> delete(String book, String key) {
        return Observable.fromCallable(() -> {
            Paper.book(book).delete(key);
            return Boolean.TRUE;
        });
    }

    public static Completable remove(String book, String key) {
        // Unlike delete, this completes without emitting any item.
        return Completable.fromAction(() -> Paper.book(book).delete(key));
    }

    /** Emits the list of all values in the book. */
    public static <T> Observable<List<T>> readAll(String book) {
        return readAll(book, false);
    }

    /**
     * With skipUnreadable, values that can no longer be read (stored by another version of their
     * class) are left out instead of failing the whole list.
     */
    public static <T> Observable<List<T>> readAll(String book, boolean skipUnreadable) {
        return Observable.fromCallable(() -> {
            List<T> values = new ArrayList<>();
            // Each key is read on its own, so with skipUnreadable a failing value costs only its
            // own entry. Null values are always dropped.
            for (String key : Paper.book(book).getAllKeys()) {
                try {
                    T value = Paper.book(book).read(key);
                    if (value != null) values.add(value);
                } catch (PaperDbException e) {
                    // Without skipUnreadable, the first failure ends the callable and the stream
                    // errors, with no partial list emitted.
                    if (!skipUnreadable) throw e;
                }
            }
            return values;
        });
    }

    public static Observable<List<String>> getKeys(String book) {
        return Observable.fromCallable(() -> Paper.book(book).getAllKeys());
    }
}
