/*
 * Snapshot of one followed show and the episodes known for it, held as MediaInfo records of id and
 * title that parcel on their own. createInstance is the way to fill one; the no-argument
 * constructor leaves show and episodes null. Episodes match by id, so a new episode is one whose
 * id is not in the stored list.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.UiUtils;

/** A watched show and the episodes already seen, to tell new episodes apart. */
public class ShowWatch implements Parcelable {

    private Category show;
    private List<MediaInfo> episodes;
    private boolean audio;

    public ShowWatch() {
    }

    public static ShowWatch createInstance(Category show, List<MediaInfo> episodes, boolean audio) {
        ShowWatch watch = new ShowWatch();
        watch.show = show;
        // Copies the list, so later changes to the caller's list do not reach the watch; a null
        // episodes argument throws NullPointerException here.
        watch.episodes = new ArrayList<>(episodes);
        watch.audio = audio;
        return watch;
    }

    protected ShowWatch(Parcel in) {
        // Reads back in the order writeToParcel writes: show, episodes, then the audio flag as one
        // byte.
        show = (Category) UiUtils.readParcelableCompat(in, Category.class);
        episodes = in.createTypedArrayList(MediaInfo.CREATOR);
        audio = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(show, flags);
        dest.writeTypedList(episodes);
        // The boolean goes out as byte 1 or 0 and is read back as true for any non-zero byte.
        dest.writeByte((byte) (audio ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShowWatch> CREATOR = new Creator<ShowWatch>() {
        @Override
        public ShowWatch createFromParcel(Parcel in) {
            return new ShowWatch(in);
        }

        @Override
        public ShowWatch[] newArray(int size) {
            return new ShowWatch[size];
        }
    };

    public Category getShow() { return show; }
    public List<MediaInfo> getEpisodes() { return episodes; }
    public boolean isAudio() { return audio; }

    /** The id and title of one episode; equal ids are the same episode. */
    public static class MediaInfo implements Parcelable {

        private int id;
        private String title;

        public MediaInfo() {
        }

        /**
         * Keeps only the id and title of the media, nothing else.
         */
        public MediaInfo(Media media) {
            this.id = media.getId();
            this.title = media.getTitle();
        }

        protected MediaInfo(Parcel in) {
            id = in.readInt();
            title = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
            @Override
            public MediaInfo createFromParcel(Parcel in) {
                return new MediaInfo(in);
            }

            @Override
            public MediaInfo[] newArray(int size) {
                return new MediaInfo[size];
            }
        };

        public int getId() { return id; }
        public String getTitle() { return title; }

        @Override
        public boolean equals(Object o) {
            // Ignores title: two records with id 7 and different titles are equal, so a retitled
            // episode still matches; hashCode returns the id to agree with this.
            return o instanceof MediaInfo && ((MediaInfo) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
