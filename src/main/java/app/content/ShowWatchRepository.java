/*
 * Keeps one watch record per show in two Paper books, one for audio and one for video, keyed by
 * the category id as a string. A record is created from the category's current clip list. A later
 * refresh compares the stored episodes with a fresh fetch, saves the merged list back and reports
 * only the episodes that were not stored before. Clips come from MediaRepository, audio through
 * getAudioClips2 and video through getNewscastVideoClips, both when a record is created and when
 * it is refreshed.
 */
package app.content;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import org.pritetix.database.RxPaper;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.model.entity.base.Media;

import rx.functions.Func1;

import app.content.BookKeys;

public abstract class ShowWatchRepository {

    public static Observable<Boolean> loadShowWatches(final Category category, final boolean audioShow) {
        // The audioShow flag picks both the clip source here and the book written below, so audio
        // and video records never share a book.
        Observable articles = audioShow ?
                MediaRepository.getAudioClips2(category.getId()) :
                MediaRepository.getNewscastVideoClips(category.getId());
        return articles
                .flatMapIterable(overviews -> mediaListAsIterable((List) overviews))
                .map(media -> new ShowWatch.MediaInfo((Media) media))
                .toList()
                .map(mediaInfo -> {
                    Paper.book(audioShow ? BookKeys.getAudioWatchBook() : BookKeys.getVideoWatchBook())
                            .write(String.valueOf(category.getId()), ShowWatch.createInstance(category, (List) mediaInfo, audioShow));
                    return Boolean.TRUE;
                })
                .toObservable();
    }

    private static String categoryKey(final Category category) {
        return String.valueOf(category.getId());
    }

    public static boolean hasWatch(final Category category, final boolean audioShow) {
        String book = audioShow ? BookKeys.getAudioWatchBook() : BookKeys.getVideoWatchBook();
        String tag = categoryKey(category);
        // Synchronous check of key presence, with no Observable involved.
        return Paper.book(book).contains(tag);

    }

    public static Observable<ShowWatch> loadAllWatches() {
        // Refreshes audio and video records concurrently, and merge interleaves their results as
        // each completes.
        return Observable.merge(
                loadWatchesFor(true, id -> MediaRepository.getAudioClips2((Integer) id)),
                loadWatchesFor(false, id -> MediaRepository.getNewscastVideoClips((Integer) id))
        );
    }

    private static Observable loadWatchesFor(boolean audioShow, final Func1 func) {
        String book = audioShow ? BookKeys.getAudioWatchBook() : BookKeys.getVideoWatchBook();
        // Lists every key in the book and refreshes each key independently through flatMap.
        return RxPaper.getKeys(book)
                .flatMapIterable(keys -> mediaListAsIterable((List) keys))
                .flatMap(mediaId -> loadWatchFile(book, func, audioShow, (String) mediaId));
    }

    /**
     * Returns the same list, only typed as a raw Iterable so that flatMapIterable accepts it from
     * the untyped lambdas; episodeListAsIterable does the same.
     */
    private static <T> Iterable mediaListAsIterable(List<T> list) {
        return list;
    }

    private static <T> Iterable episodeListAsIterable(List<T> list) {
        return list;
    }

    private static ObservableSource loadWatchFile(String book, Func1 func, boolean audioShow, String mediaId) {
        // backup entries are skipped
        if (mediaId.contains(".bak")) {
            return Observable.empty();
        }
        // Pairs the stored record with a fresh clip list fetched for the id parsed from the key,
        // so keys must be the numeric category ids that loadShowWatches writes.
        return Observable.zip(
                RxPaper.read(book, mediaId),
                ((Observable) func
                        .call(parseId(mediaId)))
                        .flatMapIterable(episodes -> episodeListAsIterable((List) episodes))
                        .map(media -> new ShowWatch.MediaInfo((Media) media))
                        .toList()
                        .toObservable(),
                (showWatch, mediaInfo) -> mergeWatch(book, mediaId, audioShow, (ShowWatch) showWatch, (List<ShowWatch.MediaInfo>) mediaInfo));
    }

    /**
     * Appends fetched episodes that the record does not already contain, compared by MediaInfo
     * equality, and saves the record in place. The returned instance holds only the additions:
     * stored A,B with fetched A,B,C saves A,B,C and returns [C].
     */
    private static ShowWatch mergeWatch(String book, String mediaId, boolean audioShow, ShowWatch showWatch, List<ShowWatch.MediaInfo> mediaInfo) {
        List<ShowWatch.MediaInfo> updated = new ArrayList<>();
        for (ShowWatch.MediaInfo m : mediaInfo) {
            if (!showWatch.getEpisodes().contains(m)) {
                showWatch.getEpisodes().add(m);
                updated.add(m);
            }
        }
        Paper.book(book)
                .write(mediaId, showWatch);
        return ShowWatch.createInstance(showWatch.getShow(), updated, audioShow);
    }

    private static int parseId(String mediaId) {
        return Integer.parseInt(mediaId);
    }

    public static Observable<Boolean> observeWatch(Category category, boolean audioShow) {
        // Removes the stored record for the category from the book chosen by audioShow; the
        // Boolean emitted is whatever RxPaper.delete yields.
        return RxPaper.delete(audioShow ? BookKeys.getAudioWatchBook() : BookKeys.getVideoWatchBook(),
                categoryKey(category));
    }

}
