/*
 * Parcelable value for one gallery photo; the parcel constructor reads id, title, url and order in
 * the same sequence writeToParcel writes them, so both must change together.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/** One photo of a gallery; galleries show their photos by order. */
public class Photo implements Parcelable {

    /**
     * Sorts ascending by order, equal orders comparing as 0; Integer.compare gives the right sign
     * even for far-apart values such as Integer.MIN_VALUE and 1, where a subtraction would
     * overflow.
     */
    public static final Comparator<Photo> ORDER_COMPARATOR = (one, two) -> Integer.compare(one.order, two.order);

    private int id;
    private String title;
    private String url;
    /**
     * Defaults to 0 when never set, so unset photos sort before any with a positive order.
     */
    private int order;

    public Photo() {
    }

    protected Photo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
}
