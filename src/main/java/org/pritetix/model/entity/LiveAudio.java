/*
 * Represents a live audio stream as an Audio backed by a LiveFeed.LiveStream. The stream supplies
 * the playback url, the 24-hour flag used when no show is attached, and the tubeId used to match
 * episodes. loadFollowingEpisode asks LiveRepository for what plays next and hands a
 * MediaShowWrapper, or null, to the PlaybackHost on the main thread. Parcelling appends the stream
 * after the fields that Audio writes.
 */
package org.pritetix.model.entity;

import app.log.ErrorFormatter;

import app.log.Logger;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.callbacks.PlaybackHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.NoSuchElementException;

import app.content.LiveRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.misc.ApiResult;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;

public class LiveAudio extends Audio implements LiveStreamCapable {

    /**
     * Must be set before getUrl is called, either through a constructor or setLiveStream.
     */
    private LiveFeed.LiveStream liveStream;
    private LiveAudio followingEpisode;

    public LiveAudio() {
    }

    public LiveAudio(Audio audio) {
        super(audio);
    }

    public LiveAudio(Audio audio, LiveFeed.LiveStream liveStream) {
        this(audio);
        this.liveStream = liveStream;
    }

    /**
     * Builds the base Audio from the stream. The first argument is the tubeId negated, so 12
     * becomes -12, and the tubeId is passed again unchanged further on. The service id comes from
     * the preselected primary service.
     */
    public LiveAudio(LiveFeed.LiveStream liveStream) {
        super(new Audio(
                liveStream.getTubeId() * -1,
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LiveFeed.LiveStream getLiveStream() {
        return liveStream;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    /**
     * The stream's url replaces the one stored in Audio. Without a stream, it throws
     * IllegalStateException rather than returning a url.
     */
    @Override
    public String getUrl() {
        if (getLiveStream() == null) {
            throw new IllegalStateException("Setup LiveStream for this audio as first.");
        }
        return getLiveStream().getUrl();
    }

    /**
     * A show id of -1 means the stream's is24 flag decides the result. Any other show id defers to
     * Audio's own check.
     */
    @Override
    public boolean isBroadcastingNow() {
        if (getShowId() == -1) {
            return liveStream.is24();
        } else {
            return super.isBroadcastingNow();
        }
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public boolean isSameEpisodeAs(Media media) {
        if (media instanceof LiveAudio) {
            if (this.getId() == -1 && media.getId() == -1) {
                return ((LiveAudio) media).getLiveStream().getTubeId() == this.getLiveStream().getTubeId();
            }
        }
        return super.isSameEpisodeAs(media);
    }

    @Override
    public void loadFollowingEpisode(PlaybackHost playbackHost) {
        // The repository result is wrapped in ApiResult. defaultIfEmpty turns a stream that
        // completes with no item into ApiResult(null), so the empty branch below still runs. The
        // result is then delivered on the main thread.
        LiveRepository.observeLiveAudio(this)
                .map(ApiResult::new)
                .defaultIfEmpty(new ApiResult<>(null))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(
                        followingEpisode -> {
                            // With nothing following, the host gets a null wrapper.
                            if (followingEpisode.isEmpty()) {
                                registerFollowingMediaShowWrapper(null, playbackHost);
                            } else if (!followingEpisode.isEmpty() && followingEpisode.getValue().getShowId() == -1) {
                                registerFollowingMediaShowWrapper(
                                        new MediaShowWrapper(
                                                followingEpisode.getValue(),
                                                null,
                                                new ArrayList<>(Collections.singletonList(followingEpisode.getValue())))
                                        , playbackHost);
                            } else {
                                // Otherwise it loads the continue-watching show for the episode.
                                // If that load fails, nothing is registered on the host.
                                MediaRepository.getContinueWatchingShows(followingEpisode.getValue())
                                        .compose(RxUtils.mainThreadTransformer())
                                        .subscribe(
                                                showWrapper -> registerFollowingMediaShowWrapper(showWrapper, playbackHost),
                                                throwable -> {
                                                    // errors while loading the show are ignored
                                                }
                                        );
                            }

                        }, throwable -> {
                            Logger.error(ErrorFormatter.format(throwable));
                            // Every error is logged, but only NoSuchElementException leads to a
                            // null registration on the host. Other errors leave the host without
                            // any registration.
                            if(throwable instanceof NoSuchElementException){
                                registerFollowingMediaShowWrapper(null, playbackHost);
                            }
                            Log.d("FOLLOWING VID", "Error");
                        }
                );
    }

    /**
     * Returns this so calls can be chained right after a constructor.
     */
    public LiveAudio setLiveStream(LiveFeed.LiveStream liveStream) {
        this.liveStream = liveStream;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("Live ");
        s.append("tubeId: ")
                .append(liveStream.getTubeId())
                .append(" ")
                .append("is24: ")
                .append(liveStream.is24() ? "true" : "false")
                .append(" ")
                .append(super.toString());
        return s.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Audio's fields come first and the stream last. The Parcel constructor calls super(in)
        // before reading the stream to keep this order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.liveStream, flags);
    }

    protected LiveAudio(Parcel in) {
        super(in);
        this.liveStream = UiUtils.readParcelableCompat(in, LiveFeed.LiveStream.class);
    }

    public static final Parcelable.Creator<LiveAudio> CREATOR = new Parcelable.Creator<LiveAudio>() {
        @Override
        public LiveAudio createFromParcel(Parcel source) {
            return new LiveAudio(source);
        }

        @Override
        public LiveAudio[] newArray(int size) {
            return new LiveAudio[size];
        }
    };
}
