/*
 * Drives a continue-watching list screen: onCreate reads an ItemFilter and a dark-style flag from
 * the arguments, then loadContinueWatchingItems fetches items through MediaRepository, and onNext
 * or onError update the bound list, progress state and refresh flag on the main thread. The list
 * ends in a placeholder entry, so the code treats size - 1 as the real item count and keeps an
 * isLastItem flag on the entry just before the placeholder. Item callbacks handle playback,
 * sharing, bookmark toggling, and removal with undo. The view is closed whenever no real items
 * remain.
 */
package org.pritetix.viewmodel;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import app.log.ErrorFormatter;

import app.log.Logger;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import app.content.BookmarkRepository;


import com.google.android.material.snackbar.Snackbar;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.en.R;
import org.pritetix.misc.NoOpObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;
import io.reactivex.rxjava3.core.Observable;


public class ContinueWatchingListViewModel
        extends BaseViewModel<ContinueWatchingListViewModel.IView>
        implements ContinueWatchingItemViewModel.ICallback {

    /**
     * Bundle keys written by newBundle and read back in onCreate.
     */
    public static final String ARG_FILTER = "arg_show";
    public static final String ARG_DARK_STYLE = "arg_dark_style";

    /**
     * Set to NONE unless the arguments carry a filter, and passed to every reload.
     */
    private ItemFilter filter;

    public ObservableBoolean darkStyle = new ObservableBoolean(false);

    public final ObservableList<ContinueWatchingItemViewModel> items = new ObservableArrayList<>();

    /**
     * Picks a row layout for each position; in dark style the audio or video dark layout is chosen
     * from whether the first item's media is audio, so all real rows share one dark layout.
     */
    public final OnItemBind<ContinueWatchingItemViewModel> onItemBind = (itemBinding, position, item) -> {
        // the last position holds an empty placeholder item
        if (position < items.size() - 1) {
            if (darkStyle.get()) {
                if (items.get(0).media.get().getMedia().isAudio()) {
                    itemBinding.set(6, R.layout.item_continue_watching_audio_dark);
                } else {
                    itemBinding.set(6, R.layout.item_continue_watching_dark);
                }
            } else {
                itemBinding.set(6, R.layout.item_continue_watching);
            }
        } else {
            itemBinding.set(0, R.layout.item_empty);
        }
    };

    /**
     * True only while a reload started by onRefresh is pending; both onNext and onError set it
     * back to false.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();

    // region ==================== Lifecycle ============

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        // Without arguments, darkStyle keeps its default of false and the filter falls back to
        // NONE.
        if (arguments != null) {
            if (arguments.containsKey(ARG_FILTER)) {
                this.filter = (ItemFilter) UiUtils.getSerializableCompat(
                        arguments,
                        ARG_FILTER,
                        ItemFilter.class
                );
            } else {
                this.filter = ItemFilter.NONE;
            }
            this.darkStyle.set(arguments.getBoolean(ARG_DARK_STYLE, false));
        } else {
            this.filter = ItemFilter.NONE;
        }

        // Progress stays visible until the first load answers through onNext or onError.
        showProgress();
        isRefreshing.set(Boolean.FALSE);
        loadContinueWatchingItems();
    }

    // endregion ==================================================================================
    // region ==================== View Model logic =============

    public static Bundle newBundle(ItemFilter filter, boolean darkStyle) {
        Bundle bundle = new Bundle();
        // A null filter is left out of the bundle, so onCreate falls back to ItemFilter.NONE.
        if (filter != null) {
            bundle.putSerializable(ARG_FILTER, filter);
        }
        bundle.putBoolean(ARG_DARK_STYLE, darkStyle);

        return bundle;
    }

    // endregion ==================================================================================
    // region ==================== Events callbacks =============

    public static boolean haveSameData(ObservableList<ContinueWatchingItemViewModel> oldList,
                                       ObservableList<ContinueWatchingItemViewModel> newList) {
        // Null lists or a change in size count as different data.
        if ((oldList == null) || (newList == null) || (oldList.size() != newList.size())) {
            return false;
        }

        for (int i = 0; i < oldList.size(); i++) {
            // Pairs where either media is null are skipped, so they count as equal; for example,
            // two lists of three with equal media at each index return true.
            if (oldList.get(i).media.get() != null && newList.get(i).media.get() != null
                    &&  !oldList.get(i).media.get().equals(newList.get(i).media.get())) {
                return false;
            }
        }

        return true;
    }

    // endregion ==================================================================================
    // region ==================== Other ========================

    private void setIsLastItemProperty() {
        // Index size - 2 is the last real item because size - 1 is the placeholder; for example,
        // with size 4, index 2 is marked and index 1 is cleared. Only that one earlier neighbour
        // is cleared, which covers a single removal or insertion next to the end.
        if (items.size() > 1) {
            items.get(items.size() - 2).setIsLastItem(true);

            if (items.size() >= 3)  {
                items.get(items.size() - 3).setIsLastItem(false);
            }
        }
    }

    public ItemFilter getFilter() {
        return filter;
    }

    public void loadContinueWatchingItems() {
        addSubscription(MediaRepository.getContinueWatchingItems(this, filter)
                .map(list -> {
                    // Repository results are copied into an observable list so onNext can compare
                    // them with items and copy them in.
                    ObservableArrayList<ContinueWatchingItemViewModel> loadedItems = new ObservableArrayList<>();
                    loadedItems.addAll(list);
                    return loadedItems;
                })
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::onNext, this::onError));
    }

    // endregion ==================================================================================
    // region ==================== Callback implementation ======

    public void onNext(ObservableList<ContinueWatchingItemViewModel> data) {
        // Only differing data rebuilds items; in both branches an empty result closes the screen
        // instead of showing content.
        if (!haveSameData(items, data)) {
            if (data.isEmpty()) {
                getViewOptional().closeActivity();
            } else {
                items.clear();
                items.addAll(data);
                setIsLastItemProperty();
                showContent();
            }
        } else {
            if (items.isEmpty()) {
                getViewOptional().closeActivity();
            } else {
                showContent();
            }
        }

        // Reached on every branch, so each load ends with scrolling enabled and the refresh flag
        // cleared.
        getViewOptional().enableScrolling();
        isRefreshing.set(Boolean.FALSE);
    }

    public void onError(Throwable error) {
        Logger.error(ErrorFormatter.format(error));
        // A failed load shows the offline state rather than closing the screen.
        showOffline();
        isRefreshing.set(Boolean.FALSE);
    }

    @Override
    public void onBookmarkMedia(Media media) {
        // Works as a toggle: unbookmarked media is saved and reported to the view and analytics,
        // while bookmarked media is removed with only errors logged.
        if (!BookmarkRepository.isMediaBookmarked(media)) {
            BookmarkRepository.saveMediaBookmark(media)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved(bookmark);
                        AnalyticsHelper.trackMediaBookmarked(media);
                    },
                    e -> Logger.error(ErrorFormatter.format(e)));
        } else {
            ((Observable<?>) BookmarkRepository.removeMediaBookmark(media))
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(aVoid -> {}, e -> Logger.error(ErrorFormatter.format(e)));
        }
    }

    @Override
    public void onMediaItemClicked(MediaProgressWrapper wrapper) {
        // Media with a URL plays directly; without one, the episode detail screen opens instead.
        if (wrapper.getMedia().getUrl() != null) {
            getViewOptional().playMedia(wrapper.getMedia());
        } else {
            getViewOptional().openEpisodeDetail(wrapper.getMedia());
        }
    }

    @Override
    public void onMediaShareClicked(MediaProgressWrapper wrapper) {
        ShareHelper.shareMedia(getActivity(), wrapper.getMedia());
    }

    public void onRefresh() {
        // Set before the reload so the indicator shows; onNext or onError clears it.
        isRefreshing.set(Boolean.TRUE);
        loadContinueWatchingItems();
    }

    @Override
    public void onRemoveContinueWatchingItemClicked(ContinueWatchingItemViewModel removedItem) {
        // The index is taken before removal so that undo can put the item back in the same place.
        int removedIndex = items.indexOf(removedItem);
        getViewOptional().showRemoveSnack(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);

                ((Observable<?>) MediaRepository.saveUnfinishedMedia(removedItem.media.get().getMedia()))
                        .compose(RxUtils.mainThreadTransformer())
                        .doOnError(e -> Logger.error(ErrorFormatter.format(e)))
                        .subscribeWith(new NoOpObserver());

                items.remove(removedItem);
                setIsLastItemProperty();

                // A size of 1 or less means only the placeholder remains, so the screen closes.
                if (items.size() <= 1) {
                    getViewOptional().closeActivity();
                }
            }
        }, v -> {
            ((Observable<?>) MediaRepository.saveProgress(removedItem.media.get()))
                    .compose(RxUtils.mainThreadTransformer())
                    .doOnError(error -> Logger.error(ErrorFormatter.format(error)))
                    .subscribeWith(new NoOpObserver());

            // Cleared first because setIsLastItemProperty resets only one neighbour; for example,
            // removing B from [A, B, placeholder] marks A last, and undo then reinserts B at index
            // 1, marks B and clears A.
            removedItem.isLastItem.set(false);
            items.add(removedIndex, removedItem);
            showContent();
            setIsLastItemProperty();
        });
    }

    // endregion ==================================================================================
    // region ==================== View =========================

    public interface IView extends IBaseView {
        void onBookmarkSaved(Bookmark bookmark);

        /**
         * The callback removes the item when the snackbar is shown; the click listener undoes that
         * removal.
         */
        void showRemoveSnack(Snackbar.Callback listener, View.OnClickListener undoClickListener);

        void playMedia(Media media);

        void openEpisodeDetail(Media media);

        void closeActivity();

        void enableScrolling();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();
    }

    // endregion ==================================================================================
}
