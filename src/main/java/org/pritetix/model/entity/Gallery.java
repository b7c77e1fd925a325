/*
 * Carries a gallery between Android components as a Parcelable: the parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and CREATOR is what the platform calls to
 * rebuild it. After reading, the photo list and the offline file may both be null, so callers go
 * through the getters.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.utils.UiUtils;

/** A photo gallery of an article; a downloaded one keeps its offline file. */
public class Gallery implements Parcelable {

    private int id;
    private String title;
    private String introduction;
    private List<Photo> photos;
    private File offlineFile;

    public Gallery() {
    }

    protected Gallery(Parcel in) {
        id = in.readInt();
        title = in.readString();
        introduction = in.readString();
        photos = in.createTypedArrayList(Photo.CREATOR);
        offlineFile = (File) UiUtils.readSerializableCompat(in, File.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(introduction);
        dest.writeTypedList(photos);
        // File is Serializable, so the offline file travels as a serialized object, after the
        // typed photo list, matching the read order above.
        dest.writeSerializable(offlineFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public String getIntroduction() { return introduction; }

    /** Never null. */
    public List<Photo> getPhotos() {
        // A null list, as left by the no-argument constructor or by a parcel written from a null
        // list, is replaced here and kept, so items added to the returned list stay in the
        // gallery.
        if (photos == null) photos = new ArrayList<>();
        return photos;
    }

    public File getOfflineFile() { return offlineFile; }
    public void setOfflineFile(File offlineFile) { this.offlineFile = offlineFile; }
}
