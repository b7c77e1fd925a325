/*
 * A Parcelable snapshot of a media item scheduled for later, made from a Media or read from a
 * Parcel. It holds the id, the scheduled time, the duration in milliseconds, the type (audio or
 * video), an optional job UUID, the title, the image and the description. Equality and hashing use
 * only the id.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.UUID;

import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.UiUtils;

public class ScheduledMedia implements Parcelable {

    /**
     * Values for type; isAudio tests only for TYPE_AUDIO, so any other value counts as not audio.
     */
    public final static int TYPE_AUDIO = 0;
    public final static int TYPE_VIDEO = 1;

    /**
     * item unique ID
     */
    private int id;
    /**
     * Time of pub date
     */
    private Date scheduledAt;
    /**
     * Item duration in millis
     */
    private long duration;
    private int type;
    /**
     * Null when built from a Media; it is assigned later through setJobId.
     */
    private UUID jobId;

    private String title;
    private String image;
    private String description;

    public ScheduledMedia() {}

    /**
     * The read order must match writeToParcel. Long.MIN_VALUE marks a null scheduledAt.
     */
    public ScheduledMedia(Parcel in) {
        id = in.readInt();
        long tmpPubDate = in.readLong();
        scheduledAt = Long.MIN_VALUE == tmpPubDate ? null : new Date(tmpPubDate);
        duration = in.readLong();
        type = in.readInt();
        jobId = (UUID) UiUtils.readSerializableCompat(in, UUID.class);
        // The parcelled title is passed to UiUtils.firstNonEmpty, with the upcoming-notification
        // string as the later candidate.
        title = UiUtils.firstNonEmpty(
                in.readString(),
                AppContextHolder.getString(R.string.notification_upcoming_title));
        image = in.readString();
        description = in.readString();
    }

    public ScheduledMedia(Media media) {
        this.id = media.getId();
        // The pub date is cloned so later changes to the media's Date do not move this schedule;
        // it must be non-null.
        this.scheduledAt = (Date) media.getPubDate().clone();
        // getDuration is scaled by 1000 to fill the millisecond field, so 90 becomes 90000.
        this.duration = media.getDuration() * 1000;
        this.type = media.isVideo() ? TYPE_VIDEO : TYPE_AUDIO;
        this.jobId = null;
        // Candidates go in order: the media title, then the show title, then the
        // upcoming-notification string.
        this.title = UiUtils.firstNonEmpty(media.getTitle(),
                            media.getShowTitle(),
                            AppContextHolder.getString(R.string.notification_upcoming_title));
        this.description = media.getIntroduction();
        this.image = media.getImage();
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances with the same id are equal even when their times or titles differ.
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            if (obj instanceof ScheduledMedia) {
                ScheduledMedia scheduledMedia = (ScheduledMedia) obj;
                return scheduledMedia.id == this.id;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // The id serves as the hash, which is consistent with equals.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduledMedia> CREATOR = new Creator<ScheduledMedia>() {
        @Override
        public ScheduledMedia createFromParcel(Parcel in) {
            return new ScheduledMedia(in);
        }

        @Override
        public ScheduledMedia[] newArray(int size) {
            return new ScheduledMedia[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public UUID getJobId() {
        return jobId;
    }

    /**
     * @return Time of pub date
     */
    public Date getScheduledAt() {
        return scheduledAt;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isAudio() {
        return type == TYPE_AUDIO;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJobId(UUID jobId) {
        this.jobId = jobId;
    }

    public void setScheduledAt(Date scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Long.MIN_VALUE marks a null date, matching the check in the Parcel constructor.
        dest.writeLong(scheduledAt == null ? Long.MIN_VALUE : scheduledAt.getTime());
        dest.writeLong(duration);
        dest.writeInt(type);
        // Written as Serializable, and may be null when no job has been assigned.
        dest.writeSerializable(jobId);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(description);
    }
}
