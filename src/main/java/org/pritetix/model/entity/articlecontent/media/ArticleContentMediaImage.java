/*
 * An image item in the article body made of two Gson-mapped parts. ObjectIdentifier holds the
 * link, crop, ratio and display flags, and ItemData holds the id, title and type. getImage builds
 * a sized URL from the link. createPhoto turns the item into a Photo entity with order 0. Both
 * parts are parcelled after the superclass data, in a fixed order.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.pritetix.en.R;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.articlecontent.ArticleContentMedia;
import org.pritetix.utils.UiUtils;

public class ArticleContentMediaImage extends ArticleContentMedia {

    ObjectIdentifier objectIdentifier;

    ItemData itemData;

    /**
     * Reads the identifier and then the item data, matching the order in writeToParcel.
     */
    public ArticleContentMediaImage(Parcel source) {
        super(source);
        objectIdentifier = source.readParcelable(ObjectIdentifier.class.getClassLoader());
        itemData = source.readParcelable(ItemData.class.getClassLoader());
    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_media_image;
    }

    public String getImage(int widthPx) {
        // Passes true as the fourth argument unless the ratio is exactly "Original"; a null ratio
        // also gives true. An empty crop string is sent as null, so "" and null are treated the
        // same.
        return UiUtils.buildImageUrl(objectIdentifier.link,
                widthPx,
                0,
                !"Original".equals(objectIdentifier.ratio),
                true,
                objectIdentifier.cropParams != null && !objectIdentifier.cropParams.isEmpty() ? objectIdentifier.cropParams : null);
    }

    @Override
    public int getAdapterId() {
        // The adapter id is the link's hash. Two images with the same link share an id, and a null
        // link throws.
        return objectIdentifier.link.hashCode();
    }

    public String getTitle() {
        return itemData.title;
    }

    /**
     * Builds a standalone Photo from the item's id and title and the identifier's link, with its
     * order fixed at 0.
     */
    public Photo createPhoto() {
        Photo photo = new Photo();
        photo.setId(itemData.id);
        photo.setTitle(itemData.title);
        photo.setUrl(objectIdentifier.link);
        photo.setOrder(0);
        return photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(objectIdentifier, flags);
        dest.writeParcelable(itemData, flags);
    }

    /**
     * Holds the image link, the crop and ratio strings, and two flags. The flags travel through
     * the parcel as bytes, 1 for true and 0 for false.
     */
    static class ObjectIdentifier implements Parcelable {

        public static final Parcelable.Creator<ObjectIdentifier> CREATOR = new Parcelable.Creator<ObjectIdentifier>() {
            @Override
            public ObjectIdentifier createFromParcel(Parcel source) {
                return new ObjectIdentifier(source);
            }

            @Override
            public ObjectIdentifier[] newArray(int size) {
                return new ObjectIdentifier[size];
            }
        };

        @SerializedName("Link")
        private String link;

        @SerializedName("CropParams")
        private String cropParams;

        @SerializedName("IsSmallSize")
        private boolean isSmallSize;

        @SerializedName("IsContentWarning")
        private boolean isContentWarning;

        @SerializedName("Ratio")
        private String ratio;

        @SerializedName("ImagePosition")
        private String imagePosition;

        protected ObjectIdentifier(Parcel source) {
            link = source.readString();
            cropParams = source.readString();
            // Any nonzero byte reads back as true, which matches the 1 that writeToParcel writes.
            isSmallSize = source.readByte() != 0;
            isContentWarning = source.readByte() != 0;
            ratio = source.readString();
            imagePosition = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(link);
            parcel.writeString(cropParams);
            parcel.writeByte(isSmallSize ? (byte) 1 : (byte) 0);
            parcel.writeByte(isContentWarning ? (byte) 1 : (byte) 0);
            parcel.writeString(ratio);
            parcel.writeString(imagePosition);
        }
    }

    /**
     * Holds the item's type, id, title and url. Only type has an explicit JSON name; the others
     * map to JSON keys of the same name as the field.
     */
    static class ItemData implements Parcelable {

        public static final Parcelable.Creator<ItemData> CREATOR = new Parcelable.Creator<ItemData>() {
            @Override
            public ItemData createFromParcel(Parcel source) {
                return new ItemData(source);
            }

            @Override
            public ItemData[] newArray(int size) {
                return new ItemData[size];
            }
        };

        @SerializedName("Type")
        private String type;

        private int id;

        private String title;

        private String url;

        /**
         * Reads the fields in the order type, id, title, url, which must stay the same as in
         * writeToParcel.
         */
        protected ItemData(Parcel source) {
            type = source.readString();
            id = source.readInt();
            title = source.readString();
            url = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(type);
            parcel.writeInt(id);
            parcel.writeString(title);
            parcel.writeString(url);
        }
    }
}
