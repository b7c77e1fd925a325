/*
 * Loads one gallery of an article for a gallery screen. The article, gallery id and menu flag come
 * from the creation extras, the photos are fetched as an observable, and onArticleLoaded stores
 * them, clears the refresh flag and hands them to the view. Swipe-to-refresh and reloadArticle
 * repeat the fetch with the same article and gallery id. Bookmark state is read from
 * BookmarkRepository when loading and toggled through it, and isTextLayoutExpanded tracks the
 * caption panel for binding. A newly bound view receives the panel flag and, if photos are already
 * held, the photos again.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.log.Logger;

import app.ui.base.MediaBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.content.ArticleGalleries;
import app.content.BookmarkRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;
import io.reactivex.rxjava3.core.Observable;

public class PhotoGalleryViewModel extends BaseViewModel<PhotoGalleryViewModel.IPhotoGalleryView>
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final String ARG_ARTICLE = "arg_article";
    public static final String ARG_GALLERY_ID = "arg_gallery_id";
    public static final String ARG_MENU = "arg_menu";
    /**
     * Only the boolean flag is kept: 0.5 or more counts as expanded, so expandText's 1 sets it
     * true and collapseText's 0 sets it false.
     */
    private static final float TEXT_LAYOUT_EXPAND_TRESHOLD = .5f;
    private static final float TEXT_LAYOUT_COLLAPSE_STATE = .0f;
    private static final float TEXT_LAYOUT_EXPAND_STATE = 1f;


    public final ObservableBoolean isRefreshing = new ObservableBoolean();
    public final ObservableBoolean isBookmarked = new ObservableBoolean();
    public final ObservableBoolean isTextLayoutExpanded = new ObservableBoolean();
    private Article mArticle;
    private List<Photo> mPhotos;
    private boolean showMenu;
    private int mGalleryId;

    @Override
    public void onBindView(IPhotoGalleryView view) {
        super.onBindView(view);
        initUi(view);
    }

    private void initUi(IPhotoGalleryView view) {
        view.setTextLayoutExpanded(isTextLayoutExpanded.get());
        // A view bound after loading gets the held photos again, with the first gallery id as in
        // loadArticle.
        if (mPhotos != null) {
            onArticleLoaded(mPhotos, mArticle.getGalleryList().get(0).getId());
        }
    }

    private void loadArticle(Article article) {
        showProgress();
        // Read synchronously before the request, so the bookmark flag is set even if the photo
        // fetch fails.
        isBookmarked.set(BookmarkRepository.isArticleBookmarked(article));
        // A failed request completes without photos; it then yields an empty list.
        addSubscription(((Observable<List<Photo>>) ArticleGalleries.getGalleryPhotosById(article, mGalleryId))
                .defaultIfEmpty(new ArrayList<>())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe((photos) -> {
                    // The view receives the id of the article's first gallery, the folder of the
                    // bookmarked copies; mGalleryId keeps the requested gallery for refreshes.
                    onArticleLoaded(photos, article.getGalleryList().get(0).getId());

                    if (photos == null || photos.isEmpty()) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                }, throwable -> {
                    Logger.log(ErrorFormatter.format(throwable));
                    // onArticleLoaded is not reached on error, so the refresh indicator is cleared
                    // here.
                    isRefreshing.set(false);
                    showEmpty();
                }));
    }

    private void onArticleLoaded(List<Photo> photos, int galleryId) {
        isRefreshing.set(false);
        mPhotos = photos;
        getViewOptional().onArticleLoaded(photos, galleryId);
    }

    public void collapseText() {
        // The guard skips the view call when the panel is already in the requested state;
        // expandText mirrors it.
        if (isTextLayoutExpanded.get()) {
            setTextLayoutState(TEXT_LAYOUT_COLLAPSE_STATE);
            getViewOptional().setTextLayoutExpanded(false);
        }
    }


    public void expandText() {
        if (!isTextLayoutExpanded.get()) {
            setTextLayoutState(TEXT_LAYOUT_EXPAND_STATE);
            getViewOptional().setTextLayoutExpanded(true);
        }
    }

    public Article getArticle() {
        return mArticle;
    }

    public List<Photo> getPhotos() {
        return mPhotos;
    }

    public void onBackButtonClicked() {
        getViewOptional().onBackButtonClicked();
    }

    public void onBookmarkArticle() {
        // The view is told before the repository call, and the request is chosen from the
        // repository's current state: a bookmarked article is removed, any other is saved.
        getViewOptional().onBookmarkChanged();
        addSubscription(BookmarkRepository.isArticleBookmarked(mArticle)
                ? ((Observable<?>) BookmarkRepository.removeArticleBookmark(mArticle))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe((response) -> isBookmarked.set(false),
                        throwable -> Logger.log(ErrorFormatter.format(throwable)))
                : BookmarkRepository.saveArticleBookmark(mArticle)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe((bookmark) -> {
                    // A successful save hands the bookmark to the view, sets isBookmarked and
                    // records analytics; a failure of either request is only logged, so
                    // isBookmarked keeps its value.
                    getViewOptional().onBookmarkSaved(bookmark);
                    isBookmarked.set(true);

                    AnalyticsHelper.trackArticleBookmark(mArticle);
                }, throwable -> Logger.log(ErrorFormatter.format(throwable))));
    }

    @Override
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);

        if (extras != null && extras.containsKey(ARG_ARTICLE)) {
            mArticle = UiUtils.getParcelableCompat(extras, ARG_ARTICLE, Article.class);
            // A missing gallery id reads as 0 and a missing menu flag as true.
            mGalleryId = extras.getInt(ARG_GALLERY_ID, 0);
            showMenu = extras.getBoolean(ARG_MENU, true);
            loadArticle(mArticle);
        }
        // The screen closes when no article could be read from the extras, as nothing can be
        // loaded.
        if (mArticle == null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before reloading and cleared in onArticleLoaded or the error handler.
        isRefreshing.set(true);
        reloadArticle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service logo is only applied when the article names a service and the lookup by its
        // id finds one; the cast requires the host activity to be a MediaBaseActivity.
        Service service = mArticle.getService() != null
                ? PrimaryRegionServices.findServiceByIdOrNull(mArticle.getService().getServiceId()) : null;
        if (service != null) {
            ((MediaBaseActivity) getActivity()).setToolbarLogo(service.getLogoResInverted());
        }
    }

    public void onShareArticle() {
        ShareHelper.shareArticle(getActivity(), mArticle);
    }

    public void reloadArticle() {
        showProgress();
        loadArticle(mArticle);
    }

    public void setTextLayoutState(float state) {
        isTextLayoutExpanded.set(state >= TEXT_LAYOUT_EXPAND_TRESHOLD);
    }

    public boolean shouldShowMenu() {
        return showMenu;
    }

    public interface IPhotoGalleryView extends IBaseView {

        void onArticleLoaded(List<Photo> photos, int galleryId);

        void setTextLayoutExpanded(boolean isExpanded);

        void onBackButtonClicked();

        void onBookmarkChanged();

        void onBookmarkSaved(Bookmark bookmark);

    }
}
