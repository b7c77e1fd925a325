/*
 * Backs one row of a bookmarks list with observable state for data binding. Each constructor fixes
 * a layout resource id in type, and that id picks the row kind: an empty placeholder, a
 * continue-watching strip, a bookmark card in light or dark style, or a layout the caller passes
 * in. The strip holds one child view model per media entry. Clicks from the bound layout go to the
 * BookmarkItemViewModelCallback, and the overflow menu also sets isSavedOffline from the save
 * result.
 */
package org.pritetix.viewmodel.item;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.pritetix.en.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class BookmarkItemViewModel extends BaseObservable {
    public final ObservableField<Bookmark> bookmark = new ObservableField<>();
    public final ObservableBoolean isEmpty = new ObservableBoolean();
    public final ObservableBoolean isLastItem = new ObservableBoolean();
    public final ObservableBoolean isSavedOffline = new ObservableBoolean();
    public final ObservableBoolean hasMyNews = new ObservableBoolean(true);
    public final ObservableList<ContinueWatchingItemViewModel> mediaItems = new ObservableArrayList<>();
    // every page item uses binding variable id 6 with the page layout
    public final OnItemBind<ContinueWatchingItemViewModel> onMediaItemBind = (itemBinding, position, item) -> itemBinding.set(6, R.layout.item_bookmarks_continue_watching_page);
    /**
     * Left null by the no-argument constructor, and every click handler calls it without a check,
     * so those handlers need a row that was built with a callback.
     */
    private BookmarkItemViewModelCallback mBookmarkItemViewModelCallback;
    /**
     * Layout resource id of the row; isBookmarkType, isContinueWatchingType and equals all
     * classify the row by comparing against it.
     */
    private int type;

    /**
     * Placeholder row with the empty layout, no bookmark and no callback.
     */
    public BookmarkItemViewModel() {
        type = R.layout.item_empty;
        isEmpty.set(true);
        isLastItem.set(false);
    }

    /**
     * Builds one ContinueWatchingItemViewModel per entry, in list order, and hands each the shared
     * item callback. isEmpty keeps its default of false here, and an empty list gives a strip with
     * no pages.
     */
    public BookmarkItemViewModel(List<MediaProgressWrapper> continueWatchingList, ContinueWatchingItemViewModel.ICallback continueWatchingItemViewModelCallback, BookmarkItemViewModelCallback bookmarkItemViewModelCallback) {
        type = R.layout.item_bookmarks_continue_watching;
        isLastItem.set(false);
        mBookmarkItemViewModelCallback = bookmarkItemViewModelCallback;
        mediaItems.clear();

        for (MediaProgressWrapper mediaProgressWrapper : continueWatchingList) {
            mediaItems.add(new ContinueWatchingItemViewModel(mediaProgressWrapper, continueWatchingItemViewModelCallback));
        }
    }

    /**
     * isDark only picks the dark layout, and both layouts count as bookmark type. The bookmark
     * must be non-null because its offline flag is read at once; that flag is only the starting
     * value, and later menu results overwrite it.
     */
    public BookmarkItemViewModel(Bookmark bookmark, BookmarkItemViewModelCallback bookmarkItemViewModelCallback, boolean isDark) {
        if (isDark) {
            type = R.layout.item_bookmark_dark;
        } else {
            type = R.layout.item_bookmark;
        }
        this.bookmark.set(bookmark);
        isEmpty.set(false);
        isLastItem.set(false);
        isSavedOffline.set(bookmark.isSavedToOffline());
        mBookmarkItemViewModelCallback = bookmarkItemViewModelCallback;
    }

    public BookmarkItemViewModel(Bookmark bookmark, BookmarkItemViewModelCallback bookmarkItemViewModelCallback) {
        this(bookmark, bookmarkItemViewModelCallback, false);
    }

    /**
     * Empty row with a layout id chosen by the caller; it keeps the callback so handlers on that
     * layout can still reach it.
     */
    public BookmarkItemViewModel(int type, BookmarkItemViewModelCallback bookmarkItemViewModelCallback) {
        this.type = type;
        isEmpty.set(true);
        isLastItem.set(false);
        mBookmarkItemViewModelCallback = bookmarkItemViewModelCallback;
    }

    /**
     * Two bookmark rows are equal when their bookmarks are equal and their offline flags match, so
     * a change in saved state makes them differ. Every other pair compares type alone, so two
     * continue-watching strips are equal whatever their media lists hold. A bookmark row never
     * equals a non-bookmark row, since equal types would make both bookmark rows. Objects of other
     * classes go to the inherited equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BookmarkItemViewModel) {
            BookmarkItemViewModel other = (BookmarkItemViewModel) o;
            if (isBookmarkType() && other.isBookmarkType()) {
                return bookmark.get().equals(other.bookmark.get()) && (isSavedOffline.get() == other.isSavedOffline.get());
            } else {
                return getType() == other.getType();
            }
        } else {
            return super.equals(o);
        }
    }

    public int getType() {
        return type;
    }

    public boolean isBookmarkType() {
        return getType() == R.layout.item_bookmark || getType() == R.layout.item_bookmark_dark;
    }

    public boolean isContinueWatchingType() {
        return getType() == R.layout.item_bookmarks_continue_watching;
    }

    public void onBookmarkClick() {
        mBookmarkItemViewModelCallback.onBookmarkClicked(bookmark.get());
    }

    public void onContinuePlayingTitleClicked() {
        mBookmarkItemViewModelCallback.openContinueWatchingList();
    }

    /**
     * The offline entry is removed once the bookmark is saved offline, so it is only offered for
     * bookmarks that are not yet saved.
     */
    public void onMoreClick(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_bookmark_item, popup.getMenu());

        if (isSavedOffline.get()) {
            popup.getMenu().removeItem(R.id.menu_bookmark_item_offline);
        }

        // Every menu click returns true, which marks it handled even when its id matches no case
        // below.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_bookmark_item_offline:
                    // Analytics only records audio or video bookmarks and passes whichever media
                    // the bookmark holds; other bookmark kinds are saved without tracking.
                    if (bookmark.get() != null && (bookmark.get().isAudio() || bookmark.get().isVideo())) {
                        AnalyticsHelper.trackOfflineSave(
                                bookmark.get().isAudio() ? bookmark.get().getAudio() : bookmark.get().getVideo());
                    }
                    // The callback's result sets the flag: a failed save leaves isSavedOffline
                    // false, so the next menu offers the offline entry again.
                    boolean isSaved = mBookmarkItemViewModelCallback.saveOffline(bookmark.get());
                    isSavedOffline.set(isSaved);
                    break;
                case R.id.menu_bookmark_item_share:
                    mBookmarkItemViewModelCallback.onShareClicked(bookmark.get());
                    break;
                case R.id.menu_bookmark_item_unsave:
                    mBookmarkItemViewModelCallback.onRemoveBookmarkClicked(this);
                    break;
            }
            return true;
        });

        popup.show();
    }

    public void onReadNewsClick() {
        mBookmarkItemViewModelCallback.onReadNewsClick();
    }

    /**
     * The Boolean is unboxed by set, so passing null throws.
     */
    public void setIsLastItem(Boolean isLastItem) {
        this.isLastItem.set(isLastItem);
    }

    /**
     * saveOffline returns whether the save worked, and that value becomes the row's offline flag.
     */
    public interface BookmarkItemViewModelCallback {
        void onBookmarkClicked(Bookmark bookmark);

        void onRemoveBookmarkClicked(BookmarkItemViewModel bookmarkItemViewModelCallback);

        void onShareClicked(Bookmark bookmark);

        boolean saveOffline(Bookmark bookmark);

        void onReadNewsClick();

        void openContinueWatchingList();
    }
}
