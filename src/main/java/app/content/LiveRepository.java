package app.content;

import api.ApiClient;

import java.util.Comparator;
import java.util.Date;

import ma.l_2;
import ma.o_2;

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

    public static l_2 observeLiveFeeds() {
        return RfeApplication.getInstance().getSyncManager().getLiveFeeds();
    }

    /**
     * The data set only chooses what the wrapper is built from. Each live feed emission yields a
     * new wrapper.
     */
    public static l_2 observeLiveData(LiveDataWrapper.LiveDataSet dataSet) {
        return RfeApplication.getInstance().getSyncManager().getLiveFeed()
                .S(liveFeed -> createLiveDataWrapper(dataSet, (LiveFeed) liveFeed));
    }

    public static l_2 observeLiveFeed() {
        return observeLiveData(LiveDataWrapper.LiveDataSet.LIVE_FEED);
    }

    private static LiveDataWrapper createLiveDataWrapper(LiveDataWrapper.LiveDataSet liveDataSet, LiveFeed liveFeed) {
        return liveFeed.createLiveDataWrapper(liveDataSet);
    }

    public static l_2 observeLiveVideos() {
        return RfeApplication.getInstance().getSyncManager().getLiveFeed()
                .S(liveFeed -> ((LiveFeed) liveFeed).getLiveVideos());
    }

    /**
     * Streams are matched on tube id alone. observeAudioStreamsByTube applies the same test to the
     * audio streams.
     */
    public static l_2 observeVideoStreamsByTube(final int tubeId) {
        return RfeApplication.getInstance().getSyncManager().getLiveFeed()
                .S(liveFeed -> ((LiveFeed) liveFeed).getVideoLiveStreams())
                .F(streams -> l_2.N((Iterable) streams))
                .B(liveStream -> matchesTubeId(tubeId, (LiveFeed.LiveStream) liveStream));
    }

    private static boolean matchesTubeId(int tubeId, LiveFeed.LiveStream liveStream) {
        return liveStream.getTubeId() == tubeId;
    }

    public static l_2 observeLiveAudios() {
        return RfeApplication.getInstance().getSyncManager().getLiveFeed()
                .S(liveFeed -> ((LiveFeed) liveFeed).getLiveAudios());
    }

    public static l_2 observeAudioStreamsByTube(final int tubeId) {
        return RfeApplication.getInstance().getSyncManager().getLiveFeed()
                .S(liveFeed -> ((LiveFeed) liveFeed).getAudioLiveStreams())
                .F(streams -> l_2.N((Iterable) streams))
                .B(liveStream -> matchesTube(tubeId, (LiveFeed.LiveStream) liveStream));
    }

    private static boolean matchesTube(int tubeId, LiveFeed.LiveStream liveStream) {
        return liveStream.getTubeId() == tubeId;
    }

    /**
     * Builds the sequence in one of two ways. With showId -1 it comes from the tube's upcoming
     * schedule. Otherwise it comes from the episodes following this one, plus the tube's streams
     * whose is24() is true.
     */
    public static l_2 observeLiveVideo(LiveVideo liveVideo) {
        if (liveVideo.getShowId() == -1) {
            // No show id: the scheduled videos on the same tube published after now,
            // sorted by date, each with its live stream attached

            final Date now = new Date();

            // now is taken once, when this method is called, so every later schedule emission is
            // filtered against that same instant. A video published exactly at now is excluded
            // because after() is strict.
            return MediaRepository.getVideoScheduleToday()
                    .F(videos -> l_2.N((Iterable) videos))
                    .B(video -> matchesVideoTube(liveVideo, (Video) video))
                    .B(video -> isVideoAfter(now, (Video) video))
                    .p0((Comparator<Video>) LiveRepository::compareVideoDate)
                    .d(videos -> l_2.N((Iterable) videos))
                    .S(video -> new LiveVideo((Video) video))
                    .F(video -> attachLiveVideoStream((LiveVideo) video));

        } else {
            // Only streams on the video's tube whose is24() is true are used, each wrapped as a
            // LiveVideo.
            l_2 streams = observeVideoStreamsByTube(liveVideo.getTubeId())
                    .B(stream -> ((LiveFeed.LiveStream) stream).is24())
                    .S(stream -> new LiveVideo((LiveFeed.LiveStream) stream));

            // Keeps the episodes in today's schedule that liveVideo reports as following episodes.
            return MediaRepository.getVideoScheduleToday()
                    .F(videos -> l_2.N((Iterable) videos))
                    .B(video -> liveVideo.isFollowingEpisode((Media) video))
                    .k0(streams)
                    .S(video -> new LiveVideo((Video) video))
                    .F(video -> attachVideoStream((LiveVideo) video));
        }
    }

    /**
     * Strictly later; the pub date must be non-null.
     */
    private static boolean isVideoAfter(Date date, Video video) {
        return video.getPubDate().after(date);
    }

    /**
     * Pairs the video with every stream on its tube. attachLiveVideoStream builds the same
     * pairing.
     */
    private static o_2 attachVideoStream(LiveVideo liveVideo) {
        return l_2.t0(
                l_2.R(liveVideo),
                observeVideoStreamsByTube(liveVideo.getTubeId()),
                (video, stream) -> ((LiveVideo) video).setLiveStream((LiveFeed.LiveStream) stream)
        );
    }

    private static o_2 attachLiveVideoStream(LiveVideo liveVideo) {
        return l_2.t0(
                l_2.R(liveVideo),
                observeVideoStreamsByTube(liveVideo.getTubeId()),
                (video, stream) -> ((LiveVideo) video).setLiveStream((LiveFeed.LiveStream) stream));
    }

    /**
     * Ascending by publication date, so 09:00 sorts before 10:30. Both dates must be non-null.
     */
    private static int compareVideoDate(Video left, Video right) {
        return left.getPubDate().compareTo(right.getPubDate());
    }

    private static boolean matchesVideoTube(LiveVideo liveVideo, Video video) {
        return video.getTubeId() == liveVideo.getTubeId();
    }

    public static l_2 observeLiveAudio(LiveAudio liveAudio) {
        if (liveAudio.getShowId() == -1) {
            // No show id: the scheduled audios on the same tube published after now,
            // sorted by date, each with its live stream attached

            final Date now = new Date();

            // As for video, now is fixed at call time and a pub date equal to it is excluded.
            return MediaRepository.getAudioScheduleToday()
                    .F(audios -> l_2.N((Iterable) audios))
                    .B(audio -> matchesAudioTube(liveAudio, (Audio) audio))
                    .B(audio -> isAudioAfter(now, (Audio) audio))
                    .p0((Comparator<Audio>) LiveRepository::compareAudioDate)
                    .d(audios -> l_2.N((Iterable) audios))
                    .S(audio -> new LiveAudio((Audio) audio))
                    .F(audio -> attachLiveAudioStream((LiveAudio) audio));
        } else {

            // Only streams on the audio's tube whose is24() is true are used, each wrapped as a
            // LiveAudio.
            l_2 streams = observeAudioStreamsByTube(liveAudio.getTubeId())
                    .B(stream -> ((LiveFeed.LiveStream) stream).is24())
                    .S(stream -> new LiveAudio((LiveFeed.LiveStream) stream));

            // Keeps the episodes in today's audio schedule that liveAudio reports as following
            // episodes.
            return MediaRepository.getAudioScheduleToday()
                    .F(audios -> l_2.N((Iterable) audios))
                    .B(audio -> liveAudio.isFollowingEpisode((Media) audio))
                    .k0(streams)
                    .S(audio -> new LiveAudio((Audio) audio))
                    .F(audio -> attachAudioStream((LiveAudio) audio));

        }
    }

    /**
     * Pairs the audio with every stream on its tube. attachLiveAudioStream builds the same
     * pairing.
     */
    private static o_2 attachAudioStream(LiveAudio liveAudio) {
        return l_2.t0(
                l_2.R(liveAudio),
                observeAudioStreamsByTube(liveAudio.getTubeId()),
                (audio, stream) -> ((LiveAudio) audio).setLiveStream((LiveFeed.LiveStream) stream)
        );
    }

    private static o_2 attachLiveAudioStream(LiveAudio liveAudio) {
        return l_2.t0(
                l_2.R(liveAudio),
                observeAudioStreamsByTube(liveAudio.getTubeId()),
                (audio, stream) -> ((LiveAudio) audio).setLiveStream((LiveFeed.LiveStream) stream)
        );
    }

    /**
     * Ascending by publication date; both dates must be non-null.
     */
    private static int compareAudioDate(Audio left, Audio right) {
        return left.getPubDate().compareTo(right.getPubDate());
    }

    private static boolean isAudioAfter(Date date, Audio audio) {
        return audio.getPubDate().after(date);
    }

    private static boolean matchesAudioTube(LiveAudio liveAudio, Audio audio) {
        return audio.getTubeId() == liveAudio.getTubeId();
    }

    /**
     * Goes straight to ApiClient instead of the sync manager that the other methods read from.
     */
    public static l_2 getLiveFeed2() {
        return ApiClient.getInstance().getLiveFeed();
    }


}
