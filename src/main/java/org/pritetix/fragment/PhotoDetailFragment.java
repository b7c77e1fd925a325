/*
 * Fills a ViewPager adapter from the view model's onPhotosLoaded callback and reports page changes
 * and photo taps back to the view model. The view model drives zoom through setToolbarVisible and
 * setTextLayoutState, which expand or collapse the host's app bar and fade the caption's scroll
 * view. The arguments are the article, its photos and the start position, stored under the view
 * model's keys.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PhotoPagerAdapter;
import app.databinding2.PhotoDetailBinding;
import app.gallery.PhotoPagerListener;
import app.ui.base2.BaseMvvmActivity;
import app.ui.host.AppBarController;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Photo;
import org.pritetix.viewmodel.PhotoDetailViewModel;

/**
 * Full-screen pager over an article's photos with the current photo's caption below it. A tap on
 * a photo toggles zoom mode, which hides the caption and the app bar.
 */
public class PhotoDetailFragment
    extends BaseMvvmActivity<PhotoDetailBinding, PhotoDetailViewModel, PhotoDetailViewModel.IPhotoGalleryView>
    implements PhotoDetailViewModel.IPhotoGalleryView, PhotoPagerListener {

    private PhotoPagerAdapter adapter;

    public static Bundle createArguments(Article article, List<Photo> photos, int position) {
        Bundle args = new Bundle();
        args.putParcelable(PhotoDetailViewModel.ARG_ARTICLE, article);
        // The list is copied because putParcelableArrayList takes an ArrayList.
        args.putParcelableArrayList(PhotoDetailViewModel.ARG_PHOTOS, new ArrayList<>(photos));
        args.putInt(PhotoDetailViewModel.ARG_POSITION, position);
        return args;
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_photo_detail, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.PHOTO_DETAIL;
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The pager exists before super attaches this view, so the view model's replay of its
        // photos lands in the adapter.
        adapter = new PhotoPagerAdapter(this);
        getBinding().photosPager.setAdapter(adapter);
        // The view model is the page-change listener, so swipes reach it directly.
        getBinding().photosPager.addOnPageChangeListener(getViewModel());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPhotoClicked(int position) {
        // The tapped position is not used; any tap toggles zoom.
        getViewModel().toggleZoom();
    }

    @Override
    public void onPhotosLoaded(List<Photo> photos, int galleryId, int position) {
        // Photos that arrive after the view is gone are dropped.
        if (getBinding() == null) {
            return;
        }
        adapter.setPhotos(photos, galleryId);
        // Photos are set before moving, so the target page exists. Passing false jumps to it
        // without a scroll animation.
        getBinding().photosPager.setCurrentItem(position, false);
    }

    @Override
    public void setToolbarVisible(boolean isVisible) {
        // Hosts that are not an AppBarController leave the app bar as it is.
        if (getActivity() instanceof AppBarController) {
            if (isVisible) {
                ((AppBarController) getActivity()).setAppBarExpanded(true);
            } else {
                ((AppBarController) getActivity()).collapseAppBar(true);
            }
        }
    }

    @Override
    public void setTextLayoutState(float state) {
        // Expanded and collapsed are bound from the view model; only the hidden state is drawn here.
        if (getBinding() != null) {
            // For example, the hidden state fades the scroll view to alpha 0, and any other state
            // fades it back to 1.
            getBinding().scrollView.animate().alpha(state == PhotoDetailViewModel.TEXT_LAYOUT_HIDDEN_STATE ? 0f : 1f);
        }
    }
}
