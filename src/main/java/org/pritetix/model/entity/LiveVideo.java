/*
 * Wraps a Video together with the LiveStream it plays on, built either from a currently
 * broadcasting episode or from the stream's metadata alone. The stream supplies the playback URL
 * and, for entries with a show id of -1, the live status. loadFollowingEpisode looks up the live
 * video through LiveRepository and hands the host a MediaShowWrapper describing what to play next,
 * or null when there is nothing. Parcelling appends the stream after the Video fields.
 */
package org.pritetix.model.entity;

import android.os.Parcel;

import app.callbacks.PlaybackHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.NoSuchElementException;

import app.content.LiveRepository;
import app.content.PrimaryRegionServices;

import app.log.ErrorFormatter;

import app.log.Logger;

import org.pritetix.misc.ApiResult;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;

public class LiveVideo extends Video implements LiveStreamCapable {

    private LiveFeed.LiveStream           liveStream;
    private LiveVideo   followingEpisode;

    public LiveVideo() {}

    public LiveVideo(Video media, LiveFeed.LiveStream liveStream) {
        super(media);
        this.liveStream = liveStream;
    }

    /**
     * Reads the Video fields first and the stream last, mirroring writeToParcel.
     */
    protected LiveVideo(Parcel in) {
        super(in);
        liveStream = (LiveFeed.LiveStream) UiUtils.readParcelableCompat(in, LiveFeed.LiveStream.class);
    }

    /**
     * A placeholder Video made from stream metadata only: its id is the negated tube id (tube id
     * 12 gives -12), and its service id comes from the preselected primary region.
     */
    public LiveVideo(LiveFeed.LiveStream liveStream) {
        super(new Video(-1 * liveStream.getTubeId(),
                PrimaryRegionServices.getPreselectedPrimary().getServiceId(),
                liveStream.getTitle(),
                liveStream.getDescription(),
                liveStream.getUrl(),
                null,
                -1,
                null,
                liveStream.getImage(),
                -1,
                liveStream.getTubeId(),
                null));
        this.liveStream = liveStream;
    }

    /**
     * liveStream stays null here, so getUrl, isBroadcastingNow for a show id of -1, and toString
     * all fail until setLiveStream is called.
     */
    public LiveVideo(Video media) {
        super(media);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(liveStream, flags);
    }

    public static final Creator<LiveVideo> CREATOR = new Creator<LiveVideo>() {
        @Override
        public LiveVideo createFromParcel(Parcel source) {
            return new LiveVideo(source);
        }

        @Override
        public LiveVideo[] newArray(int size) {
            return new LiveVideo[size];
        }
    };

    @Override
    public LiveFeed.LiveStream getLiveStream() {
        return liveStream;
    }

    @Override
    public int getMediaType() {
        return 3;
    }

    /**
     * The Video's own URL is ignored; playback always goes through the stream's URL.
     */
    @Override
    public String getUrl() {
        if (getLiveStream() != null) {
            return getLiveStream().getUrl();
        } else {
            throw new IllegalStateException("Setup LiveStream for this video as first.");
        }

    }

    @Override
    public boolean isBroadcastingNow() {
        // With a show id of -1, the stream's 24-hour flag decides whether this counts as live;
        // otherwise the Video's own rule applies.
        if (getShowId() == -1) {
            return liveStream.is24();
        } else
            return super.isBroadcastingNow();
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public boolean isSameEpisodeAs(Media episode) {
        // Two LiveVideos that both have id -1 are matched by their stream's tube id, since the id
        // alone cannot tell them apart.
        if (episode instanceof LiveVideo && this.getId() == -1 && episode.getId() == -1) {
            return ((LiveVideo) episode).getLiveStream().getTubeId() == this.getLiveStream().getTubeId();
        } else
            return super.isSameEpisodeAs(episode);
    }

    @Override
    public void loadFollowingEpisode(PlaybackHost host) {
        LiveRepository.observeLiveVideo(this)
                .map(video -> new ApiResult<>(video))
                .defaultIfEmpty(new ApiResult<>(null))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(res -> {
                    if (res.isEmpty()) {
                        registerFollowingMediaShowWrapper(null, host);
                    } else if (!res.isEmpty() && res.get().getShowId() == -1) {
                        MediaShowWrapper mediaShowWrapper = new MediaShowWrapper(res.get(), null, new ArrayList<>(Collections.singletonList(res.get())));
                        registerFollowingMediaShowWrapper(mediaShowWrapper, host);
                    } else {
                        MediaRepository.getContinueWatchingShows(res.get())
                                .compose(RxUtils.mainThreadTransformer())
                                .subscribe(wrapper -> {
                                    registerFollowingMediaShowWrapper(wrapper, host);
                                }, err -> {});
                    }
                }, error -> {
                    // Every error is logged, but only NoSuchElementException also tells the host
                    // that nothing follows.
                    Throwable throwable = (Throwable) error;
                    Logger.error(ErrorFormatter.format(throwable));
                    if (throwable instanceof NoSuchElementException) {
                        registerFollowingMediaShowWrapper(null, host);
                    }
                });
    }

    /**
     * Returns this so the call can be chained after a constructor.
     */
    public LiveVideo setLiveStream(LiveFeed.LiveStream liveStream) {
        this.liveStream = liveStream;
        return this;
    }

    @Override
    public String toString() {
        // Needs a non-null liveStream, or this throws NullPointerException.
        return "Live tubeId: " + this.liveStream.getTubeId() + " is24: " + (this.liveStream.is24() ? "true" : "false") + " " + super.toString();
    }
}
