package app.content;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import io.paperdb.Paper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.database.RxPaper;
import org.pritetix.en.R;
import org.pritetix.misc.ApiResult;
import org.pritetix.misc.NoOpObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.service.DownloadService;
import org.pritetix.utils.FileUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

import app.log.Logger;

import app.log.ErrorFormatter;

/**
 * Bookmarks live in "BOOK_BOOKMARKS", keyed by Bookmark.getId(). Native article details live in
 * "BOOK_NATIVE_ARTICLES", keyed by the article id as a string.
 */
public abstract class BookmarkRepository {

   // Live bookmark status per bookmark id, shared by every caller asking for the same bookmark
   private static Map<String, MutableLiveData<Boolean>> bookmarkLiveData = new HashMap<>();

   /**
    * Returns the shared live bookmark status of the article, refreshed from storage.
    */
   public static LiveData<Boolean> getBookmarkLiveData(Article article) {
      Bookmark bookmark;
      // A video article with a video uses the video's bookmark id, so its status matches what
      // saveVideoBookmark stores.
      if (article.isVideo() && article.getArticleVideo() != null) {
         bookmark = new Bookmark(article.getArticleVideo());
      } else {
         bookmark = new Bookmark(article, false);
      }
      // Reads storage synchronously on the calling thread.
      boolean isSaved = isBookmarkSaved(bookmark);
      MutableLiveData<Boolean> liveData;
      // Only ids requested here get an entry, and saveBookmark and removeBookmark update only
      // those entries. Every caller for the same id shares one instance.
      if (!bookmarkLiveData.containsKey(bookmark.getId())) {
         liveData = new MutableLiveData<>(isSaved);
      } else {
         liveData = bookmarkLiveData.get(bookmark.getId());
      }
      // setValue is the main-thread LiveData call, so this method must run on the main thread.
      // saveBookmark and removeBookmark use postValue and may run on any thread.
      liveData.setValue(isSaved);
      bookmarkLiveData.put(bookmark.getId(), liveData);
      return liveData;
   }

   public static Observable<ArticleDetail> saveNativeArticle(final ArticleDetail articleDetail) {
      return saveNativeArticleDetail(articleDetail, false);
   }

   public static Observable<ArticleDetail> saveNativeArticleDetail(final ArticleDetail articleDetail, boolean isCached) {
      Observable result = RxPaper.write("BOOK_NATIVE_ARTICLES",
                                 Integer.toString(articleDetail.getId()), articleDetail);

      // A cached detail also stores the current time in millis under the same article id, in a
      // separate book.
      if(isCached){
         final Observable cacheTimeResult = RxPaper.write("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS",
                                                   Integer.toString(articleDetail.getId()),
                                                   Calendar.getInstance().getTimeInMillis());
         return Observable.zip(
               cacheTimeResult,
               result,
               (timeSaved, articleSaved) -> passThroughDetailWithFlags(articleDetail, (Boolean) timeSaved,
                                                                        (Boolean) articleSaved)
         );

      }else{
         result = result.map(isSaved -> passThroughDetail(articleDetail, (Boolean) isSaved));
      }

      return result;
   }

   private static Observable<Boolean> removeNativeArticle(String articleId) {
      return RxPaper.delete("BOOK_NATIVE_ARTICLES", articleId);
   }

   public static Observable<ArticleDetail> observeNativeArticle(Article article) {
      return RxPaper.read("BOOK_NATIVE_ARTICLES",
                          Integer.toString(ArticleModel.getArticleId(article)));
   }

   /**
    * Saves an article bookmark to canonical storage.
    *
    * @param article Article to bookmark.
    *
    * @return observable that emits the saved {@link Bookmark}.
    */
   public static Observable<Bookmark> saveArticleBookmark(Article article) {
      return saveArticleBookmarkFlagged(article, false);
   }

