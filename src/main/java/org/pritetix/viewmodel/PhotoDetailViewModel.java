/*
 * Drives a swipeable photo viewer. The photo list, start position and article arrive in the
 * creation extras, or are fetched again from the article's galleries on reload, and each result
 * passes through onPhotosLoaded, which replaces an empty list, clamps the position and publishes
 * the current photo. Page changes from the pager move the position and refresh currentPhoto. A
 * caption panel uses a float state (hidden -1, collapsed 0, expanded 1), kept in
 * mTextLayoutBehaviorState and mirrored to isTextLayoutExpanded, and zoom mode hides both the
 * panel and the toolbar. A newly bound view is given the photos, panel state and toolbar
 * visibility again.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.viewpager.widget.ViewPager;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.content.ArticleGalleries;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;
import io.reactivex.rxjava3.core.Observable;

public class PhotoDetailViewModel extends BaseViewModel<PhotoDetailViewModel.IPhotoGalleryView>
        implements ViewPager.OnPageChangeListener {

    public static final float TEXT_LAYOUT_COLLAPSE_STATE = 0f;
    public static final float TEXT_LAYOUT_EXPAND_STATE = 1f;
    public static final float TEXT_LAYOUT_HIDDEN_STATE = -1f;
    /**
     * Any state at or above this counts as expanded, so 0.7 sets isTextLayoutExpanded to true
     * while 0 and -1 set it false.
     */
    private static final float TEXT_LAYOUT_EXPAND_THRESHOLD = 0.5f;
    public static final String ARG_PHOTOS = "arg_photos";
    public static final String ARG_POSITION = "arg_position";
    public static final String ARG_ARTICLE = "arg_article";

    public final ObservableField<Photo> currentPhoto = new ObservableField<>();
    public final ObservableBoolean isTextLayoutExpanded = new ObservableBoolean();
    private List<Photo> mPhotos;
    private int mPosition;
    private Article mArticle;
    private boolean mZoomMode;
    /**
     * Last panel state; it survives rebinding and is what setupCurrentPhoto reapplies when not
     * zoomed.
     */
    private float mTextLayoutBehaviorState = TEXT_LAYOUT_COLLAPSE_STATE;

    @Override
    public void onBindView(IPhotoGalleryView view) {
        super.onBindView(view);
        if (mPhotos != null) {
            onPhotosLoaded(mPhotos);
        }
        view.setTextLayoutState(mTextLayoutBehaviorState);
        view.setToolbarVisible(!mZoomMode);
    }

    /**
     * Stores the state first so the view receives the same value that isTextLayoutExpanded was
     * derived from.
     */
    private void applyTextLayoutState(float state) {
        setTextLayoutState(state);
        getViewOptional().setTextLayoutState(mTextLayoutBehaviorState);
    }

    private void applyZoomMode() {
        // Leaving zoom resets the panel to collapsed rather than restoring an earlier expansion,
        // because entering zoom overwrote the stored state with hidden.
        applyTextLayoutState(mZoomMode ? TEXT_LAYOUT_HIDDEN_STATE : TEXT_LAYOUT_COLLAPSE_STATE);
        getViewOptional().setToolbarVisible(!mZoomMode);
    }

    private void loadArticle(Article article) {
        addSubscription(((Observable<List<Photo>>) ArticleGalleries.getArticleGalleryPhotos(article))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::onPhotosLoaded,
                        throwable -> {
                            Logger.log(ErrorFormatter.format(throwable));
                            showEmpty();
                        }));
    }

    private void onPhotosLoaded(List<Photo> photos) {
        if (photos == null || photos.isEmpty()) {
            mPhotos = new ArrayList<>();
            showEmpty();
        } else {
            mPhotos = photos;
            showContent();
        }
        // Out-of-range positions fall back to the first page, e.g. position 5 with 3 photos
        // becomes 0; with an empty list the position also becomes 0 and currentPhoto is cleared.
        if (mPosition < 0 || mPosition >= mPhotos.size()) {
            mPosition = 0;
        }
        setupCurrentPhoto();
        getViewOptional().onPhotosLoaded(photos, mArticle.getGalleryList().get(0).getId(), mPosition);
    }

    private void setupCurrentPhoto() {
        if (mPhotos.isEmpty()) {
            currentPhoto.set(null);
        } else {
            currentPhoto.set(mPhotos.get(mPosition));
        }
        // In zoom mode the hidden state is forced on each page change; otherwise the stored state
        // is pushed again.
        applyTextLayoutState(mZoomMode ? TEXT_LAYOUT_HIDDEN_STATE : mTextLayoutBehaviorState);
    }

    public void collapseText() {
        if (isTextLayoutExpanded.get()) {
            applyTextLayoutState(TEXT_LAYOUT_COLLAPSE_STATE);
        }
    }

    public void expandText() {
        if (!isTextLayoutExpanded.get()) {
            applyTextLayoutState(TEXT_LAYOUT_EXPAND_STATE);
        }
    }


    public Article getArticle() {
        return mArticle;
    }

    @Override
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        if (extras != null && extras.containsKey(ARG_PHOTOS)) {
            mPhotos = UiUtils.getParcelableListCompat(extras, ARG_PHOTOS, Photo.class);
            mPosition = extras.getInt(ARG_POSITION, 0);
            mArticle = UiUtils.getParcelableCompat(extras, ARG_ARTICLE, Article.class);
            onPhotosLoaded(mPhotos);
            setupCurrentPhoto();
        }
        // Only a missing ARG_PHOTOS key leaves mPhotos null here, since onPhotosLoaded turns a
        // null list into an empty one.
        if (mPhotos == null) {
            getActivity().finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position must be updated before setupCurrentPhoto reads it.
        mPosition = position;
        setupCurrentPhoto();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void reloadArticle() {
        showProgress();
        loadArticle(mArticle);
    }

    public void setTextLayoutState(float state) {
        mTextLayoutBehaviorState = state;
        isTextLayoutExpanded.set(state >= TEXT_LAYOUT_EXPAND_THRESHOLD);
    }

    public void toggleZoom() {
        mZoomMode = !mZoomMode;
        applyZoomMode();
    }

    public interface IPhotoGalleryView extends IBaseView {

        void onPhotosLoaded(List<Photo> photos, int galleryId, int position);

        void setToolbarVisible(boolean isVisible);

        void setTextLayoutState(float state);
    }
}
