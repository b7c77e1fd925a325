/*
 * Provides the shared loading, bookmarking and player-callback handling for media list screens,
 * and leaves it to subclasses to start the load and build the adapter. A subclass's load result
 * arrives through onNext, which sends a successful Result to onNetworkNext and any other Result to
 * onOfflineNext. Both of those run onDataLoaded, which either shows the empty state or calls
 * loadAdapter and shows content, and then clears isRefreshing. Load failures go through onError,
 * which logs them, shows the offline state and clears isRefreshing. The player broadcast receiver
 * is registered with the settings store in onResume and unregistered in onPause.
 */
package org.pritetix.viewmodel;

import android.widget.Toast;

import androidx.databinding.ObservableField;

import app.ui.base.MediaBaseActivity;

import app.adapters.BaseCategoriesAdapter;

import app.callbacks.MediaPlayerListener;
import app.callbacks.MediaPlayerBroadcastReceiver;

import dalrovel.DalroVelAdapter;

import app.ui.holder.ItemActionListener;

import app.content.BookmarkRepository;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.misc.Result;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

import app.log.Logger;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

/**
 * T must be an IMediaListView, so the load and navigation handlers can call its online, offline
 * and open callbacks.
 */
public abstract class MediaViewModel<T extends MediaViewModel.IMediaListView> extends
        BaseViewModel<T> implements DalroVelAdapter.DalroVelListener,
        ItemActionListener, SectionHeaderItemViewModel.CategorySelectedListener, MediaPlayerListener {

    /**
     * Set to true by refresh and reset to false by both onDataLoaded and onLoadingError, so a load
     * that ends in data, emptiness or an error always clears it.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>(false);
    /**
     * Stays null until a subclass sets it in loadAdapter; the bookmark and show-check handlers
     * skip adapter updates while it is null.
     */
    public final ObservableField<BaseCategoriesAdapter> adapter = new ObservableField<>();
    /**
     * Created with this model as its listener, so its events land in the onPlayer callbacks below;
     * it is registered only between onResume and onPause.
     */
    private MediaPlayerBroadcastReceiver mediaPlayerBroadcastReceiver = new MediaPlayerBroadcastReceiver(this);
    /**
     * Holds the last toast from showMessage so that the next message can cancel it instead of
     * queueing behind it.
     */
    private Toast mScheduleStateToast;

    @Override
    public void onBindView(T view) {
        super.onBindView(view);
    }

    /**
     * Subclasses start their load here; the result is expected to come back through onNext or
     * onError.
     */
    abstract void loadData();

    /**
     * Called only from onDataLoaded, and only with a non-empty wrapper, just before showContent.
     */
    abstract void loadAdapter(CategoriesDataWrapper categoriesDataWrapper);

    public void onOfflineNext(CategoriesDataWrapper categoriesDataWrapper) {
        this.onDataLoaded(categoriesDataWrapper);
        this.getViewOptional().onOfflineData();
    }

    public void onNetworkNext(CategoriesDataWrapper categoriesDataWrapper) {
        this.onDataLoaded(categoriesDataWrapper);
        this.getViewOptional().onOnlineDataLoaded();
    }

    public void onError(Throwable throwable) {
        this.onLoadingError(throwable);
    }

    /**
     * A Result whose isSuccess is false still carries data here, and that data is shown as offline
     * data rather than treated as an error; the value must be a CategoriesDataWrapper or the cast
     * throws.
     */
    public void onNext(Result result) {
        if (result.isSuccess()) {
            this.onNetworkNext((CategoriesDataWrapper) result.getValue());
        } else {
            this.onOfflineNext((CategoriesDataWrapper) result.getValue());
        }
    }

    private void onDataLoaded(CategoriesDataWrapper categoriesDataWrapper) {
        // On empty data the adapter is left untouched, so any items it held from an earlier load
        // remain in it behind the empty state.
        if (categoriesDataWrapper.isEmpty()) {
            showEmpty();
        } else {
            loadAdapter(categoriesDataWrapper);
            showContent();
        }
        isRefreshing.set(false);
    }

    private void onLoadingError(Throwable throwable) {
        Logger.log(ErrorFormatter.format(throwable));
        // The offline state is shown on every failure, even when content from an earlier load is
        // already displayed.
        showOffline();
        isRefreshing.set(false);
    }

    public void refresh() {
        isRefreshing.set(true);
        if (!isRefreshing.get()) {
            showProgress();
        }
        // The result comes back asynchronously through onNext or onError, and both of those paths
        // reset isRefreshing.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and balanced by the unregister in onPause, so the receiver is
        // never registered twice.
        RfeApplication.getInstance().getSettingsStore().register(mediaPlayerBroadcastReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        RfeApplication.getInstance().getSettingsStore().unregister(mediaPlayerBroadcastReceiver);
    }

    //region Item actions

    @Override
    public void showAbout(Category category, boolean hasDetail) {
    }

    @Override
    public void showArticle(Article article) {
    }

    @Override
    public void onTitleSelected(String title) {
        // Header titles are matched against localized string resources, so a title that matches
        // none of them does nothing.
        if (title.equals(getContext().getResources().getString(R.string.bookmarked))) {
            getViewOptional().openBookmarks();
        } else if (title.equals(getContext().getResources().getString(R.string.continue_watching)) ||
                title.equals(getContext().getResources().getString(R.string.continue_listening))) {
            // Both the continue-watching and the continue-listening headers open the same list.
            getViewOptional().openContinueWatchingList();
        } else if (title.equals(getContext().getResources().getString(R.string.media_category_my_shows)) ||
                title.equals(getContext().getResources().getString(R.string.media_category_all_shows))) {
            // The chosen title is passed on, so the opened list receives which of the two show
            // headers was tapped.
            getViewOptional().openShowList(title);
        }
    }

    @Override
    public void playMedia(Media media) {
        // Playback needs a MediaBaseActivity; with any other activity, or none, the request is
        // dropped.
        if (getActivity() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) getActivity()).playMediaFromStart(media);
        }
    }

    @Override
    public void openShowDetail(Category show) {
        getViewOptional().openShowDetail(show);
    }

    @Override
    public void downloadBookmark(Bookmark bookmark) {
        // As with playMedia, opening a bookmark is dropped unless the host is a MediaBaseActivity.
        if (getActivity() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) getActivity()).openBookmark(bookmark);
        }
    }

    @Override
    public void onShare(Media media) {
        ShareHelper.shareMedia(getActivity(), media);
    }

    @Override
    public void onBookmarkMedia(Media media) {
        // Acts as a toggle: media that is not yet bookmarked is saved, and media that is already
        // bookmarked is removed.
        if (!BookmarkRepository.isMediaBookmarked(media)) {
            addSubscription(
                    BookmarkRepository.saveMediaBookmark(media)
                            .compose(RxUtils.mainThreadTransformer())
                            .subscribe((bookmark) -> this.onBookmarkSaved((Bookmark) bookmark),
                                    error -> Logger.log(ErrorFormatter.format((Throwable) error)))
            );
            // Tracked as soon as the save is started, without waiting for it to succeed.
            AnalyticsHelper.trackMediaBookmark(media);
        } else {
            addSubscription(
                    BookmarkRepository.removeMediaBookmark(media)
                            .compose(RxUtils.mainThreadTransformer())
                            .subscribe((bookmark) -> this.onBookmarkRemoved(Bookmark.newBookmark(media)),
                                    error -> Logger.log(ErrorFormatter.format((Throwable) error)))
            );
        }
    }

    @Override
    public void onCategorySelected(Category category) {
    }

    /**
     * Runs on the main thread because of the transformer; if no adapter exists yet, the saved
     * bookmark is not shown until the next load.
     */
    private void onBookmarkSaved(Bookmark bookmark) {
        if (adapter.get() != null) {
            adapter.get().addBookmark(bookmark);
        }
    }

    private void onBookmarkRemoved(Bookmark bookmark) {
        if (adapter.get() != null) {
            adapter.get().removeBookmark(bookmark);
        }
    }

    //endregion

    @Override
    public void onShowCheckStatusChanged(Category show, boolean isChecked) {
        int toastMessage;

        // A checked show is added to the adapter with the checked message, and an unchecked show
        // is removed with the unchecked message; the message is shown even when there is no
        // adapter.
        if (isChecked) {
            if (adapter.get() != null) {
                adapter.get().addCategory(show);
            }
            toastMessage = R.string.action_show_news_checked;
        } else {
            if (adapter.get() != null) {
                adapter.get().removeCategory(show);
            }
            toastMessage = R.string.action_show_news_unchecked;
        }
        showMessage(toastMessage);
    }

    public void showMessage(int messageRes) {
        // Cancelling the previous toast lets quick repeated toggles replace the message instead of
        // stacking toasts.
        if (mScheduleStateToast != null) {
            mScheduleStateToast.cancel();
        }
        // Without a context no new toast is made, but the previous one has already been cancelled.
        if (getContext() != null) {
            mScheduleStateToast = Toast.makeText(getContext(), messageRes, Toast.LENGTH_SHORT);
            mScheduleStateToast.show();
        }
    }

    @Override
    public void onPlayerPreparing() {

    }

    @Override
    public void onPlayerPlaying() {

    }

    @Override
    public void onPlayerFirstFrameRendered() {

    }

    @Override
    public void onPlayerPaused() {

    }

    @Override
    public void onPlayerCompleted() {
        // When playback completes, the whole list is reloaded through refresh.
        refresh();
    }

    @Override
    public void onPlayerCurrentPositionUpdated(int position, int bufferedPosition, int duration) {

    }

    @Override
    public void onPlayerSettingsUpdated() {

    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {

    }

    @Override
    public void onUpdatedOngoing() {

    }

    @Override
    public void onScheduledChanged(boolean hasScheduledItems) {

    }

    /**
     * The view contract that the load and navigation handlers call, on top of the base binding
     * config and removal.
     */
    public interface IMediaListView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void onOnlineDataLoaded();

        void onOfflineData();

        void openBookmarks();

        void openShowList(String title);

        void openContinueWatchingList();

        void openShowDetail(Category show);

        @Override
        void removeViewModel();
    }
}