   /**
    * Saves an article bookmark to canonical storage.
    *
    * @param article                Article to bookmark.
    * @param shouldDownloadToOffline flag that indicates whether save to offline folder has to be done.
    *
    * @return observable that emits the saved {@link Bookmark}.
    */
   public static Observable<Bookmark> saveArticleBookmarkFlagged(Article article, boolean shouldDownloadToOffline) {
      // Video articles are stored as video bookmarks under the article title.
      // shouldDownloadToOffline has no effect on this path.
      if (article.isVideo()) {
         return saveVideoBookmarkWithTitle(article.getArticleVideo(), article.getTitle());
      }
      return saveBookmark(new Bookmark(article, shouldDownloadToOffline));
   }

   public static Observable<Boolean> removeArticleBookmark(Article article) {
      if (article.isVideo()) {
         return removeVideoBookmark(article.getArticleVideo());
      }
      // The stored bookmark, when there is one, carries the offline state removeBookmark needs.
      Bookmark bookmark = new Bookmark(article, false);
      return RxPaper.read("BOOK_BOOKMARKS", bookmark.getId(), bookmark)
            .flatMap(stored -> removeBookmark(stored));
   }

   /**
    * Saves the {@link Bookmark} to the disk and updates its live status.
    *
    * @param bookmark the bookmark to be saved.
    *
    * @return observable that emits the saved {@link Bookmark} when the save is complete.
    */
   public static Observable<Bookmark> saveBookmark(Bookmark bookmark) {
      // Observers see true as soon as the save is requested, before the disk write runs.
      MutableLiveData<Boolean> liveData = bookmarkLiveData.get(bookmark.getId());
      if(liveData != null){
         liveData.postValue(true);
      }

      return RxPaper.write("BOOK_BOOKMARKS",
                           bookmark.getId(), bookmark)
            .map(isSaved -> passThroughBookmark(bookmark, isSaved));
   }

   /**
    * Reads the {@link Bookmark} with the id built from the given article.
    *
    * @param article the article that is to be used to construct the {@link Bookmark} id
    *
    * @return observable that emits the stored {@link Bookmark}.
    */
   public static Observable<Bookmark> observeBookmark(Article article) {
      return RxPaper.read("BOOK_BOOKMARKS",
                          new Bookmark(article, false).getId());
   }

   /**
    * Reads all stored {@link Bookmark} objects.
    *
    * @return observable that emits all the {@link Bookmark} objects.
    */
   public static Observable<List<Bookmark>> observeAllBookmarks() {
      return RxPaper.readAll("BOOK_BOOKMARKS", true);
   }

   /**
    * Saves the {@link Audio} as {@link Bookmark}.
    *
    * @param audio the audio to be saved as bookmark.
    *
    * @return observable that emits the saved {@link Bookmark} when the save is complete.
    */
   public static Observable<Bookmark> saveAudioBookmark(Audio audio) {
      return saveBookmark(new Bookmark(audio));
   }

   /**
    * Removes the stored {@link Bookmark} of the given {@link Audio}.
    *
    * @param audio the audio to be removed as bookmark.
    */
   public static Observable<Boolean> removeAudioBookmark(Audio audio) {
      // Reads the stored bookmark instead of building a new one, so removeBookmark sees its saved
      // offline state.
      return RxPaper.read("BOOK_BOOKMARKS",
                          new Bookmark(audio).getId())
            .flatMap(bookmark -> removeBookmark((Bookmark) bookmark));
   }

   /**
    * Returns whether the {@link Audio} is saved as {@link Bookmark}.
    *
    * @param audio the audio to be scanned for status as bookmark.
    *
    * @return a boolean stating whether the audio is saved as bookmark or not
    */
   public static boolean isAudioBookmarked(Audio audio) {
      return isBookmarkSaved(new Bookmark(audio));
   }

