/*
 * Turns an article into its galleries' photo lists, emitting one list per gallery with photos
 * sorted by Photo.ORDER_COMPARATOR. Both public methods pick the same article source: the stored
 * bookmark when the device is offline and the article is bookmarked, otherwise the service's
 * article-detail request. The second method adds an optional filter on gallery id before photos
 * are extracted.
 */
package app.content;

import android.content.Context;

import org.pritetix.api.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.ConnectivityHelper;

import io.reactivex.rxjava3.core.Observable;

public abstract class ArticleGalleries {

    private static Article nullArticleOnError(Throwable throwable) {
        return null;
    }

    private static List<Gallery> emptyListOnError(Throwable throwable) {
        return new ArrayList<>();
    }

    /**
     * Sorts the gallery's own list in place; the sorted list is the same object that is emitted
     * downstream.
     */
    private static void sortPhotos(List<Photo> photos) {
        Collections.sort(photos, Photo.ORDER_COMPARATOR);
    }


    private static Article nullArticleOnFailure(Throwable throwable) {
        return null;
    }

    private static List<Gallery> emptyListOnFailure(Throwable throwable) {
        return new ArrayList<>();
    }

    /**
     * Filter predicate for getGalleryPhotosById; matches by exact id equality.
     */
    private static boolean hasGalleryId(int galleryId, Gallery given0) {
        return given0.getId() == galleryId;
    }

    private static void sortGalleryPhotos(List<Photo> photos) {
        Collections.sort(photos, Photo.ORDER_COMPARATOR);
    }

    /**
     * Fetch photos associated with article.
     *
     * @param article Article to load; fetched from remote, or from bookmarks when offline.
     * @return Sorted lists of {@link Photo}s, one per gallery.
     */
    public static Observable getArticleGalleryPhotos(Article article) {
        final Observable articleFetchObservable;
        final Context ctx = RfeApplication.getInstance().getApplicationContext();

        // Both conditions are needed: offline but not bookmarked still goes to the network
        // request, as does bookmarked while online.
        if (!ConnectivityHelper.isInternetAvailable(ctx) && BookmarkRepository.isArticleBookmarked(article)) {
            articleFetchObservable = BookmarkRepository
                    .observeBookmark(article)
                    .map(bookmark -> ((Bookmark) bookmark).getArticle());
        } else {
            // Network path: the request is made against the article's own service, by the
            // article's id.
            articleFetchObservable = ApiClient.forService(article.getService())
                    .getArticleDetail(article.getId())
                    .onErrorReturn(throwable -> nullArticleOnError((Throwable) throwable));
        }

        // A failure while reading the gallery list becomes an empty list, so the stream then
        // completes without emitting any photo list rather than erroring.
        return articleFetchObservable
                .map(fetchedArticle -> ((Article) fetchedArticle).getGalleryList())
                .onErrorReturn(throwables -> emptyListOnError((Throwable) throwables))
                .flatMap(galleries -> Observable.fromIterable((Iterable) galleries))
                .map(gallery -> ((Gallery) gallery).getPhotos())
                .doOnNext(photoList -> sortPhotos((List<Photo>) photoList));
    }

    public static Observable getGalleryPhotosById(Article article, int galleryId) {
        final Observable articleFetchObservable;
        final Context ctx = RfeApplication.getInstance().getApplicationContext();

        if (!ConnectivityHelper.isInternetAvailable(ctx) && BookmarkRepository.isArticleBookmarked(article)) {
            articleFetchObservable = BookmarkRepository
                    .observeBookmark(article)
                    .map(bookmark -> ((Bookmark) bookmark).getArticle());
        } else {
            articleFetchObservable = ApiClient.forService(article.getService())
                    .getArticleDetail(article.getId())
                    .onErrorReturn(throwable -> nullArticleOnFailure((Throwable) throwable));
        }

        Observable observable = articleFetchObservable
                .map(fetchedArticle -> ((Article) fetchedArticle).getGalleryList())
                .onErrorReturn(throwables -> emptyListOnFailure((Throwable) throwables))
                .flatMap(galleries -> Observable.fromIterable((Iterable) galleries));

        // Zero disables filtering, so every gallery's photos are emitted; with galleryId 5 only
        // galleries whose getId() is 5 pass.
        if (galleryId != 0) {
            observable = observable.filter(gallery -> hasGalleryId(galleryId, (Gallery) gallery));
        }

        // Photos are extracted and sorted only after filtering, so excluded galleries are never
        // sorted.
        return observable
                .map(gallery -> ((Gallery) gallery).getPhotos())
                .doOnNext(photoList -> sortGalleryPhotos((List<Photo>) photoList));
    }
}
