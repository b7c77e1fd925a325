/*
 * Shows photos as square ImageViews in a RecyclerView grid, the first one at double size, and
 * forwards taps to an AdapterView.OnItemClickListener. Each photo loads through Glide from a
 * downloaded file in the folder chosen by storageIndex when that file exists, otherwise from a
 * resized URL. The holder keeps its Glide target so a load is cancelled on rebind and on recycle,
 * and a reused view never receives an earlier photo.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.image.ImageOptions;

import org.pritetix.model.entity.Photo;
import org.pritetix.utils.UiUtils;

import com.bumptech.glide.request.target.Target;

public class PhotoGridAdapter extends RecyclerView.Adapter {

    private final List photos = new ArrayList();
    private final AdapterView.OnItemClickListener listener;
    private final int imageSize;
    private final Context context;
    /**
     * This index selects the download folder through UiUtils.getDownloadFileById, and it is set
     * together with the photos in setPhotos.
     */
    private int storageIndex;

    public PhotoGridAdapter(Context context, AdapterView.OnItemClickListener listener, int imageSize) {
        this.context = context;
        this.listener = listener;
        this.imageSize = imageSize;
        setHasStableIds(true);
    }

    private ImageView createImageView(int imageSize) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(imageSize, imageSize));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    private void onItemClicked(int position, View view) {
        // No AdapterView exists here, so the parent is null and the position is passed as both
        // position and id.
        listener.onItemClick(null, view, position, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int finalImageSize = imageSize;

        // Make first photo twice as big
        if (viewType == 1) {
            // For example, an imageSize of 120 gives the first cell 240 px per side, and that
            // doubled size is also what its URL requests.
            finalImageSize = finalImageSize * 2;
        }

        return new PhotoViewHolder(createImageView(finalImageSize), finalImageSize);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((PhotoViewHolder)holder).cancelLoad();
        // The pending load is cancelled before the holder returns to the pool, so it can't land on
        // a view later reused for another photo.
        super.onViewRecycled(holder);
    }

    public void clearPhotos() {
        photos.clear();
    }

    public void setPhotos(List photos, int storageIndex) {
        // Neither this method nor clearPhotos notifies the adapter, so the caller must trigger a
        // refresh after changing photos.
        this.photos.clear();
        this.photos.addAll(photos);
        this.storageIndex = storageIndex;
    }

    @Override
    public int getItemCount() { return photos.size(); }

    @Override
    public long getItemId(int position) {
        return ((Photo) photos.get(position)).getId();
    }

    // View type 1 marks the first photo, which is shown at double size
    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 1, which gives it its own holders sized at twice the base
        // size.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PhotoViewHolder photoHolder = (PhotoViewHolder)holder;

        photoHolder.bind((Photo)photos.get(position), storageIndex);
        // The lambda captures the position at bind time, which is the value reported on tap.
        photoHolder.itemView.setOnClickListener(v -> onItemClicked(position, v));

    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private final int size;
        /**
         * This holds the target from the last into() call, so cancelLoad can clear it.
         */
        private Target target;

        public PhotoViewHolder(ImageView image, int size) {
            super(image);
            this.image = image;
            this.size = size;
        }

        public void bind(Photo photo, int storageIndex) {
            // Any earlier request is dropped first, so a slow old load can't overwrite the new
            // photo.
            cancelLoad();

            // Downloaded photos are stored under their id as the file name inside the selected
            // folder.
            File photoFile = new File(UiUtils.getDownloadFileById(storageIndex), String.valueOf(photo.getId()));
            // The local file is preferred, and only without it is the URL resized to this holder's
            // size, for example 240×240 for the first photo.
            BaseRequestOptions requestManager = photoFile.exists() ?
                Glide.with(image.getContext()).load(photoFile) :
                Glide.with(image.getContext()).load(UiUtils.getResizedUrl(photo.getUrl(), size, size));

            // The builder is cast back to RequestBuilder because it is held as BaseRequestOptions,
            // and into() returns the target that is kept.
            this.target = ((RequestBuilder) requestManager
                .placeholder(2131231213))
                .transition(ImageOptions.defaultTransition())
                .into(image);
        }

        public void cancelLoad() {
            // The target is null until the first bind, so there is nothing to clear before then.
            if (target != null) {
                Glide.with(image.getContext()).clear(target);
            }
        }
    }

}