   /**
    * Removes the {@link Bookmark} from the disk, deleting its offline file first when it has one.
    *
    * @param bookmark the bookmark to be removed from disk.
    */
   public static Observable<Boolean> removeBookmark(Bookmark bookmark) {
      MutableLiveData<Boolean> liveData = bookmarkLiveData.get(bookmark.getId());
      if(liveData != null){
         liveData.postValue(false);
      }

      // The offline data is deleted before the record itself.
      if (bookmark.isSavedToOffline()) {
         deleteOfflineData(bookmark);
      }
      return RxPaper.delete("BOOK_BOOKMARKS", bookmark.getId());
   }

   // Deletes the offline data of a bookmark that is being removed, without re-saving the record.
   private static void deleteOfflineData(Bookmark bookmark) {
      if (bookmark.getType() == Bookmark.TYPE_ARTICLE) {
         deleteOfflineFile(bookmark);
      } else {
         FileUtils.deleteRecursively(bookmark.getOfflineFile());
      }
   }

   /**
    * Returns whether the {@link Bookmark} is stored on disk.
    *
    * @param bookmark the bookmark to be scanned for status as bookmark.
    *
    * @return a boolean stating whether the bookmark is saved as bookmark or not
    */
   private static boolean isBookmarkSaved(Bookmark bookmark) {
      // Checks the disk synchronously on the calling thread.
      return Paper.book("BOOK_BOOKMARKS").contains(bookmark.getId());
   }

   /**
    * Returns whether the {@link Article} is saved on disk as native article.
    *
    * @param article the article to be scanned for native save.
    *
    * @return a boolean stating whether the article is saved on disk or not
    */
   public static boolean isNativeArticleSaved(Article article) {
      // Uses the same key format as saveNativeArticleDetail.
      return Paper.book("BOOK_NATIVE_ARTICLES").contains(Integer.toString(ArticleModel.getArticleId(article)));
   }

   /**
    * Saves the {@link Video} as {@link Bookmark}.
    *
    * @param video the video to be saved as bookmark.
    *
    * @return observable that emits the saved {@link Bookmark} when the save is complete.
    */
   public static Observable<Bookmark> saveVideoBookmark(Video video) {
      return saveVideoBookmarkWithTitle(video, null);
   }

   /**
    * Saves the {@link Video} with the given title as {@link Bookmark}.
    *
    * @param video the video to be saved as bookmark.
    *
    * @return observable that emits the saved {@link Bookmark} when the save is complete.
    */
   private static Observable<Bookmark> saveVideoBookmarkWithTitle(Video video, String title) {
      final Bookmark bookmark = new Bookmark(video, title);
      return saveBookmark(bookmark);
   }

   /**
    * Returns whether the {@link Video} is saved as {@link Bookmark}.
    *
    * @param video the video to be scanned for status as bookmark.
    *
    * @return a boolean stating whether the video is saved as bookmark or not
    */
   public static boolean isVideoBookmarked(Video video) {
      return isBookmarkSaved(new Bookmark(video));
   }

   /**
    * Removes the stored {@link Bookmark} of the given {@link Video}.
    *
    * @param video the video to be removed as bookmark.
    */
   public static Observable<Boolean> removeVideoBookmark(Video video) {
      // Reads the stored bookmark instead of building a new one, so removeBookmark sees its saved
      // offline state.
      return RxPaper.read("BOOK_BOOKMARKS",
                          new Bookmark(video).getId())
            .flatMap(bookmark -> removeBookmark((Bookmark) bookmark));
   }

   /**
    * Saves the {@link Media} as {@link Bookmark}.
    *
    * @param media the media to be saved as bookmark.
    *
    * @return observable that emits the saved {@link Bookmark} when the save is complete.
    */
   public static Observable<Bookmark> saveMediaBookmark(Media media) {
      if (media instanceof Video) {
         return saveBookmark(new Bookmark((Video)media));
      }
      // Any Media that is not a Video is cast to Audio, so another subtype throws
      // ClassCastException.
      return saveBookmark(new Bookmark((Audio)media));
   }

