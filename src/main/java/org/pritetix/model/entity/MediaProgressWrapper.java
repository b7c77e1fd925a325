/*
 * Pairs a Media with a progress fraction and a last-viewed date, and can be passed through a
 * Parcel. Equality and hashing use the media and the progress, but not the date.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.UiUtils;

public class MediaProgressWrapper implements Parcelable {

    private Media media;
    /**
     * A fraction, where toString shows 0.25 as "(25%)".
     */
    private Float progress;
    private Date lastViewed;

    public MediaProgressWrapper(Media media, Float progress, Date lastViewed) {
        this.media = media;
        this.progress = progress;
        this.lastViewed = lastViewed;
    }

    protected MediaProgressWrapper(Parcel in) {
        media = UiUtils.readParcelableCompat(in, Media.class);
        // readValue restores a null progress as null, matching writeValue in writeToParcel.
        progress = (Float) in.readValue(Float.class.getClassLoader());
        long tmpLastViewed = in.readLong();
        // -1 is the sentinel for a missing date, written by writeToParcel.
        lastViewed = tmpLastViewed == -1 ? null : new Date(tmpLastViewed);
    }

    public static final Creator<MediaProgressWrapper> CREATOR = new Creator<MediaProgressWrapper>() {
        @Override
        public MediaProgressWrapper createFromParcel(Parcel in) {
            return new MediaProgressWrapper(in);
        }

        @Override
        public MediaProgressWrapper[] newArray(int size) {
            return new MediaProgressWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // lastViewed is ignored. The progress and media must both be non-null here, or this throws
        // NullPointerException.
        if (obj instanceof MediaProgressWrapper) {
            MediaProgressWrapper other = ((MediaProgressWrapper) obj);
            return this.getProgress().equals(other.getProgress()) && this.getMedia().equals(other.getMedia());
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares.
        return 31 * getProgress().hashCode() + getMedia().hashCode();
    }

    public Date getLastViewed() {
        return lastViewed;
    }

    public Media getMedia() {
        return media;
    }

    public Float getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        // Rounds to a whole percent, so 0.256 prints as "(26%)".
        return getMedia().toString() + String.format(" (%.0f%%)", getProgress() * 100);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(media, flags);
        dest.writeValue(progress);
        dest.writeLong(lastViewed != null ? lastViewed.getTime() : -1);
    }

}
