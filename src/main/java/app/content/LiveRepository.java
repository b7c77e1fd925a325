/*
 * Provides live audio and video data as RxJava streams, mostly derived from the sync manager's
 * live feed observable, plus one direct API fetch of the feed. Live streams are picked out of each
 * feed by tube id. For a given live item, entries from today's MediaRepository schedule are turned
 * into new live items, and each one is paired with a live stream of its tube by zipping. Audio and
 * video run the same steps through parallel helpers.
 */
package app.content;

import org.pritetix.api.ApiClient;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import org.pritetix.RfeApplication;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;

public abstract class LiveRepository {

    public static Observable<Boolean> observeLiveFeeds() {
        return RfeApplication.getInstance().getSyncManager().liveStatusObservable();
    }

    public static Observable<LiveDataWrapper> observeLiveData(LiveDataWrapper.LiveDataSet dataSet) {
        // Each feed the sync manager emits becomes a wrapper for the requested data set, so the
        // result updates whenever the feed does.
        return RfeApplication.getInstance().getSyncManager().liveFeedObservable()
                .map(liveFeed -> createLiveDataWrapper(dataSet, (LiveFeed) liveFeed));
    }

    public static Observable<LiveDataWrapper> observeLiveFeed() {
        return observeLiveData(LiveDataWrapper.LiveDataSet.LIVE_FEED);
    }

    private static LiveDataWrapper createLiveDataWrapper(LiveDataWrapper.LiveDataSet liveDataSet, LiveFeed liveFeed) {
        return liveFeed.createLiveDataWrapper(liveDataSet);
    }

    public static Observable<List<LiveVideo>> observeLiveVideos() {
        return RfeApplication.getInstance().getSyncManager().liveFeedObservable()
                .map(liveFeed -> ((LiveFeed) liveFeed).getLiveVideos());
    }

    public static Observable observeVideoStreamsByTube(final int tubeId) {
        // Emits every stream of every emitted feed whose tube id equals tubeId, one at a time; it
        // follows the feed observable and keeps emitting for as long as that source emits.
        return RfeApplication.getInstance().getSyncManager().liveFeedObservable()
                .map(liveFeed -> ((LiveFeed) liveFeed).getVideoLiveStreams())
                .flatMap(streams -> Observable.fromIterable((Iterable) streams))
                .filter(liveStream -> matchesTubeId(tubeId, (LiveFeed.LiveStream) liveStream));
    }

    private static boolean matchesTubeId(int tubeId, LiveFeed.LiveStream liveStream) {
        return liveStream.getTubeId() == tubeId;
    }

    public static Observable<List<LiveAudio>> observeLiveAudios() {
        return RfeApplication.getInstance().getSyncManager().liveFeedObservable()
                .map(liveFeed -> ((LiveFeed) liveFeed).getLiveAudios());
    }

    public static Observable observeAudioStreamsByTube(final int tubeId) {
        return RfeApplication.getInstance().getSyncManager().liveFeedObservable()
                .map(liveFeed -> ((LiveFeed) liveFeed).getAudioLiveStreams())
                .flatMap(streams -> Observable.fromIterable((Iterable) streams))
                .filter(liveStream -> matchesTube(tubeId, (LiveFeed.LiveStream) liveStream));
    }

    private static boolean matchesTube(int tubeId, LiveFeed.LiveStream liveStream) {
        return liveStream.getTubeId() == tubeId;
    }

    public static Observable<LiveVideo> observeLiveVideo(LiveVideo liveVideo) {
        if (liveVideo.getShowId() == -1) {
            // No show id: the scheduled videos on the same tube published after now,
            // sorted by date, each with its live stream attached

            final Date now = new Date();

            // toSortedList waits for the schedule source to complete and orders the kept videos by
            // pubDate, earliest first; the final flatMap subscribes to a separate stream lookup
            // for each video, so results may arrive in a different order from the sort.
            return MediaRepository.getTodayVideoSchedule()
                    .flatMap(videos -> Observable.fromIterable((Iterable) videos))
                    .filter(video -> matchesVideoTube(liveVideo, (Video) video))
                    .filter(video -> isVideoAfter(now, (Video) video))
                    .toSortedList((Comparator<Video>) LiveRepository::compareVideoDate)
                    .flatMapObservable(videos -> Observable.fromIterable((Iterable) videos))
                    .map(video -> new LiveVideo((Video) video))
                    .flatMap(video -> attachLiveVideoStream((LiveVideo) video));

        } else {
            // Only streams flagged by is24 on the item's tube become LiveVideo items, and nothing
            // is subscribed until concatWith reaches this source.
            Observable streams = observeVideoStreamsByTube(liveVideo.getTubeId())
                    .filter(stream -> ((LiveFeed.LiveStream) stream).is24())
                    .map(stream -> new LiveVideo((LiveFeed.LiveStream) stream));

            // Episodes that liveVideo reports as following it come first; the 24 streams are
            // appended only after the schedule source completes, and every item is then wrapped
            // again and paired with a stream.
            return MediaRepository.getTodayVideoSchedule()
                    .flatMap(videos -> Observable.fromIterable((Iterable) videos))
                    .filter(video -> liveVideo.isFollowingEpisode((Media) video))
                    .concatWith(streams)
                    .map(video -> new LiveVideo((Video) video))
                    .flatMap(video -> attachVideoStream((LiveVideo) video));
        }
    }