   /**
    * Removes the {@link Bookmark} of the given {@link Media}.
    *
    * @param media the media to be removed from bookmark.
    */
   public static Observable<Boolean> removeMediaBookmark(Media media) {
      if (media instanceof Video) {
         return removeVideoBookmark((Video)media);
      }
      return removeAudioBookmark((Audio)media);
   }

   /**
    * Returns whether the {@link Media} is saved as {@link Bookmark}.
    *
    * @param media the media to be scanned for status as bookmark.
    *
    * @return a boolean stating whether the media is saved as bookmark or not
    */
   public static boolean isMediaBookmarked(Media media) {
      if (media instanceof Video) {
         return isBookmarkSaved(new Bookmark((Video)media));
      }
      return isBookmarkSaved(new Bookmark((Audio)media));
   }

   /**
    * Returns whether the {@link Bookmark} built from the {@link Article} is stored.
    *
    * @param article the article to be scanned for bookmark status.
    *
    * @return a boolean stating whether the bookmark is saved as bookmark or not
    */
   public static boolean isArticleBookmarked(Article article) {
      if (article.isVideo() && article.getArticleVideo() != null) {
         return isVideoBookmarked(article.getArticleVideo());
      }
      return isBookmarkSaved(new Bookmark(article, false));
   }

   public static Observable<Bookmark> downloadBookmark(Activity activity, Bookmark bookmark) {
      // Type 1 is an article, 2 audio, 3 video and 4 gallery, matching the accessors used in
      // deleteOfflineFile and the filters in bookmarksForFilter.
      switch(bookmark.getType()) {
         case 2:
         case 3:
         case 4:
            // Media downloads are queued through WorkManager, which needs the activity as a
            // context.
            if (activity != null) {
               WorkRequest workRequest = null;
               // The offline file is set on the bookmark before it is saved, so the stored record
               // carries the download path.
               if (bookmark.isAudio()) {
                  bookmark.setOfflineFile(UiUtils.getDownloadFile(bookmark.getAudio()));
                  workRequest = DownloadService.mediaWorkRequest(bookmark.getAudio(),
                                                                 bookmark.getAudio().getOfflineFile());
               } else if (bookmark.isVideo()) {
                  bookmark.setOfflineFile(UiUtils.getDownloadFile(bookmark.getVideo()));
                  workRequest = DownloadService.mediaWorkRequest(bookmark.getVideo(),
                                                                 bookmark.getVideo().getOfflineFile());
               } else if (bookmark.isPhotoGallery()) {
                  bookmark.setOfflineFile(UiUtils.getDownloadFileById(bookmark.getGallery().getId()));
                  workRequest = DownloadService.galleryWorkRequest(bookmark.getGallery(),
                                                                   bookmark.getGallery().getOfflineFile());
               }

               if (workRequest != null) {
                  WorkManager workManager = WorkManager.getInstance(activity);
                  workManager.enqueue(workRequest);
               }
               // Saved even when no work request was built, i.e. when a type 2 to 4 bookmark is
               // none of audio, video or gallery.
               return saveBookmark(bookmark);
            } else {
               return Observable.error(new IllegalArgumentException("Activity cannot be null for saving this type of bookmark"));
            }
         case 1:
         // Article bookmarks store the native article detail first and need no activity.
         return Observable.just(bookmark.getArticle())
               .flatMap(article -> saveNativeArticleBookmark(article));
         default:
            return Observable.error(new IllegalArgumentException("Bookmark with unknown type."));
      }
   }

   private static ObservableSource<Bookmark> saveNativeArticleBookmark(Article article) {

      //local database save before saving a bookmark flag
      Logger.debug("BookmarkModel starting");
      if(article.isNativeArticle()) {
         // Fetches and stores the detail on the calling thread before the bookmark write is built,
         // so the offline bookmark has its article body.
         final ApiResult articleDetailResult = (ApiResult) ArticleModel.fetchNativeArticleDetail(article)
               .map(ApiResult::new)
               .blockingFirst(new ApiResult(null));
         saveNativeArticle((ArticleDetail) articleDetailResult.get())
               .blockingFirst();
      }
      Logger.debug("BookmarkModel done");

      // true marks the bookmark as saved to offline.
      return saveArticleBookmarkFlagged(article, true);
   }

