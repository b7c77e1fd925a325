/*
 * Pages through photos in a ViewPager, each page being a RelativeLayout with a centred
 * indeterminate ProgressBar beneath a PhotoImageView. The image loads through Glide from the
 * downloaded file named by the photo id when present, otherwise from a URL resized to the screen's
 * longer edge. getItemPosition returns POSITION_NONE, so after setPhotos the pager rebuilds its
 * pages instead of keeping old ones. Taps report the page position to PhotoPagerListener.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.widget.PhotoImageView;

import app.image.ImageOptions;

import org.pritetix.model.entity.Photo;
import org.pritetix.utils.UiUtils;

import app.gallery.PhotoPagerListener;

public class PhotoPagerAdapter extends PagerAdapter {

    private final List photos = new ArrayList();
    private final PhotoPagerListener callback;
    private final int imageSize;
    private int storageIndex;

    public PhotoPagerAdapter(PhotoPagerListener callback) {
        this.callback = callback;
        // The larger of the two screen edges is the long edge, and it is passed as the requested
        // width with 0 for the height.
        this.imageSize = Math.max(UiUtils.getScreenShortEdge(), UiUtils.getScreenLongEdge());
    }

    private void onItemClicked(int position, View v) {
        callback.onPhotoClicked(position);
    }

    private void loadPhoto(PhotoImageView image, Photo photo, int storageIndex) {
        // This uses the same folder and id file-name scheme as the grid, so a photo downloaded
        // once loads from disk in both places.
        File photoFile = new File(UiUtils.getDownloadFileById(storageIndex), String.valueOf(photo.getId()));
        (photoFile.exists() ? Glide
            .with(image.getContext())
            .load(photoFile) : Glide
            .with(image.getContext())
            .load(UiUtils.getResizedUrl(photo.getUrl(), imageSize, 0)))
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(ImageOptions.defaultTransition())
            .into(image);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout wrapper = new RelativeLayout(container.getContext());
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // The wrapper is added to the container here, since instantiateItem has to attach the page
        // itself before returning it.
        container.addView(wrapper);

        final ProgressBar progress = new ProgressBar(container.getContext());
        progress.setIndeterminate(true);

        // A fixed 120 by 120 px spinner is centred in the page.
        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(120, 120);
        progressLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progress.setLayoutParams(progressLp);

        // The spinner is added before the image, so the image draws above it and covers it once
        // loaded.
        wrapper.addView(progress, progressLp);

        final PhotoImageView image = new PhotoImageView(container.getContext());
        image.setOnClickListener(v -> onItemClicked(position, v));

        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadPhoto(image, (Photo)photos.get(position), storageIndex);

        wrapper.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return wrapper;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The object is the wrapper returned by instantiateItem, so removing it takes the whole
        // page off.
        container.removeView((View)view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key object, so identity comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void clearPhotos() {
        // Unlike setPhotos, this does not notify the pager.
        photos.clear();
    }

    public void setPhotos(List photos, int storageIndex) {
        this.photos.clear();
        this.photos.addAll(photos);
        this.storageIndex = storageIndex;
        // Combined with POSITION_NONE, this notification makes the pager drop and recreate every
        // page.
        notifyDataSetChanged();
    }
}
