/*
 * Base type for playable audio and video items that Gson fills from JSON, mapping siteId, zone,
 * zoneTitle and canonical_url to fields, and that moves between components as a Parcelable.
 * Identity is the numeric id alone, used by equals and hashCode. Timing is derived from the
 * publish date plus the duration in seconds: it gives the end time, the start-end label and the
 * moment a PlaybackHost is told about the next episode. Playback progress is not stored here but
 * looked up in MediaRepository as a fraction and scaled by the duration.
 */
package org.pritetix.model.entity.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.callbacks.PlaybackHost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

import app.content.PrimaryRegionServices;

import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.UiUtils;

public abstract class Media implements Parcelable{

    /**
     * Codes returned by getMediaType; isAudio and isVideo each group an on-demand code with its
     * live counterpart.
     */
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_LIVEAUDIO = 2;
    public static final int TYPE_LIVEVIDEO = 3;

    public static final String IMAGE_PLACEHOLDER_NAME = "00000000-0000-0000-0000-000000000000_r1.gif";

    /**
     * Resume positions are capped at this fraction of the duration by
     * getProgressInMillsWithLimitBeforeEnd.
     */
    public static final float MAXIMUM_PROGRES_TO_SEEK = 0.9f; // 90%

    private int id;
    @SerializedName("siteId")
    private int serviceId;
    private String title;
    private String introduction;
    private String url;
    private Date pubDate;
    @SerializedName(value = "zone")
    private int showId;
    @SerializedName(value = "zoneTitle")
    private String showTitle;
    private String image;
    private int duration;
    private int tubeId;
    private File offlineFile;
    @SerializedName(value = "canonical_url")
    private String canonicalUrl;

    /**
     * Filled lazily by getService from serviceId and cached; it is not parceled nor copied by the
     * copy constructor.
     */
    private Service service;
    /**
     * Transient, so Gson skips it, and it is not parceled, so an unparceled instance starts as
     * true.
     */
    private transient boolean playerImage = true;

    public Media(){

    }

    /**
     * Copies every parceled field but leaves service to be looked up again and playerImage at its
     * default of true.
     */
    public Media(@NonNull Media media){
        this.id = media.id;
        this.serviceId = media.serviceId;
        this.title = media.title;
        this.introduction = media.introduction;
        this.url = media.url;
        this.pubDate = media.pubDate;
        this.showId = media.showId;
        this.showTitle = media.showTitle;
        this.image = media.image;
        this.duration = media.duration;
        this.tubeId = media.tubeId;
        this.offlineFile = media.offlineFile;
        this.canonicalUrl = media.canonicalUrl;
    }

    @Override
    public boolean equals(Object o){
        // Compares ids only, so two Media of different subclasses with the same id are equal;
        // hashCode returns the id to stay consistent.
        if(o instanceof Media){
            return getId() == ((Media) o).getId();
        }

        return super.equals(o);
    }

    @Override
    public int hashCode(){
        return getId();
    }

    public Date getPubDate(){
        // A missing date falls back to the current time, so callers never get null here but get a
        // fresh value on every call.
        return pubDate != null ? pubDate : new Date();
    }

    public void setPubDate(Date pubDate){
        this.pubDate = pubDate;
    }

    public long getPubDateTimestamp(){
        return getPubDate().getTime();
    }

    public String getDownloadUrl(){
        return url;
    }

    public String getUrl(){
        return url;
    }

    public Media setUrl(String offlineFileUrl){
        this.url = offlineFileUrl;
        return this;
    }

    public String getPlaybackUrl(){
        // A downloaded file that still exists takes precedence and is returned as a file URI;
        // otherwise the remote URL is used.
        if(getOfflineFile() != null && getOfflineFile().exists()){
            return Uri.fromFile(getOfflineFile()).toString();
        } else {
            return getUrl();
        }
    }

    public int getServiceId(){
        return serviceId;
    }

    public abstract int getMediaType();

    public int getId(){
        return id;
    }

    public File getOfflineFile(){
        // When a stored file has no path, it is replaced by the one UiUtils.getDownloadFile
        // derives for this media and kept for later calls.
        if(offlineFile != null){
            if(offlineFile.getPath() == null){
                offlineFile = UiUtils.getDownloadFile(this);
            }
        }

        return offlineFile;
    }

    public int getTubeId(){
        return tubeId;
    }

    public String getImage(){
        return image;
    }

    public void setImage(String image){
        this.image = image;
    }

    public String getWideImage(){
        return getImage();
    }