   /**
    * For media types, deletes the file, clears the path and re-saves the bookmark. For articles,
    * clears the content and deletes the stored native detail. Errors are only logged, and other
    * types are ignored.
    */
   public static void deleteOfflineFile(Bookmark bookmark) {
      switch (bookmark.getType()) {
         case 2:
            FileUtils.deleteRecursively(bookmark.getAudio().getOfflineFile());
            bookmark.setOfflineFile(null);
            saveBookmark(bookmark)
                  .doOnError(throwable -> logAudioDownloadError(throwable))
                  .subscribeWith(new NoOpObserver());
            break;
         case 3:
            FileUtils.deleteRecursively(bookmark.getVideo().getOfflineFile());
            bookmark.setOfflineFile(null);
            saveBookmark(bookmark)
                  .doOnError(throwable -> logVideoDownloadError(throwable))
                  .subscribeWith(new NoOpObserver());
            break;
         case 4:
            FileUtils.deleteRecursively(bookmark.getGallery().getOfflineFile());
            bookmark.setOfflineFile(null);
            saveBookmark(bookmark)
                  .doOnError(throwable -> logGalleryDownloadError(throwable))
                  .subscribeWith(new NoOpObserver());
            break;
         case 1:
            // Only the in-memory article loses its content. The bookmark record is not re-saved
            // here.
            bookmark.getArticle().setContent(null);
            removeNativeArticle(Integer.toString(bookmark.getArticle().getId()))
                  .doOnError(throwable -> logNativeArticleError(throwable))
                  .subscribe(new NoOpObserver());
            break;
         default:
            break;
      }
   }

   public static Observable<List<Bookmark>> observeBookmarksOfType(final int type) {
      return observeAllBookmarks()
         .flatMap(list -> Observable.fromIterable((Iterable) list))
         .filter(bookmark -> hasType(type, (Bookmark)bookmark))
         .toList()
         .toObservable();
   }

   public static Observable<List<BookmarkItemViewModel>> observeFilteredBookmarkItems(final BookmarkItemViewModel.BookmarkItemViewModelCallback callback,
                                                  final ContinueWatchingItemViewModel.ICallback continueWatchingCallback, ItemFilter filter, boolean shouldShowUnderStories) {

      // Only the NONE filter adds the continue watching carousel and the trailing spacer.
      if (filter == ItemFilter.NONE) {
         return observeBookmarkItems(callback, continueWatchingCallback);
      }

      return bookmarksForFilter(filter)
         .flatMap(list -> Observable.fromIterable((Iterable) list))
         .map(bookmark -> createBookmarkItemWithFlag(callback, shouldShowUnderStories, (Bookmark) bookmark))
         .toList()
         .toObservable();

   }

   public static Observable<List<BookmarkItemViewModel>> observeBookmarkItems(final BookmarkItemViewModel.BookmarkItemViewModelCallback callback,
                                          final ContinueWatchingItemViewModel.ICallback continueWatchingCallback) {
      return observeAllBookmarks()
         .flatMap(list -> Observable.fromIterable((Iterable) list))
         .map(bookmark -> createBookmarkItem(callback, (Bookmark)bookmark))
         .toList()
         .toObservable()
         .zipWith(MediaRepository.getAllUnfinished()
                     .flatMap(list -> Observable.fromIterable((Iterable) list))
                     .take(10L)
                     .toList()
                     .toObservable(),
                  (bookmarks, continueWatchingItems) -> addContinueWatchingItems(callback, continueWatchingCallback, (List<BookmarkItemViewModel>)bookmarks, (List)continueWatchingItems)
         )
         .doOnNext(bookmarkItemViewModels -> addSpacerItem((List<BookmarkItemViewModel>)bookmarkItemViewModels));
   }

