/*
 * Adds one field, the wide image, to Media and fixes the type to audio and live to false. The
 * parcel form appends the wide image after everything Media writes, so the read order in the
 * Parcel constructor must match the write order in writeToParcel.
 */
package org.pritetix.model.entity;

import android.os.Parcel;

import java.io.File;
import java.util.Date;

import org.pritetix.model.entity.base.Media;

/** An audio clip or scheduled audio episode ("type": "b"). */
public class Audio extends Media {

    private String wideImage;

    public Audio() {
    }

    public Audio(Audio audio) {
        super(audio);
        // Also copies the wide image, a field that the Media copy constructor cannot set because
        // it belongs to this class.
        this.wideImage = audio.wideImage;
    }

    public Audio(int id, int serviceId, String title, String introduction, String url, Date pubDate, int showId,
                 String showTitle, String image, int duration, int tubeId, File offlineFile) {
        // wideImage stays null here, so getWideImage falls back to the main image.
        super(id, serviceId, title, introduction, url, pubDate, showId, showTitle, image, duration, tubeId, offlineFile);
    }

    protected Audio(Parcel in) {
        super(in);
        wideImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(wideImage);
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    @Override
    public String getWideImage() {
        // Falls back to the main image when no wide image was set; the result is null only if both
        // are null.
        return wideImage != null ? wideImage : getImage();
    }

    @Override
    public int getMediaType() {
        return TYPE_AUDIO;
    }

    @Override
    public boolean isLive() {
        return false;
    }
}
