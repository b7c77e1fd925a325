/*
 * Loads the latest videos and shows them as a refreshable list of bound item view models.
 * loadVideoItems turns an empty API result into an empty list, and onNext then either shows the
 * empty state or rebuilds the items. When rebuilding, onNext marks the last real video and appends
 * a placeholder row. onItemBind gives every row but the final one the video layout. isRefreshing
 * is set by onRefresh and onViewIsVisible so that the progress state is skipped, and both onNext
 * and onError reset it. Bookmark taps toggle the article's bookmark.
 */
package org.pritetix.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import io.reactivex.rxjava3.core.Observable;

import app.content.BookmarkRepository;

import org.pritetix.en.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.VideoLatestItemViewModel;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class VideoLatestViewModel extends BaseViewModel<VideoLatestViewModel.IVideoLatestView> implements VideoLatestItemViewModel.VideoLatestItemViewModelCallback {

    /**
     * Holds no value until onRefresh or onViewIsVisible sets it; loadVideoItems reads it as a
     * boolean.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();
    public final ObservableList<VideoLatestItemViewModel> videoLatestItems = new ObservableArrayList<>();
    // The last item is an empty placeholder row
    public final OnItemBind<VideoLatestItemViewModel> onItemBind = (itemBinding, position, item) -> {
        // With three videos plus the placeholder (size 4), positions 0 to 2 use the video layout
        // under id 6, and position 3 uses the empty layout under id 0.
        if (position < videoLatestItems.size() - 1) {
            itemBinding.set(6, R.layout.item_video_latest);
        } else {
            itemBinding.set(0, R.layout.item_empty);
        }
    };

    /**
     * Null until the first successful load; onViewIsVisible checks it to decide whether to load.
     */
    private List<Article> mLoadedVideos;

    @Override
    public void onArticleSelected(Article article) {
        getViewOptional().showArticleDetail(article);
    }

    @Override
    public void onBookmarkArticle(Article article) {
        // Saves the bookmark when the article has none, otherwise removes it. Analytics are
        // tracked when the save starts, not when it succeeds.
        if (!BookmarkRepository.isArticleBookmarked(article)) {
            BookmarkRepository.saveArticleBookmark(article)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved(bookmark);
                    }, throwable -> {
                        Logger.error(ErrorFormatter.format(throwable));
                    });
            AnalyticsHelper.trackArticleBookmarked(article);
        } else {
            ((Observable<?>) BookmarkRepository.removeArticleBookmark(article))
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(data -> {
                    }, throwable -> {
                        Logger.error(ErrorFormatter.format(throwable));
                    });
        }
    }

    @Override
    public void onShareArticle(Article article) {
        ShareHelper.shareArticle(getActivity(), article);
    }

    public void loadVideoItems() {
        if (!isRefreshing.get()) showProgress();

        addSubscription(ArticleModel.fetchLatestVideos()
                .compose(RxUtils.mainThreadTransformer())
                .flatMap(apiResult -> !apiResult.isEmpty() ?
                        Observable.just(apiResult.getData()) :
                        Observable.<List<Article>>just(new ArrayList<>()))
                .subscribe(this::onNext, this::onError));
    }

    public void onNext(List<Article> results) {

        mLoadedVideos = results;


        // With no videos, the empty state is shown and the old items are dropped.
        if (mLoadedVideos.isEmpty()) {
            showEmpty();
            videoLatestItems.clear();
        } else {
            List<VideoLatestItemViewModel> videoItems = new ArrayList<>();

            for (Article article : mLoadedVideos) {
                videoItems.add(new VideoLatestItemViewModel(article, this));
            }

            // The flag is set before the placeholder is appended. For example, with three articles
            // index 2 is marked last and the placeholder takes index 3.
            videoItems.get(videoItems.size() - 1).isLast.set(true);
            videoItems.add(new VideoLatestItemViewModel(null, this));
            // Clearing before addAll replaces the whole list, so repeated refreshes do not stack
            // items.
            videoLatestItems.clear();
            videoLatestItems.addAll(videoItems);

            showContent();
        }

        // Reset on both the empty and the filled path, so the pull-to-refresh indicator stops
        // either way.
        isRefreshing.set(false);
    }

    public void onError(Throwable e) {
        Logger.error(ErrorFormatter.format(e));
        showOffline();
        isRefreshing.set(false);
    }

    public void onRefresh() {
        isRefreshing.set(true);
        loadVideoItems();
    }

    /* Reloads the videos when nothing has been loaded yet */
    public void onViewIsVisible() {
        // Loads only when nothing has been loaded yet, with isRefreshing set so the progress state
        // is skipped.
        if (mLoadedVideos == null || mLoadedVideos.isEmpty()) {
            isRefreshing.set(true);
            loadVideoItems();
        }
    }

    public interface IVideoLatestView extends IBaseView {

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void showArticleDetail(Article article);

        void onOnlineDataLoaded();

        void onOfflineData();

        void onBookmarkSaved(Bookmark bookmark);

        @Override
        void removeViewModel();
    }
}
