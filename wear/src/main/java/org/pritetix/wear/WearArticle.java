/*
 * A plain holder for one article's id, title, category title, publication date, introduction and
 * image, all of them nullable. It is filled through the setters after the no-argument constructor.
 * It crosses into fragment arguments as a Parcel: writeToParcel writes the six fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package org.pritetix.wear;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * One top story on the watch, built by {@link MobileDataConverter} from the DataMap the handheld sends.
 * Parcelable, so that an {@link org.pritetix.wear.fragment.ArticleWearFragment} keeps it in its arguments.
 */
public class WearArticle implements Parcelable {

    //region FIELDS
    @Nullable private String mId;
    @Nullable private String mTitle;
    @Nullable private String mCategoryTitle;
    @Nullable private String mPubDate;
    @Nullable private String mIntroduction;
    @Nullable private Bitmap mImage;
    //endregion

    //region Constructor
    public WearArticle() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering or adding a field on one side only would shift every later value; for
     * example, the title would land in mId.
     */
    protected WearArticle(final Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mCategoryTitle = in.readString();
        mPubDate = in.readString();
        mIntroduction = in.readString();
        // The image is read back as a nested Parcelable, so a null written by writeParcelable
        // comes back as null.
        mImage = in.readParcelable(Bitmap.class.getClassLoader());
    }
    //endregion

    //region Parcelable
    public static final Creator<WearArticle> CREATOR = new Creator<WearArticle>() {
        @Override
        public WearArticle createFromParcel(final Parcel in) {
            return new WearArticle(in);
        }

        @Override
        public WearArticle[] newArray(final int size) {
            return new WearArticle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mCategoryTitle);
        dest.writeString(mPubDate);
        dest.writeString(mIntroduction);
        // The write flags are passed on so that the Bitmap is written with the same flags as the
        // article.
        dest.writeParcelable(mImage, flags);
    }
    //endregion

    //region Accessors
    @Nullable public String getId() {
        return mId;
    }

    public void setId(@Nullable final String id) {
        mId = id;
    }

    @Nullable public String getTitle() {
        return mTitle;
    }

    public void setTitle(@Nullable final String title) {
        mTitle = title;
    }

    @Nullable public String getCategoryTitle() {
        return mCategoryTitle;
    }

    public void setCategoryTitle(@Nullable final String categoryTitle) {
        mCategoryTitle = categoryTitle;
    }

    @Nullable public String getPubDate() {
        return mPubDate;
    }

    public void setPubDate(@Nullable final String pubDate) {
        mPubDate = pubDate;
    }

    @Nullable public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(@Nullable final String introduction) {
        mIntroduction = introduction;
    }

    @Nullable public Bitmap getImage() {
        return mImage;
    }

    public void setImage(@Nullable final Bitmap image) {
        mImage = image;
    }
    //endregion
}
