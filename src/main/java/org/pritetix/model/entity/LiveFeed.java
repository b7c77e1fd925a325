/*
 * Holds the audio and video live streams and live blog articles, and derives from the streams'
 * episodes which entries are live now and which are still to come today. The derived lists are
 * transient: composeAudios, composeVideos and composeSchedule rebuild them in place.
 * createLiveDataWrapper recomputes them and copies the requested parts into a LiveDataWrapper.
 * Only the three source lists go into a Parcel, and the Parcel constructor rebuilds the derived
 * lists at once. getLiveAudios and getLiveVideos also recompute on each call, so the lists they
 * return change whenever the feed is composed again.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.content.PrimaryRegionServices;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.UiUtils;

public class LiveFeed implements Parcelable {

    /**
     * Source lists; each stream's episodes are scanned for what is live now and what is planned
     * for today.
     */
    private List<LiveStream>     audioLiveStreams;
    private List<LiveStream>     videoLiveStreams;

    private List<Article>        liveBlogs;

    /**
     * Derived lists, never parcelled; every compose step clears and refills these same instances.
     */
    private transient List<LiveAudio> liveAudios;
    private transient List<LiveVideo>           liveVideos;

    //build from episodes property from livestream
    private transient List<Audio> todayAudioSchedule;
    private transient List<Video> todayVideoSchedule;

    /**
     * Reads the lists in the order writeToParcel writes them (audio streams, video streams,
     * blogs), then allocates the derived lists before composing, since each compose step clears
     * them first.
     */
    protected LiveFeed(Parcel in) {
        audioLiveStreams = UiUtils.readParcelableList(in, LiveStream.class);
        videoLiveStreams = UiUtils.readParcelableList(in, LiveStream.class);
        liveBlogs = UiUtils.readParcelableList(in, Article.class);
        liveAudios = new ArrayList<>();
        liveVideos = new ArrayList<>();
        todayAudioSchedule = new ArrayList<>();
        todayVideoSchedule = new ArrayList<>();
        // Composing here means a feed that is unparcelled reflects the current time and the region
        // settings of that moment, not those from when it was written.
        composeAudios();
        composeVideos();
        composeSchedule();
    }

    /**
     * The flag is never read; every list starts empty, so composing a fresh instance yields empty
     * results rather than a NullPointerException.
     */
    public LiveFeed(boolean filledArray) {
        audioLiveStreams = new ArrayList<>();
        videoLiveStreams = new ArrayList<>();

        liveBlogs = new ArrayList<>();

        liveAudios = new ArrayList<>();
        liveVideos = new ArrayList<>();

        todayAudioSchedule = new ArrayList<>();
        todayVideoSchedule = new ArrayList<>();
    }

    /**
     * The source lists stay null here and must be assigned before any compose step or
     * writeToParcel, which iterate or convert them directly.
     */
    public LiveFeed() {
        liveAudios = new ArrayList<>();
        liveVideos = new ArrayList<>();

        todayAudioSchedule = new ArrayList<>();
        todayVideoSchedule = new ArrayList<>();
    }

    /**
     * Keeps at most one entry per stream, in stream order: the first Audio episode that
     * isBroadcastingNow, paired with its stream, or else a stream-only LiveAudio if the stream
     * is24. For example, stream A with a current episode X gives LiveAudio(X, A), a 24-hour stream
     * B with nothing on gives LiveAudio(B), and a stream C with neither adds nothing.
     */
    private void composeAudios() {
        liveAudios.clear();

        // Every stream needs a non-null episode list, as it is iterated without a check.
        for (LiveStream liveStream : audioLiveStreams) {
            LiveAudio liveAudio = null;
            for (Media media : liveStream.getEpisodes()) {     //check description of method isBroadcastingNow() and isLive()
                if (media instanceof Audio && media.isBroadcastingNow()) {
                    liveAudio = new LiveAudio((Audio) media, liveStream);
                    break;
                }
            }
            if (liveAudio == null && liveStream.is24()) {
                liveAudio = new LiveAudio(liveStream);
            }
            if (liveAudio != null) {
                liveAudios.add(liveAudio);
            }
        }
    }

    /**
     * Each schedule is filled only when the preselected primary region enables its tab. It keeps
     * the episodes dated on the same day as now that are still planned for the future, sorted by
     * pubDate. Matching episodes of an audio stream are cast to Audio, and those of a video stream
     * to Video, without a check, so a stream must hold only its own kind.
     */
    private void composeSchedule() {
        // Taken once so the audio and video filters compare against the same instant.
        Date today = new Date();
        if (PrimaryRegionServices.getPreselectedPrimary().isEnableAudioScheduleTab()) {
            List<Audio> dateFilteredItems = new ArrayList<>();

            for (LiveStream liveStream : audioLiveStreams) {
                for (Media item : liveStream.getEpisodes()) {
                    if (DateTimeUtils.isSameDay(item.getPubDate(), today) && item.isPlannedForFuture()) {
                        dateFilteredItems.add((Audio) item);
                    }
                }
            }

            // Ascending by pubDate, so episodes at 18:00 and 14:00 come out as 14:00 then 18:00.
            Collections.sort(dateFilteredItems, (one, two) -> one.getPubDate().compareTo(two.getPubDate()));
            // Clearing and refilling keeps the list instance that callers may already hold.
            todayAudioSchedule.clear();
            todayAudioSchedule.addAll(dateFilteredItems);
        } else {
            // With the tab disabled the schedule is empty, even when today's episodes exist.
            todayAudioSchedule.clear();
        }

        if (PrimaryRegionServices.getPreselectedPrimary().isEnableVideoScheduleTab()) {
            List<Video> dateFilteredItems = new ArrayList<>();

            for (LiveStream liveStream : videoLiveStreams) {
                for (Media item : liveStream.getEpisodes()) {
                    if (DateTimeUtils.isSameDay(item.getPubDate(), today) && item.isPlannedForFuture()) {
                        dateFilteredItems.add((Video) item);
                    }
                }
            }

            Collections.sort(dateFilteredItems, (one, two) -> one.getPubDate().compareTo(two.getPubDate()));
            todayVideoSchedule.clear();
            todayVideoSchedule.addAll(dateFilteredItems);
        } else {
            todayVideoSchedule.clear();
        }
    }

    /**
     * Same rule as composeAudios, applied to Video episodes and video streams.
     */
    private void composeVideos() {
        liveVideos.clear();
        for (LiveStream liveStream : videoLiveStreams) {
            LiveVideo liveVideo = null;
            for (Media media : liveStream.getEpisodes()) {     //check description of method isBroadcastingNow() and isLive()
                if (media instanceof Video && media.isBroadcastingNow()) {
                    liveVideo = new LiveVideo((Video) media, liveStream);
                    break;
                }
            }
            if (liveVideo == null && liveStream.is24()) {
                liveVideo = new LiveVideo(liveStream);
            }
            if (liveVideo != null) {
                liveVideos.add(liveVideo);
            }
        }
    }

    public void compose() {
        composeAudios();
        composeVideos();
        composeSchedule();
    }

    /**
     * Recomputes first, then copies into new lists, so a later compose that clears this feed's
     * lists does not empty the wrapper. A schedule is included only when both loadScheduler and
     * its media kind are requested; with loadScheduler on and loadAudio off, the audio schedule
     * stays empty.
     */
    public LiveDataWrapper createLiveDataWrapper(LiveDataWrapper.LiveDataSet liveDataSet) {
        compose();

        List<Article> liveBlogs = new ArrayList<>();
        List<LiveAudio> liveAudios = new ArrayList<>();
        List<LiveVideo> liveVideos = new ArrayList<>();
        List<Audio> todayAudioSchedule = new ArrayList<>();
        List<Video> todayVideoSchedule = new ArrayList<>();

        if (liveDataSet.isLoadBlogs()) {
            liveBlogs.addAll(this.liveBlogs);
        }

        if (liveDataSet.isLoadAudio()) {
            liveAudios.addAll(this.liveAudios);
            if (liveDataSet.isLoadScheduler()) {
                todayAudioSchedule.addAll(this.todayAudioSchedule);
            }
        }

        if (liveDataSet.isLoadVideo()) {
            liveVideos.addAll(this.liveVideos);
            if (liveDataSet.isLoadScheduler()) {
                todayVideoSchedule.addAll(this.todayVideoSchedule);
            }
        }

        return new LiveDataWrapper(liveBlogs, liveAudios, liveVideos, todayAudioSchedule, todayVideoSchedule);
    }

    public static final Creator<LiveFeed> CREATOR = new Creator<LiveFeed>() {

        @Override
        public LiveFeed createFromParcel(Parcel source) {
            return new LiveFeed(source);
        }

        @Override
        public LiveFeed[] newArray(int size) {
            return new LiveFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<LiveStream> getAudioLiveStreams() {
        return audioLiveStreams;
    }

    public List<LiveAudio> getLiveAudios() {
        composeAudios();
        return liveAudios;
    }

    public List<LiveVideo> getLiveVideos() {
        composeVideos();
        return liveVideos;
    }

    public List<LiveStream> getVideoLiveStreams() {
        return videoLiveStreams;
    }

    /**
     * Only the source lists are written, as arrays of Parcelables; the derived lists are rebuilt
     * by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(audioLiveStreams.toArray(new LiveStream[0]), flags);
        dest.writeParcelableArray(videoLiveStreams.toArray(new LiveStream[0]), flags);
        dest.writeParcelableArray(liveBlogs.toArray(new Article[0]), flags);
    }

    /**
     * One stream's id, 24-hour flag, URL, title, introduction, image and episodes; equality and
     * hashing use the id alone.
     */
    public static class LiveStream implements Parcelable {

        private int id;
        private boolean is24;
        private String url;
        private String title;
        private String introduction;
        private String image;
        private List<Media> episodes;

        /**
         * The field order must match writeToParcel exactly; is24 travels as a byte, where any
         * nonzero value reads as true.
         */
        protected LiveStream(Parcel in) {
            id = in.readInt();
            is24 = in.readByte() != 0;
            url = in.readString();
            title = in.readString();
            introduction = in.readString();
            image = in.readString();
            episodes = UiUtils.readParcelableList(in, Media.class);
        }

        public LiveStream() {
        }

        @Override
        public boolean equals(Object obj) {
            // Two streams with the same id are equal even when their other fields differ; any
            // other object falls back to identity comparison.
            if (obj instanceof LiveFeed.LiveStream) {
                return ((LiveStream) obj).getTubeId() == this.getTubeId();
            } else
                return super.equals(obj);
        }

        @Override
        public int hashCode() {
            // The id serves as the hash, which keeps it consistent with equals.
            return getTubeId();
        }

        public static final Creator<LiveStream> CREATOR = new Creator<LiveStream>() {
            @Override
            public LiveStream createFromParcel(Parcel source) {
                return new LiveStream(source);
            }

            @Override
            public LiveStream[] newArray(int size) {
                return new LiveStream[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getDescription() {
            return introduction;
        }

        public List<Media> getEpisodes() {
            return episodes;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getTubeId() {
            return id;
        }

        public boolean is24() {
            return is24;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeByte((byte) (is24 ? 1 : 0));
            dest.writeString(url);
            dest.writeString(title);
            dest.writeString(introduction);
            dest.writeString(image);
            // episodes are read back by the Parcel constructor, so they must be written too
            dest.writeParcelableArray(episodes != null ? episodes.toArray(new Media[0]) : new Media[0], flags);
        }
    }
}
