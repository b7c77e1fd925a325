/*
 * Drives a bookmark list screen. loadBookmarks subscribes to the repository's filtered bookmark
 * stream, and onNext either swaps only the continue-watching row or replaces the whole bound list
 * before it sets the empty or content state and clears the refreshing flag. Item callbacks route
 * taps, shares and bookmark toggles by bookmark type to the attached view. Removal is staged
 * through a snackbar: the row and the stored bookmark go away when it shows, undo re-saves and
 * reinserts them, and any offline file is deleted only on a dismissal other than undo. onCreate
 * must run before loadBookmarks, since it sets the filter that loadBookmarks passes on.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import app.log.Logger;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import app.content.BookmarkRepository;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.misc.NoOpObserver;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.FileUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

import app.log.ErrorFormatter;
import io.reactivex.rxjava3.core.Observable;

public class BookmarksViewModel extends BaseViewModel<BookmarksViewModel.IBookmarksView>
    implements BookmarkItemViewModel.BookmarkItemViewModelCallback, ContinueWatchingItemViewModel.ICallback {

  /**
   * Bundle keys written by newBundle; onCreate looks them up in the saved instance state, and the
   * filter key may be absent.
   */
  public static final String ARG_FILTER = "arg_show";
  public static final String ARG_DARK_STYLE = "arg_dark_style";
  /**
   * Assigned only in onCreate, falling back to ItemFilter.NONE; before that it is null.
   */
  private ItemFilter filter;

  /**
   * Read on each loadBookmarks call, so a change takes effect only on the next load.
   */
  public ObservableBoolean darkStyle = new ObservableBoolean(false);

  public interface IBookmarksView extends IBaseView {

    void openArticle(Article article);

    void playMedia(Media item);

    void openEpisodeDetail(Media item);

    void onBookmarkSaved(Bookmark item);

    void showRemoveBookmarkSnack(final Snackbar.Callback onSnackbarStateListener, View.OnClickListener undoListener);

    void downloadBookmark(Bookmark item);

    void readNews();

    void showContinueWatchingList();

    void enableScrolling();
  }

  /**
   * The bound list; onNext, removal and undo change it in place rather than assigning a new list.
   */
  public final ObservableList<BookmarkItemViewModel> bookmarks = new ObservableArrayList<>();
  /**
   * Picks each row's binding from BookmarkItemViewModel.getType(); the cast requires every bound
   * item to be a BookmarkItemViewModel.
   */
  public final OnItemBind onItemBind = (itemBinding, position, viewModel) -> itemBinding.set(6, ((BookmarkItemViewModel) viewModel).getType());
  /**
   * True while a load is in flight; onNext and onError set it back to false.
   */
  public final ObservableField<Boolean> isRefreshing = new ObservableField<>();

  /**
   * Checks the first continue-watching row's index. With more than four rows it must be 2; with
   * four or fewer it must be size - 2, e.g. index 1 in a list of three. A list without such a row
   * passes.
   */
  private boolean isContinueWatchingWidgetOnCorrectPosition(ObservableList<BookmarkItemViewModel> bookmarkViewModels) {
    BookmarkItemViewModel continueWatchingWidgetViewModel = null;

    for (BookmarkItemViewModel bookmarkViewModel : bookmarkViewModels) {
      if (bookmarkViewModel.isContinueWatchingType()) {
        continueWatchingWidgetViewModel = bookmarkViewModel;
        break;
      }
    }

    if (continueWatchingWidgetViewModel == null) {
      return true;
    } else if (bookmarkViewModels.size() > 4 && bookmarkViewModels.indexOf(continueWatchingWidgetViewModel) != 2) {
      return false;
    } else if (bookmarkViewModels.size() <= 4 && bookmarkViewModels.indexOf(continueWatchingWidgetViewModel) != bookmarkViewModels.size() - 2) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * When the emission holds the same elements and the widget sits where expected, only the
   * continue-watching row is replaced, and only if its media items differ; otherwise the whole
   * list is replaced.
   */
  private void onNext(List<BookmarkItemViewModel> result) {
    if (UiUtils.haveSameElements(bookmarks, result) && isContinueWatchingWidgetOnCorrectPosition(bookmarks)) {
      BookmarkItemViewModel previousContinueWatchingModel = null;
      BookmarkItemViewModel newContinueWatchingModel = null;

      for (BookmarkItemViewModel bookmarkViewModel : bookmarks) {
        if (bookmarkViewModel.isContinueWatchingType()) {
          previousContinueWatchingModel = bookmarkViewModel;
          break;
        }
      }

      for (BookmarkItemViewModel bookmarkViewModel : result) {
        if (bookmarkViewModel.isContinueWatchingType()) {
          newContinueWatchingModel = bookmarkViewModel;
          break;
        }
      }

      // The swap needs both an old and a new widget with different media; in every other case only
      // the view state is refreshed.
      if (previousContinueWatchingModel != null && newContinueWatchingModel != null && !ContinueWatchingListViewModel.haveSameData(previousContinueWatchingModel.mediaItems, newContinueWatchingModel.mediaItems)) {
        bookmarks.set(bookmarks.indexOf(previousContinueWatchingModel), newContinueWatchingModel);
      } else if (bookmarks.isEmpty()) {
        showEmpty();
      } else {
        showContent();
      }
    } else {
      // An empty result shows the empty state but leaves the previous rows in bookmarks.
      if (result.isEmpty()) {
        showEmpty();
      } else {
        bookmarks.clear();
        bookmarks.addAll(result);
        setIsLastItemProperty();
        showContent();
      }
    }
    // Runs after every emission, whichever branch was taken.
    getViewOptional().enableScrolling();
    isRefreshing.set(false);
  }

  /**
   * Logs and falls back to the empty state; an RxJava stream ends after onError, so only a later
   * loadBookmarks call, e.g. from onRefresh, resumes updates.
   */
  private void onError(Throwable error) {
    Logger.error(ErrorFormatter.format(error));
    showEmpty();
    isRefreshing.set(false);
  }

  /**
   * Sets isRefreshing first; onNext or onError clears it when the stream emits or fails.
   */
  public void loadBookmarks() {
    isRefreshing.set(true);

    addSubscription(BookmarkRepository.observeFilteredBookmarkItems(this, this, filter, darkStyle.get())
                                     .compose(RxUtils.mainThreadTransformer())
                                     .subscribe(this::onNext, this::onError));
  }

  /**
   * Media with a URL is played directly; without one the view is asked to open episode detail
   * instead.
   */
  @Override
  public void onMediaItemClicked(MediaProgressWrapper item) {
    if (item.getMedia().getUrl() != null) {
      getViewOptional().playMedia(item.getMedia());
    } else {
      getViewOptional().openEpisodeDetail(item.getMedia());
    }
  }

  @Override
  public void onMediaShareClicked(MediaProgressWrapper item) {
    ShareHelper.shareMedia(getActivity(), item.getMedia());
  }

  @Override
  public void openContinueWatchingList() {
    getViewOptional().showContinueWatchingList();
  }

  @Override
  public void onRemoveContinueWatchingItemClicked(ContinueWatchingItemViewModel model) {
    // do not perform
  }

  /**
   * Types 1 and 4 share the article, 2 the audio and 3 the video; any other type does nothing.
   */
  @Override
  public void onShareClicked(Bookmark bookmark) {
    switch (bookmark.getType()) {
      case 1:
      case 4:
        ShareHelper.shareArticle(getActivity(), bookmark.getArticle());
        break;
      case 2: {
        ShareHelper.shareMedia(getActivity(), bookmark.getAudio());
        break;
      }
      case 3:
        ShareHelper.shareMedia(getActivity(), bookmark.getVideo());
        break;
    }
  }

  public void onRefresh() {
    loadBookmarks();
  }

  /**
   * Uses the same type mapping as onShareClicked; audio and video follow the URL rule of
   * onMediaItemClicked.
   */
  @Override
  public void onBookmarkClicked(Bookmark bookmark) {
    switch (bookmark.getType()) {
      case 1:
      case 4: {
        getViewOptional().openArticle(bookmark.getArticle());
        break;
      }
      case 2: {
        if (bookmark.getAudio().getUrl() != null) {
          getViewOptional().playMedia(bookmark.getAudio());
        } else {
          getViewOptional().openEpisodeDetail(bookmark.getAudio());
        }
        break;
      }
      case 3: {
        if (bookmark.getVideo().getUrl() != null) {
          getViewOptional().playMedia(bookmark.getVideo());
        } else {
          getViewOptional().openEpisodeDetail(bookmark.getVideo());
        }
        break;
      }
    }
  }

  @Override
  public void onReadNewsClick() {
    getViewOptional().readNews();
  }

  /**
   * Fire and forget: errors are only logged, and the subscription is not passed to
   * addSubscription.
   */
  private void removeSavedBookmark(Bookmark bookmark) {
    BookmarkRepository.removeBookmark(bookmark)
                      .compose(RxUtils.mainThreadTransformer())
                      .doOnError(e -> Logger.error(ErrorFormatter.format((Throwable) e)))
                      .subscribeWith(new NoOpObserver());
  }

  @Override
  public void onBookmarkMedia(Media media) {
    // Works as a toggle: an unbookmarked media is saved and reported to the view and analytics, a
    // bookmarked one is removed, and errors are only logged.
    if (!BookmarkRepository.isMediaBookmarked(media)) {
      BookmarkRepository.saveMediaBookmark(media)
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(result -> {
                          getViewOptional().onBookmarkSaved(result);
                          AnalyticsHelper.trackMediaBookmarked(media);
                        }, throwable -> Logger.error(ErrorFormatter.format(throwable)));
    } else {
      ((Observable<?>) BookmarkRepository.removeMediaBookmark(media))
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(removed -> {
                        }, throwable -> Logger.error(ErrorFormatter.format(throwable)));
    }
  }

  @Override
  public void onRemoveBookmarkClicked(final BookmarkItemViewModel bookmarkItemViewModel) {
    // Index and offline file are captured before the snackbar so that undo can restore both.
    final int pos = bookmarks.indexOf(bookmarkItemViewModel);
    Bookmark bookmark = bookmarkItemViewModel.bookmark.get();
    // Read now because onShown clears the offline file of non-article bookmarks before the
    // snackbar is dismissed.
    final File assignedFile = bookmark.hasOfflineFile() ? bookmark.getOfflineFile() : null;

    getViewOptional().showRemoveBookmarkSnack(new Snackbar.Callback() {
      @Override
      public void onShown(Snackbar sb) {
        super.onShown(sb);

        // Non-article bookmarks drop their file reference before removal; the file on disk waits
        // for the dismissal.
        if (!bookmark.isArticle()) {
          bookmark.setOfflineFile(null);
        }

        removeSavedBookmark(bookmark);
        bookmarks.remove(bookmarkItemViewModel);
        setIsLastItemProperty();

        if (bookmarks.size() < 1) {
          showEmpty();
        }
      }

      @Override
      public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);

        if (event == 1) {
          // undo was pressed
          return;
        }

        // Deleting only here leaves the file on disk for undo, which reattaches it.
        if (assignedFile != null && assignedFile.exists()) {
          FileUtils.deleteRecursively(assignedFile);
        }
      }
    }, v -> {
      // Undo reattaches the file, re-saves the bookmark and puts the row back at its old index;
      // isLastItem is cleared first and then recomputed.
      if (assignedFile != null) {
        bookmark.setOfflineFile(assignedFile);
      }
      saveBookmark(bookmark);
      bookmarkItemViewModel.isLastItem.set(false);
      bookmarks.add(pos, bookmarkItemViewModel);

      showContent();
      setIsLastItemProperty();
    });
  }

  private void saveBookmark(final Bookmark bookmark) {
    BookmarkRepository.saveBookmark(bookmark)
                      .compose(RxUtils.mainThreadTransformer())
                      .doOnError(e -> Logger.error(ErrorFormatter.format((Throwable) e)))
                      .subscribeWith(new NoOpObserver());
  }

  /**
   * Flags the second-to-last row as last and clears the row before it. With five rows, index 3
   * becomes true and index 2 false; fewer than two rows change nothing, and flags further up are
   * left as they are.
   */
  private void setIsLastItemProperty() {
    if (bookmarks.size() > 1) {
      bookmarks.get(bookmarks.size() - 2).setIsLastItem(true);

      if (bookmarks.size() >= 3) {
        bookmarks.get(bookmarks.size() - 3).setIsLastItem(false);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState, Bundle args) {
    super.onCreate(savedInstanceState, args);

    // Without saved state the filter is NONE and dark style stays false.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(ARG_FILTER)) {
        filter = (ItemFilter) UiUtils.getSerializableCompat(savedInstanceState, ARG_FILTER, ItemFilter.class);
      } else {
        filter = ItemFilter.NONE;
      }
      darkStyle.set(savedInstanceState.getBoolean(ARG_DARK_STYLE, false));
    } else {
      filter = ItemFilter.NONE;
    }

    isRefreshing.set(false);
    loadBookmarks();
  }

  @Override
  public boolean saveOffline(Bookmark bookmark) {
    // Asks the view to start the download, then returns the result of UiUtils.isCompactDevice.
    getViewOptional().downloadBookmark(bookmark);
    return UiUtils.isCompactDevice(getContext());
  }

  /**
   * A null filter is left out, so onCreate falls back to NONE for such a bundle.
   */
  public static Bundle newBundle(ItemFilter filter, boolean isDarkStyle) {
    Bundle args = new Bundle();

    if (filter != null) {
      args.putSerializable(ARG_FILTER, filter);
    }
    args.putBoolean(ARG_DARK_STYLE, isDarkStyle);
    return args;
  }

  public ItemFilter getFilter() {
    return filter;
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o);
  }
}
