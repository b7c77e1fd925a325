/*
 * Holds the data shared by several social and infographic embeds: an integer identifier, a raw
 * source string and a nested ItemData block. It stores and restores these through the parcel after
 * the superclass fields. Subclasses read the source through getSource to build their own HTML or
 * URL.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;

public class ArticleContentEmbedInfographics extends ArticleContentEmbed {

    private int objectIdentifier;

    private String source;

    private ItemData itemData;

    /**
     * Leaves every field at its default, so they stay null or 0 until something fills them in.
     */
    public ArticleContentEmbedInfographics() {
    }

    /**
     * Reads the superclass fields first, then the int, the string and the ItemData, in the same
     * order that writeToParcel writes them. If the order changes on one side it must change on the
     * other, or the values are read from the wrong slots.
     */
    public ArticleContentEmbedInfographics(Parcel source) {
        super(source);
        objectIdentifier = source.readInt();
        this.source = source.readString();
        itemData = source.readParcelable(ItemData.class.getClassLoader());
    }

    protected String getSource() {
        return source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(objectIdentifier);
        dest.writeString(source);
        dest.writeParcelable(itemData, flags);
    }

    /**
     * Holds the Gson-mapped URL parameters, width, height and caption, all as strings. They are
     * written and read in that order.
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

        @SerializedName("UrlParameters")
        private String urlParameters;

        @SerializedName("Width")
        private String width;

        @SerializedName("Height")
        private String height;

        @SerializedName("Caption")
        private String caption;

        protected ItemData(Parcel source) {
            urlParameters = source.readString();
            width = source.readString();
            height = source.readString();
            caption = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(urlParameters);
            parcel.writeString(width);
            parcel.writeString(height);
            parcel.writeString(caption);
        }
    }
}