    /**
     * Strictly after: a video published exactly at the captured now is excluded.
     */
    private static boolean isVideoAfter(Date date, Video video) {
        return video.getPubDate().after(date);
    }

    private static ObservableSource attachVideoStream(LiveVideo liveVideo) {
        // The first source emits a single item, so zip emits at most one result: whatever
        // setLiveStream returns for the first stream on the video's tube. If no such stream
        // arrives, this video produces no output at all.
        return Observable.zip(
                Observable.just(liveVideo),
                observeVideoStreamsByTube(liveVideo.getTubeId()),
                (video, stream) -> ((LiveVideo) video).setLiveStream((LiveFeed.LiveStream) stream)
        );
    }

    private static ObservableSource attachLiveVideoStream(LiveVideo liveVideo) {
        return Observable.zip(
                Observable.just(liveVideo),
                observeVideoStreamsByTube(liveVideo.getTubeId()),
                (video, stream) -> ((LiveVideo) video).setLiveStream((LiveFeed.LiveStream) stream));
    }

    /**
     * Ascending by publication date, used so the earliest upcoming entry sorts first.
     */
    private static int compareVideoDate(Video left, Video right) {
        return left.getPubDate().compareTo(right.getPubDate());
    }

    private static boolean matchesVideoTube(LiveVideo liveVideo, Video video) {
        return video.getTubeId() == liveVideo.getTubeId();
    }

    public static Observable<LiveAudio> observeLiveAudio(LiveAudio liveAudio) {
        // Follows observeLiveVideo step by step, using the audio schedule, the audio streams and
        // LiveAudio items instead.
        if (liveAudio.getShowId() == -1) {
            // No show id: the scheduled audios on the same tube published after now,
            // sorted by date, each with its live stream attached

            final Date now = new Date();

            return MediaRepository.getTodayAudioSchedule()
                    .flatMap(audios -> Observable.fromIterable((Iterable) audios))
                    .filter(audio -> matchesAudioTube(liveAudio, (Audio) audio))
                    .filter(audio -> isAudioAfter(now, (Audio) audio))
                    .toSortedList((Comparator<Audio>) LiveRepository::compareAudioDate)
                    .flatMapObservable(audios -> Observable.fromIterable((Iterable) audios))
                    .map(audio -> new LiveAudio((Audio) audio))
                    .flatMap(audio -> attachLiveAudioStream((LiveAudio) audio));
        } else {

            Observable streams = observeAudioStreamsByTube(liveAudio.getTubeId())
                    .filter(stream -> ((LiveFeed.LiveStream) stream).is24())
                    .map(stream -> new LiveAudio((LiveFeed.LiveStream) stream));

            return MediaRepository.getTodayAudioSchedule()
                    .flatMap(audios -> Observable.fromIterable((Iterable) audios))
                    .filter(audio -> liveAudio.isFollowingEpisode((Media) audio))
                    .concatWith(streams)
                    .map(audio -> new LiveAudio((Audio) audio))
                    .flatMap(audio -> attachAudioStream((LiveAudio) audio));

        }
    }

    private static ObservableSource attachAudioStream(LiveAudio liveAudio) {
        // Same single-pair zip as attachVideoStream: at most one result, taken from the first
        // audio stream on the tube.
        return Observable.zip(
                Observable.just(liveAudio),
                observeAudioStreamsByTube(liveAudio.getTubeId()),
                (audio, stream) -> ((LiveAudio) audio).setLiveStream((LiveFeed.LiveStream) stream)
        );
    }

    private static ObservableSource attachLiveAudioStream(LiveAudio liveAudio) {
        return Observable.zip(
                Observable.just(liveAudio),
                observeAudioStreamsByTube(liveAudio.getTubeId()),
                (audio, stream) -> ((LiveAudio) audio).setLiveStream((LiveFeed.LiveStream) stream)
        );
    }

    private static int compareAudioDate(Audio left, Audio right) {
        return left.getPubDate().compareTo(right.getPubDate());
    }

    private static boolean isAudioAfter(Date date, Audio audio) {
        return audio.getPubDate().after(date);
    }

    private static boolean matchesAudioTube(LiveAudio liveAudio, Audio audio) {
        return audio.getTubeId() == liveAudio.getTubeId();
    }

    public static Observable<LiveFeed> getLiveFeed2() {
        // Fetches the feed from ApiClient directly, unlike the feed readers above, which all read
        // the sync manager's observables.
        return ApiClient.instance().getLiveFeed();
    }


}