    public String getTitle(){
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getFormattedProgress(){
        return DateTimeUtils.formatDuration(getProgressInMillis());
    }

    public int getProgressInMillis(){
        // Duration is in seconds and the repository value is a fraction, as getProgress scales it
        // by 100 to a percent; e.g. 600 s at 0.25 gives 150000 ms.
        return Math.round(getDuration() * MediaRepository.getMediaProgress(this) * 1000);
    }

    public int getProgressInMillsWithLimitBeforeEnd(){
        int progress = getProgressInMillis();
        // E.g. for 600 s the cap is 540000 ms, so a saved position of 580000 ms is returned as
        // 540000.
        int threshlod = Math.round(getDuration() * MAXIMUM_PROGRES_TO_SEEK * 1000);
        int toReturn = Math.min(progress, threshlod);

        return toReturn;
    }

    public int getProgress(){
        return Math.round(MediaRepository.getMediaProgress(this) * 100);
    }

    public String getFormattedDuration(){
        return DateTimeUtils.formatDuration(duration * 1000);
    }

    public int getDuration(){
        return duration;
    }

    public String getIntroduction(){
        return introduction;
    }

    public int getShowId(){
        return showId;
    }

    public void setShowId(int showId){
        this.showId = showId;
    }

    public String getShowTitle(){
        return showTitle;
    }

    public void setShowTitle(String showTitle){
        this.showTitle = showTitle;
    }

    public String toString(){
        return title;
    }

    public int getIdForSharing(){
        return id;
    }

    public String startEndTime(){
        // A showId of -1 yields an empty label; otherwise, e.g. a 14:00 start with a duration of
        // 1800 s gives "14:00 - 14:30".
        if(showId != -1){
            return String.format(Locale.getDefault(),
                                 "%s - %s",
                                 new SimpleDateFormat("HH:mm", Locale.getDefault()).format(getPubDate()),
                                 new SimpleDateFormat("HH:mm", Locale.getDefault()).format(getEndDate()));
        }

        return "";
    }

    public Date getEndDate(){
        if(getPubDate() == null && getDuration() != -1){
            return null;
        }

        // duration * 1000 is int arithmetic, so durations above 2147483 s wrap before being added;
        // a duration of -1 gives one second before the start, which getActualEndDate avoids by
        // returning null.
        return new Date(getPubDate().getTime() + getDuration() * 1000);
    }

    public Date getActualEndDate(){
        if(getDuration() == -1){
            return null;
        } else {
            return getEndDate();
        }
    }

    public Service getService(){
        // A failed lookup leaves the cache null, so the lookup runs again on the next call.
        if(service == null){
            service = PrimaryRegionServices.findServiceByIdOrNull(serviceId);
        }
        return service;
    }

    public boolean isSameEpisodeAs(Media mediaToCompare){
        return mediaToCompare.getShowId() == getShowId() && mediaToCompare.getId() == getId();
    }

    /**
     * Indicates whether mediaToCheck starts when the current media ends or within one minute after it.
     *
     * @param mediaToCheck Media to check by its publish date
     * @return True if mediaToCheck follows the current media
     */
    public boolean isFollowingEpisode(Media mediaToCheck){
        if(mediaToCheck.getEndDate() == null){
            throw new IllegalStateException("Following episode can't be checked this way when end date is unknown");
        }
        // The one-minute window is exclusive at its far end: if this media ends at 10:00:00, a
        // candidate on the same tube starting at 10:00:00 or 10:00:59 follows, one starting at
        // 10:01:00 does not.
        return getTubeId() == mediaToCheck.getTubeId() &&                           // Same tube
               (mediaToCheck.getPubDate().equals(getEndDate())                      // mediaToCheck starts at the same moment current media ends
                                                                                    // OR
                || mediaToCheck.getPubDate().after(getEndDate()) &&                 // is after current media
                   mediaToCheck.getPubDate().before(new Date(getEndDate().getTime() + 60 * 1000))); // but within one minute
    }

    public boolean isBroadcastingNow(){
        return DateTimeUtils.isRecentMedia(this);
    }

    /**
     * Checks if this media is scheduled for the future
     */
    public boolean isPlannedForFuture(){
        return DateTimeUtils.isScheduled(this);
    }

    public boolean isAudio(){
        return getMediaType() == TYPE_AUDIO || getMediaType() == TYPE_LIVEAUDIO;
    }

    public boolean isVideo(){
        return getMediaType() == TYPE_VIDEO || getMediaType() == TYPE_LIVEVIDEO;
    }

    /**
     * Schedules one callback on the host's handler, onFollowingEpisodeLoaded when a next episode
     * is given, otherwise onFollowingEpisodeUnavailable, each fired one update interval after the
     * relevant time.
     */
    protected void registerFollowingMediaShowWrapper(MediaShowWrapper mediaShowWrapper, PlaybackHost host){
        if(mediaShowWrapper != null){
            Date timeToLoadUnitl;
            // With an unknown duration the next episode's publish date stands in for this media's
            // end.
            if(getActualEndDate() == null){
                timeToLoadUnitl = mediaShowWrapper.getMedia().getPubDate();
            } else {
                timeToLoadUnitl = getActualEndDate();
            }

            if(timeToLoadUnitl == null){
                throw new RuntimeException("Loaded following episode for video with ID " + getId() +
                                           " while this video didn't have end time specified and following wideo didn't have publish time specified.");
            }

            // A null token removes every pending callback and message on that handler, not only
            // ones posted here, so an earlier scheduled callback is replaced rather than added to.
            host.getHandler().removeCallbacksAndMessages(null);
            // E.g. ending at 12:00:00 when it is 11:59:00 with a 5000 ms interval gives 65000 ms;
            // a time already past gives a negative delay, which Handler treats as zero.
            long delay = timeToLoadUnitl.getTime() - new Date().getTime() + host.getUpdateInterval();
            host.getHandler().postDelayed(() -> host.onFollowingEpisodeLoaded(this, mediaShowWrapper), delay);
        } else {
            // Media with showId -1 returns without scheduling anything or clearing earlier
            // callbacks.
            if(getShowId() == -1) return;

            if(getEndDate() != null){
                long delay = getEndDate().getTime() - new Date().getTime() + host.getUpdateInterval();
                host.getHandler().removeCallbacksAndMessages(null);
                host.getHandler().postDelayed(() -> host.onFollowingEpisodeUnavailable(this), delay);
            } else {
                throw new IllegalStateException("No upcoming episode was loaded but no end date could be determined");
            }

        }
    }

    @UiThread
    public void loadFollowingEpisode(PlaybackHost host){
        // Default implementation does nothing; subclasses may override
    }

    @Override
    public int describeContents(){
        return 0;
    }

    public boolean hasPlayerImage(){
        return playerImage;
    }

    public void setHasPlayerImage(boolean hasPlayerImage){
        this.playerImage = hasPlayerImage;
    }

    public String getCanonicalUrl(){
        return canonicalUrl;
    }

    public void setCanonicalUrl(String canonicalUrl){
        this.canonicalUrl = canonicalUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // Fields are written in the exact order the Parcel constructor reads them; service and
        // playerImage are not written.
        dest.writeInt(this.id);
        dest.writeInt(this.serviceId);
        dest.writeString(this.title);
        dest.writeString(this.introduction);
        dest.writeString(this.url);
        // A null date is written as -1 and read back as null, so a real timestamp of -1 ms would
        // also come back as null.
        dest.writeLong(pubDate != null ? pubDate.getTime() : -1);
        dest.writeInt(this.showId);
        dest.writeString(this.showTitle);
        dest.writeString(this.image);
        dest.writeInt(this.duration);
        dest.writeInt(this.tubeId);
        dest.writeSerializable(this.offlineFile);
        dest.writeString(this.canonicalUrl);
    }

    protected Media(Parcel in){
        this.id = in.readInt();
        this.serviceId = in.readInt();
        this.title = in.readString();
        this.introduction = in.readString();
        this.url = in.readString();
        final long pubDateMillis = in.readLong();
        this.pubDate = pubDateMillis != -1 ? new Date(pubDateMillis) : null;
        this.showId = in.readInt();
        this.showTitle = in.readString();
        this.image = in.readString();
        this.duration = in.readInt();
        this.tubeId = in.readInt();
        this.offlineFile = (File) UiUtils.readSerializableCompat(in, File.class);
        this.canonicalUrl = in.readString();
    }

    public abstract boolean isLive();

    /**
     * Only the offline file is set; the id, duration and all other fields keep their Java defaults
     * of 0 or null.
     */
    public Media(File offlineFile){
        this.offlineFile = offlineFile;
    }

    protected Media(int id,
                    int serviceId,
                    String title,
                    String introduction,
                    String url,
                    Date pubDate,
                    int showId,
                    String showTitle,
                    String image,
                    int duration,
                    int tubeId,
                    File offlineFile){
        this.id = id;
        this.serviceId = serviceId;
        this.title = title;
        this.introduction = introduction;
        this.url = url;
        this.pubDate = pubDate;
        this.showId = showId;
        this.showTitle = showTitle;
        this.image = image;
        this.duration = duration;
        this.tubeId = tubeId;
        this.offlineFile = offlineFile;
        this.canonicalUrl = null;
    }

    public String getTypeId(){
        // Prefixes the id with the type code, e.g. a video with id 42 gives "1-42", so audio and
        // video sharing an id get distinct keys.
        return getMediaType() + "-" + getId();
    }

    public void setOfflineFile(File offlineFile){
        this.offlineFile = offlineFile;
    }
}
