/*
 * Video media with a frame size and a squared flag on top of the Media fields; it reports the
 * video media type and is never live. Both parcel paths let Media handle its part first, then add
 * width, height and squared in that order.
 */
package org.pritetix.model.entity;

import android.os.Parcel;

import java.io.File;
import java.util.Date;

import org.pritetix.model.entity.base.Media;

/** A video clip or scheduled video episode ("type": "v"). */
public class Video extends Media {

    private int width;
    private int height;
    private boolean squared;

    public Video() {
    }

    public Video(Video video) {
        super(video);
        this.width = video.width;
        this.height = video.height;
        this.squared = video.squared;
    }

    public Video(int id, int serviceId, String title, String introduction, String url, Date pubDate, int showId,
                 String showTitle, String image, int duration, int tubeId, File offlineFile) {
        // The frame size is not among these arguments, so width and height stay 0 and squared
        // stays false.
        super(id, serviceId, title, introduction, url, pubDate, showId, showTitle, image, duration, tubeId, offlineFile);
    }

    protected Video(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
        // Any non-zero byte reads as true.
        squared = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching the super(in) call in the parcel constructor;
        // reordering either side scrambles the fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (squared ? 1 : 0));
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isSquared() { return squared; }

    @Override
    public int getMediaType() {
        return TYPE_VIDEO;
    }

    @Override
    public boolean isLive() {
        return false;
    }
}
