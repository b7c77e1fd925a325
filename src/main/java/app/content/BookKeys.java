/*
 * Centralises Paper book names and per-language keys, and pairs them with an ETag cache for
 * Retrofit replies. A caller reads getTag before a request and passes the reply through
 * cacheResponse. That method either stores the new body and ETag or falls back to the body stored
 * earlier. toResult and unwrap then wrap the value as a successful Result.
 */
package app.content;

import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;

import org.pritetix.misc.Result;
import org.pritetix.model.entity.Language;

import retrofit2.Response;

/**
 * Paper book and key names, and the ETag cache of server replies: a reply's body is stored under
 * its key and its ETag under its tag, both in the cache book; the next request sends the ETag, and
 * a 304 reply is answered from the stored body. The cache book is dropped on a service switch.
 */
public abstract class BookKeys {

    /**
     * Holds only ETags; getTag, cacheResponse and clearCache all use it, while reply bodies go to
     * whatever book the caller names.
     */
    static final String BOOK_CACHE = "BOOK_CACHE";

    public static String globalBook() {
        return "BOOK_GLOBAL";
    }

    public static String bookName() {
        return BOOK_CACHE;
    }

    public static String getScheduledMediaBook() {
        return "BOOK_SCHEDULED_MEDIA";
    }

    public static String getAudioWatchBook() {
        return "BOOK_AUDIO_WATCH";
    }

    public static String getVideoWatchBook() {
        return "BOOK_VIDEO_WATCH";
    }

    /** A per-language book or key: "BOOK_SELECTED_CATEGORIES" for English gives "BOOK_SELECTED_CATEGORIES_English". */
    public static String buildKey(Language language, String name) {
        // Spaces and slashes are removed from the language name, so a name of "Serbian/Croatian"
        // gives "NAME_SerbianCroatian".
        return name + "_" + language.getLanguageName().replace(" ", "").replace("/", "");
    }

    /** The stored ETag for the tag, or null when nothing is cached under it. */
    public static String getTag(String tag) {
        return Paper.book(BOOK_CACHE).read(tag, null);
    }

    /**
     * Emits the reply's body after storing it with its ETag, or, for a 304 or a failed reply, the
     * body stored before; completes empty when there is none.
     */
    public static Observable<Object> cacheResponse(Response<?> response, String tag, String book, String key) {
        // Deferred, so the Paper reads and writes run only on subscription and on the subscribing
        // thread.
        return Observable.defer(() -> {
            Object value;
            // Only a 2xx reply with a body replaces the stored value; a 304, an error code or a
            // missing body falls through to the stored copy.
            if (response.isSuccessful() && response.code() != 304 && response.body() != null) {
                value = response.body();
                Paper.book(book).write(key, value);
                String eTag = response.headers().get("ETag");
                if (eTag != null) {
                    Paper.book(BOOK_CACHE).write(tag, eTag);
                } else {
                    // Without an ETag the old tag is deleted, so the next request carries no stale
                    // ETag that could bring a 304 for a body that has changed.
                    Paper.book(BOOK_CACHE).delete(tag);
                }
            } else {
                value = Paper.book(book).read(key);
            }
            // Completes without items instead of emitting null, which RxJava does not allow.
            return value == null ? Observable.empty() : Observable.just(value);
        });
    }

    /** Drops every cached reply and ETag. */
    public static void clearCache() {
        // Only the cache book is destroyed; bodies that cacheResponse wrote to other books remain.
        Paper.book(BOOK_CACHE).destroy();
    }

    public static Result toResult(Object value) {
        // Always builds a successful Result, even when value is null.
        return new Result<>(true, value);
    }

    public static Observable<Result> unwrap(Object value) {
        return Observable.just(toResult(value));
    }
}
