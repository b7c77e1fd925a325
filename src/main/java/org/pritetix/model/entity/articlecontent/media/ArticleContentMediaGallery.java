/*
 * A gallery item in the article body that holds its Gallery entity, mapped from "itemData",
 * together with the gallery's integer id. It parcels the id after the superclass data and then the
 * gallery.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import org.pritetix.en.R;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.articlecontent.ArticleContentMedia;
import org.pritetix.utils.UiUtils;

public class ArticleContentMediaGallery extends ArticleContentMedia {

    private int objectIdentifier;

    @SerializedName("itemData")
    private Gallery gallery;

    public ArticleContentMediaGallery(Gallery gallery) {
        objectIdentifier = gallery.getId();
        this.gallery = gallery;
    }

    public ArticleContentMediaGallery(Parcel source) {
        super(source);
        objectIdentifier = source.readInt();
        gallery = UiUtils.readParcelableCompat(source, Gallery.class);
    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_media_gallery;
    }

    @Override
    public int getAdapterId() {
        // The adapter id is the gallery id captured when the item was built or read from the
        // parcel.
        return getId();
    }

    /**
     * The preview uses the gallery's first photo. If the gallery has no photos, get(0) throws
     * IndexOutOfBoundsException.
     */
    public String getPreviewPhotoUrl(int widthPx) {
        return UiUtils.getRoundedResizedUrl(gallery.getPhotos().get(0).getUrl(),
                widthPx,
                0,
                true);
    }

    public Gallery getGallery() {
        return gallery;
    }

    public int getId() {
        return objectIdentifier;
    }

    public String getTitle() {
        return gallery.getTitle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(objectIdentifier);
        dest.writeParcelable(gallery, flags);
    }
}
