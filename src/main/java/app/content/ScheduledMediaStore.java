package app.content;

import app.content.BookKeys;

import io.paperdb.Paper;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;

import io.reactivex.rxjava3.core.Observable;

/**
 * Store for {@link ScheduledMedia}.
 */
public abstract class ScheduledMediaStore {

    /**
     * Store {@link ScheduledMedia} to local store.
     *
     * @param scheduledMedia Scheduled media to store.
     * @return {@link Observable} of the save operation.
     */
    public static Observable<Boolean> saveScheduledMedia(ScheduledMedia scheduledMedia) {
        // The key is the id as a decimal string, e.g. 1234 gives "1234". Save, load, isStored and
        // remove all use toKey, so they address the same entry.
        return RxPaper.write(BookKeys.getScheduledMediaBook(), toKey(scheduledMedia.getId()), scheduledMedia);
    }

    private static String toKey(long id) {
        return String.valueOf(id);
    }

    private static <T> ApiResult<T> emptyOnError(Throwable throwable) {
        return new ApiResult<>(null);
    }

    /**
     * Load {@link ScheduledMedia} by media's id.
     *
     * @param id Id of the {@link Media} related
     * @return An observable with {@link ScheduledMedia} wrapped in a {@link ApiResult}, empty on error.
     */
    public static Observable<ApiResult<ScheduledMedia>> loadScheduledMedia(long id) {
        // Nothing stored and read errors become an empty ApiResult, never an error.
        return RxPaper
                .<ScheduledMedia>read(BookKeys.getScheduledMediaBook(), toKey(id))
                .map(ApiResult::new)
                .defaultIfEmpty(new ApiResult<>(null))
                .onErrorReturn(ScheduledMediaStore::emptyOnError);
    }

    /**
     * Check if provided {@link Media} instance has {@link ScheduledMedia} information stored.
     *
     * @param media Media instance to check for.
     * @return True if stored.
     */
    public static boolean isStored(Media media) {
        // A synchronous Paper check that runs on the caller's thread, unlike the other methods
        // here, which return observables.
        final String key = keyFor(media);
        return Paper
                .book(BookKeys.getScheduledMediaBook())
                .exist(key);
    }

    /**
     * Uses the Media id, so a ScheduledMedia must be saved under its related Media's id for this
     * check to find it.
     */
    private static String keyFor(Media scheduledMedia) {
        return toKey(scheduledMedia.getId());
    }

    /**
     * Remove {@link ScheduledMedia} from store.
     *
     * @param scheduledMedia Scheduled media to remove
     * @return An observable of the remove operation.
     */
    public static Observable<Boolean> removeScheduledMedia(ScheduledMedia scheduledMedia) {
        return RxPaper.delete(BookKeys.getScheduledMediaBook(), toKey(scheduledMedia.getId()));
    }
}