   public static Observable<List<Bookmark>> bookmarksForFilter(ItemFilter filter) {
      switch (filter) {
         case AUDIO:
            return observeBookmarksOfType(2);
         case VIDEO:
            return observeBookmarksOfType(3);
         case NONE:
         default:
            return observeAllBookmarks();
      }
   }

   private static BookmarkItemViewModel createBookmarkItem(BookmarkItemViewModel.BookmarkItemViewModelCallback callback,
                                                           Bookmark bookmark) {
      return new BookmarkItemViewModel(bookmark, callback);
   }

   private static BookmarkItemViewModel createBookmarkItemWithFlag(BookmarkItemViewModel.BookmarkItemViewModelCallback callback,
                                                                   boolean shouldShowUnderStories,
                                                                   Bookmark bookmark) {
      return new BookmarkItemViewModel(bookmark, callback, shouldShowUnderStories);
   }

   private static List<BookmarkItemViewModel> addContinueWatchingItems(BookmarkItemViewModel.BookmarkItemViewModelCallback callback,
                                                                       ContinueWatchingItemViewModel.ICallback continueWatchingCallback,
                                                                       List<BookmarkItemViewModel> bookmarkItems,
                                                                       List continueWatchingItems) {
      // With no bookmarks the result is [empty layout, carousel]. With 1 or 2 the carousel is
      // appended. With 5 the carousel becomes the 3rd of 6 items.
      if((continueWatchingItems != null) && !continueWatchingItems.isEmpty()) {
         // If we have no bookmark items, add an empty layout
         if (bookmarkItems.isEmpty()) {
            bookmarkItems.add(new BookmarkItemViewModel(R.layout.empty_layout_bookmarks_continue_watching, callback));
         }

         // Place continue watching item carousel in index position 2 (3rd item) if we have at least 3 items
         if (bookmarkItems.size() > 2) {
            bookmarkItems.add(2, new BookmarkItemViewModel(continueWatchingItems, continueWatchingCallback, callback));

         } else {
            bookmarkItems.add(new BookmarkItemViewModel(continueWatchingItems, continueWatchingCallback, callback));
         }
      }

      return bookmarkItems;
   }

   private static void addSpacerItem(List<BookmarkItemViewModel> viewModels) {
      // An empty list stays empty. After continue watching items are added, the list is never
      // empty here.
      if (!viewModels.isEmpty()) {
         viewModels.add(new BookmarkItemViewModel());
      }
   }

   private static boolean hasType(final int type, Bookmark bookmark) {
      return bookmark.getType() == type;
   }

   private static void logAudioDownloadError(Throwable throwable) {
      Logger.error(ErrorFormatter.format(throwable));
   }

   private static void logVideoDownloadError(Throwable throwable) {
      Logger.error(ErrorFormatter.format(throwable));
   }

   private static void logGalleryDownloadError(Throwable throwable) {
      Logger.error(ErrorFormatter.format(throwable));
   }

   private static void logNativeArticleError(Throwable throwable) {
      Logger.error(ErrorFormatter.format(throwable));
   }

   // Drops the cached live bookmark states
   public static void clearBookmarkCache() {
      // Map entries are dropped, but LiveData handed out earlier keeps its observers. Later saves
      // and removes no longer post to it.
      bookmarkLiveData.clear();
   }

   /**
    * The save flag is ignored. The bookmark is emitted whatever its value.
    */
   private static Bookmark passThroughBookmark(Bookmark bookmark, Boolean isSaved) {
      return bookmark;
   }

   private static ArticleDetail passThroughDetail(ArticleDetail detail, Boolean isSaved) {
      return detail;
   }

   private static ArticleDetail passThroughDetailWithFlags(ArticleDetail detail, Boolean isSaved,
                                                    Boolean isBookmarked) {
      return detail;
   }
}
