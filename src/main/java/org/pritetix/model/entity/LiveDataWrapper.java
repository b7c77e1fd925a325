/*
 * Bundles the live lists for one screen and answers what a screen asks before drawing them:
 * whether anything is live, whether exactly one item is, and whether a schedule exists. The enum
 * tells a loader which of the four parts to fetch per screen; the wrapper itself takes whatever
 * lists it is given.
 */
package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.base.Media;

/** What is live now for one screen: live blogs, live audio and video, and today's schedule. */
public class LiveDataWrapper {

    /** Which parts of the live feed a screen shows. */
    public enum LiveDataSet {
        // The home screen's live widget has rows for live audio, live video and the schedule, none for live blogs.
        HOME_SCREEN(false, true, true, true),
        /**
         * The live feed shows blogs, audio and video but no schedule.
         */
        LIVE_FEED(true, true, true, false),
        /**
         * The audio page needs only live audio and the schedule.
         */
        AUDIO_PAGE(false, true, false, true),
        /**
         * The video page needs only live video and the schedule.
         */
        VIDEO_PAGE(false, false, true, true);

        private final boolean loadBlogs;
        private final boolean loadAudio;
        private final boolean loadVideo;
        private final boolean loadScheduler;

        LiveDataSet(boolean loadBlogs, boolean loadAudio, boolean loadVideo, boolean loadScheduler) {
            this.loadBlogs = loadBlogs;
            this.loadAudio = loadAudio;
            this.loadVideo = loadVideo;
            this.loadScheduler = loadScheduler;
        }

        public boolean isLoadBlogs() { return loadBlogs; }
        public boolean isLoadAudio() { return loadAudio; }
        public boolean isLoadVideo() { return loadVideo; }
        public boolean isLoadScheduler() { return loadScheduler; }
    }

    private final List<Article> liveBlogs;
    private final List<LiveAudio> liveAudios;
    private final List<LiveVideo> liveVideos;
    private final List<Media> todaySchedule = new ArrayList<>();

    /** The schedule lists audio first, then video, each in the order given. */
    public LiveDataWrapper(List<Article> liveBlogs, List<LiveAudio> liveAudios, List<LiveVideo> liveVideos,
                           List<Audio> todayAudioSchedule, List<Video> todayVideoSchedule) {
        this.liveBlogs = liveBlogs;
        this.liveAudios = liveAudios;
        this.liveVideos = liveVideos;
        // All five lists must be non-null: addAll here and the size calls in liveCount throw
        // NullPointerException on null.
        todaySchedule.addAll(todayAudioSchedule);
        todaySchedule.addAll(todayVideoSchedule);
    }

    public List<Article> getLiveBlogs() { return liveBlogs; }
    public List<LiveAudio> getLiveAudios() { return liveAudios; }
    public List<LiveVideo> getLiveVideos() { return liveVideos; }
    public List<Media> getTodaySchedule() { return todaySchedule; }

    private int liveCount() {
        return liveBlogs.size() + liveAudios.size() + liveVideos.size();
    }

    public boolean hasLive() { return liveCount() > 0; }
    /**
     * Counts across all three kinds: one live blog with no live audio or video gives 1 + 0 + 0 =
     * 1, true; one audio plus one video gives 2, false.
     */
    public boolean hasSingleLive() { return liveCount() == 1; }
    public boolean hasScheduler() { return !todaySchedule.isEmpty(); }
    public boolean isEmpty() { return !hasLive() && !hasScheduler(); }
}
