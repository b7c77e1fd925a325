package org.pritetix.model;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import app.log.Logger;

import api.ApiClient;

import ma.l_2;
import ma.o_2;
import ma.s_2;

import cache.BookKeys;

import app.content.AppUpdateChecker;
import app.content.LiveRepository;
import app.content.ShowWatchRepository;
import app.content.SixWayCombiner;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.database.RxPaper;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

import app.log.ErrorFormatter;

import retrofit2.Response;

public abstract class MediaRepository {

    /**
     * Get audio clips
     */
    public static l_2 getAudioClips2(int audioCount) {
        return getServiceAudioClips(null, audioCount);
    }

    public static l_2 getServiceAudioClips(Service service, int audioCount) {
        l_2 obs = ApiClient.getRestAdapter(service).getAudioClips(audioCount)
            .Y(e -> emptyAudioClipsError((Throwable) e));

        return obs;
    }

    private static List emptyAudioClipsError(Throwable throwable) {
        return new ArrayList();
    }

    /**
     * A null date falls back to the undated request; otherwise the request is anchored to the
     * start of that day as a UTC timestamp.
     */
    public static l_2 getAudioClipsOnDate(int audioCount, Date date) {
        return date == null
            ? getAudioClips2(audioCount)
            : ApiClient.getRestAdapter()
            .getAudioClips(audioCount, DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(date)))
            .Y(e -> nullAudioClipsError((Throwable) e));
    }

    /**
     * This branch maps errors to null rather than an empty list, so callers of the dated request
     * must handle a null list.
     */
    private static List nullAudioClipsError(Throwable throwable) {
        return null;
    }

    /**
     * Items are kept only when their pub date falls on the same day as the requested date, then
     * ordered by pub date ascending.
     */
    public static s_2 getVideoSchedule(Date date) {
        String tstamp = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(date));

        return ApiClient.getRestAdapter().getVideoScheduler(tstamp)
            .Y(e -> emptyVideoScheduleError((Throwable) e))
            .F(list -> l_2.N((Iterable) list))
            .B(video -> isVideoOnDate(date, (Video) video))
            .p(m -> ((Media) m).getId())
            .F(video -> resolveLiveVideo((Video) video))
            .p0((Comparator<Video>) (a, b) -> compareVideoByPubDate(a, b))
            .e((videos) -> removeSquaredVideos((List) videos));
    }

    private static List emptyVideoScheduleError(Throwable throwable) {
        return new ArrayList();
    }

    public static l_2 getAudioSchedule(Date date) {
        String tstamp = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(date));
        return ApiClient.getRestAdapter().getAudioScheduler(tstamp)
            .Y(e -> emptyAudioScheduleError((Throwable) e))
            .F(list -> l_2.N((Iterable) list))
            .B(audio -> isAudioOnDate(date, (Audio) audio))
            .p(m -> ((Media) m).getId())
            .F(audio -> resolveLiveAudio((Audio) audio))
            .p0((Comparator<Audio>) (a, b) -> compareAudioByPubDate(a, b))
            .k();
    }

    private static List emptyAudioScheduleError(Throwable throwable) {
        return new ArrayList();
    }

    public static l_2 getTodayAudioSchedule() {
        return getAudioSchedule(new Date());
    }

    public static l_2 getTodayVideoSchedule() {
        return getVideoSchedule(new Date())
            .e((videos) -> removeSquaredVideos((List) videos))
            .k();
    }

    /**
     * Sorts oldest first; getPubDate must be non-null on both items.
     */
    private static int compareAudioByPubDate(Audio audio1, Audio audio2) {
        return audio1.getPubDate().compareTo(audio2.getPubDate());
    }

    /**
     * Sorts oldest first; getPubDate must be non-null on both items.
     */
    private static int compareVideoByPubDate(Video video1, Video video2) {
        return video1.getPubDate().compareTo(video2.getPubDate());
    }

    private static boolean isAudioOnDate(Date date, Audio audio) {
        return DateTimeUtils.isSameDay(audio.getPubDate(), date);
    }

    private static boolean isVideoOnDate(Date date, Video video) {
        return DateTimeUtils.isSameDay(video.getPubDate(), date);
    }

    //update the audio instance to the live audio if available
    private static o_2 resolveLiveAudio(final Audio audio) {
        if (!DateTimeUtils.isRecentAudio(audio)) {
            return l_2.R(audio);
        }
        return l_2.t0(l_2.R(audio), LiveRepository.observeAudioStreamsByTube(audio.getTubeId()),
            (a, sl) -> {
                return toLiveAudio((Audio) a, (LiveFeed.LiveStream) sl);
            }).l(audio);
    }

    private static Audio toLiveAudio(Audio audio, LiveFeed.LiveStream stream) {
        return new LiveAudio(audio, stream);
    }

    //update the video instance to the live video if available
    private static o_2 resolveLiveVideo(final Video video) {
        if (!DateTimeUtils.isRecentVideo(video)) {
            return l_2.R(video);
        }
        return l_2.t0(l_2.R(video), LiveRepository.observeVideoStreamsByTube(video.getTubeId()),
            (a, sl) -> toLiveVideo((Video) a, (LiveFeed.LiveStream) sl)).l(video);
    }

    private static Video toLiveVideo(Video video, LiveFeed.LiveStream stream) {
        return new LiveVideo(video, stream);
    }

    public static l_2 getVideoClips2() {
        return ApiClient.getRestAdapter()
                .getVideoClips()
                .S(list -> removeSquaredVideos((List) list))
                .Y(e -> emptyVideoListError((Throwable) e));
    }

    private static List emptyVideoListError(Throwable throwable) {
        return new ArrayList();
    }

    /**
     * A null date falls back to getNewscastVideoClips with the same count; otherwise the request
     * starts at the beginning of that day in UTC.
     */
    public static l_2 getVideoClipsOnDate(int videoCount, Date date) {
        return date == null
            ? getNewscastVideoClips(videoCount)
            : ApiClient.getRestAdapter()
            .getVideoClips(videoCount, DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(date)))
            .S(list -> removeSquaredVideos((List) list))
            .Y(e -> emptyVideoClipsRangeError((Throwable) e));
    }

    private static List emptyVideoClipsRangeError(Throwable throwable) {
        return new ArrayList();
    }

    public static l_2 getNewscastVideoClips(int videoCount) {

        return ApiClient.getRestAdapter().getVideoClips(videoCount)
                .S(list -> removeSquaredVideos((List) list))
                .Y(e -> emptyVideoListErrorUnused((Throwable) e));
    }

    private static List emptyVideoListErrorUnused(Throwable throwable) {
        return new ArrayList();
    }

    /**
     * Each of the six sources has its own Throwable handler returning an empty ApiResult or list,
     * and SixWayCombiner receives them in this fixed order.
     */
    public static l_2 getMediaFeed() {
        return l_2.r0(
            LiveRepository.observeLiveVideos().S(ApiResult::new).Y(e -> emptyLiveVideosError((Throwable) e)),
            LiveRepository.observeLiveAudios().S(ApiResult::new).Y(e -> emptyLiveAudiosError((Throwable) e)),
            getVideoClips2().S(ApiResult::new).Y(e -> emptyVideoClipsResultError((Throwable) e)),
            getVideoShowsWithProgramPage().Y(e -> emptyVideoShowsError((Throwable) e)),
            getAudioShowsWithProgramPage().Y(e -> emptyAudioShowsError((Throwable) e)),
            getMostPopularVideos().k().S(ApiResult::new).Y(e -> emptyMostPopularResultError((Throwable) e)),
            new SixWayCombiner());
    }

    private static ApiResult emptyLiveVideosError(Throwable throwable) {
        return new ApiResult(null);
    }

    private static ApiResult emptyLiveAudiosError(Throwable throwable) {
        return new ApiResult(null);
    }

    private static ApiResult emptyVideoClipsResultError(Throwable throwable) {
        return new ApiResult(null);
    }

    private static ApiResult emptyMostPopularResultError(Throwable throwable) {
        return new ApiResult(null);
    }

    /**
     * VIDEO and AUDIO pick their own source; any other filter value reads all unfinished media.
     */
    public static l_2 getContinueWatchingItems(ContinueWatchingItemViewModel.ICallback callback, ItemFilter filter) {
        final l_2 o;
        switch (filter) {
            case VIDEO:
                o = getUnfinishedVideo();
                break;
            case AUDIO:
                o = getUnfinishedAudio();
                break;
            default:
                o = getAllUnfinished();
        }

        return o
            .F(list -> l_2.N((Iterable) list))
            .S(p -> newContinueWatchingItem(callback, (MediaProgressWrapper) p))
            .n0()
            .k()
            .u((list) -> addPlaceholderItem((List) list));
    }

    private static ContinueWatchingItemViewModel newContinueWatchingItem(ContinueWatchingItemViewModel.ICallback callback, MediaProgressWrapper p) {
        return new ContinueWatchingItemViewModel(
            p,
            callback
        );
    }

    /**
     * The extra no-argument item is appended only after real entries, so an empty list stays empty
     * and shows no placeholder.
     */
    private static void addPlaceholderItem(List list) {
        if (!list.isEmpty()) {
            list.add(new ContinueWatchingItemViewModel());
        }
    }

    public static l_2 getUnfinishedAudio() {
        return getUnfinishedAudioLimited(0);
    }

    public static l_2 getUnfinishedVideo() {
        return getUnfinishedVideoLimited(0);
    }


    /**
     * A limit of 0 means no limit; the limit is applied after filtering, so it counts only audio
     * entries.
     */
    public static l_2 getUnfinishedAudioLimited(int limit) {
        l_2 o = getAllUnfinished()
            .F(list -> l_2.N((Iterable) list))
            .B(p -> isAudioProgress((MediaProgressWrapper) p));
        if (limit != 0) {
            o = o.l0(limit);
        }
        return o
            .n0()
            .k();
    }

    /**
     * A limit of 0 means no limit; the limit is applied after filtering, so it counts only video
     * entries.
     */
    public static l_2 getUnfinishedVideoLimited(int limit) {
        l_2 o = getAllUnfinished()
            .F(list -> l_2.N((Iterable) list))
            .B(p -> isVideoProgress((MediaProgressWrapper) p));
        if (limit != 0) {
            o = o.l0(limit);
        }
        return o
            .n0()
            .k();
    }

    /**
     * Entries are sorted by last viewed time, newest first, so the limited getters keep the most
     * recent items.
     */
    public static l_2 getAllUnfinished() {
        return RxPaper.readAll("BOOK_UNFINISHED_MEDIAS")
            .F(list -> l_2.N((Iterable) list))
            .p0((Comparator<MediaProgressWrapper>) (a, b) -> compareByLastViewed(a, b))
            .k();
    }

    private static boolean isAudioProgress(MediaProgressWrapper p) {
        return p.getMedia().isAudio();
    }

    private static boolean isVideoProgress(MediaProgressWrapper p) {
        return p.getMedia().isVideo();
    }

    /**
     * The arguments are compared in reverse order to sort descending; getLastViewed must be
     * non-null on both.
     */
    private static int compareByLastViewed(MediaProgressWrapper o1, MediaProgressWrapper o2) {
        return o2.getLastViewed().compareTo(o1.getLastViewed());
    }

    public static l_2 saveProgress(MediaProgressWrapper p) {
        // Media counts as finished once progress plus finishedThreshold reaches 1, e.g. 0.92 + 0.1
        // = 1.02 deletes the entry while 0.85 + 0.1 = 0.95 stores it, so anything at about 90% or
        // more is dropped from the unfinished book.
        if (p.getProgress() + finishedThreshold >= 1f) {
            // media is finished, so remove from saved list
            return saveUnfinishedMedia(p.getMedia());
        } else {
            // The key is media type and id joined by a hyphen, e.g. "<type>-42", and must match
            // the key built in saveUnfinishedMedia so a finished item deletes the same entry it
            // was saved under.
            return RxPaper.write(
                "BOOK_UNFINISHED_MEDIAS",
                p.getMedia().getMediaType() + "-" + Integer.toString(p.getMedia().getId()),
                p
            );
        }
    }

    /**
     * Despite the name, this deletes the entry for this media from the unfinished book rather than
     * writing one.
     */
    public static l_2 saveUnfinishedMedia(Media media) {
        return RxPaper
            .delete(
                "BOOK_UNFINISHED_MEDIAS",
                media.getMediaType() + "-" + Integer.toString(media.getId())
            );
    }

    public static l_2 saveProgressNow(Media media, Float progress) {
        MediaProgressWrapper p = new MediaProgressWrapper(
            media,
            progress,
            new Date()
        );
        return saveProgress(p);
    }

    /**
     * The progress book is written after the unfinished book in every case, so a finished item
     * loses its unfinished entry but keeps its last progress value.
     */
    public static l_2 saveMediaProgress(Media media, Float progress) {
        return saveProgressNow(media, progress)
            .F(o -> saveMediaProgressRecord(media, progress, (Boolean) o));
    }

    private static o_2 saveMediaProgressRecord(Media article, Float progress, Boolean o) {
        return RxPaper.write(
            "BOOK_MEDIA_PROGRESS",
            article.getMediaType() + "-" + Integer.toString(article.getId()),
            progress);
    }

    private static final Float finishedThreshold = 0.1f;

    public static float getMediaProgress(final Media media) {
        return (Float) getSavedMediaProgress(media)
            .t(e -> logError((Throwable) e))
            .a();
    }

    /**
     * With no saved record the read falls back to 0.0F, so media never played reports zero
     * progress.
     */
    public static l_2 getSavedMediaProgress(Media media) {
        return RxPaper.read(
            "BOOK_MEDIA_PROGRESS",
            media.getMediaType() + "-" + Integer.toString(media.getId()),
            0.0F);
    }

    private static void logError(Throwable e) {
        Logger.log(ErrorFormatter.format(e));
    }

    /**
     * Articles without a video are dropped before the squared-video filter runs.
     */
    public static s_2 getVideoArticles(String query) {
        return ArticleModel.searchArticlesOfType(query, ArticleModel.FilterType.VIDEO)
            .F(list -> l_2.N((Iterable) list))
            .S(a -> ((Article) a).getArticleVideo())
            .B(v -> isVideoAvailable((Video) v))
            .n0()
            .e((videos) -> removeSquaredVideos((List) videos));
    }

    private static boolean isVideoAvailable(Video v) {
        return v != null;
    }

    public static s_2 getAudioArticles(String query) {
        return ArticleModel.searchArticlesOfType(query, ArticleModel.FilterType.AUDIO)
            .F(formKeysList -> l_2.N((Iterable) formKeysList))
            .F(a -> getAudioClipsForArticle((Article) a))
            .n0();
    }

    private static o_2 getAudioClipsForArticle(Article a) {
        return getAudioClipById(a.getId());
    }

    public static l_2 getAudioClipById(int id) {
        return ApiClient.getRestAdapter()
                .getAudioClipDetail(id)
                .F(aL -> l_2.N((Iterable) aL))
                .Y(e -> nullAudioOnError((Throwable) e));

    }

    private static Audio nullAudioOnError(Throwable throwable) {
        return null;
    }

    // squared videos are left out until the cut-off date
    private static List removeSquaredVideos(List videos) {
        // Before the cut-off a new list without squared videos is returned; from the cut-off on,
        // the same list instance is returned unchanged.
        Date endDate = new GregorianCalendar(2018, 9, 17).getTime();
        Date nowDate = new Date();
        if (nowDate.before(endDate)) {
            List<Video> videoList = new ArrayList();
            for (Iterator iterator = videos.iterator(); iterator.hasNext(); ) {
                Video video = (Video) iterator.next();
                if (!video.isSquared()) {
                    videoList.add(video);
                }
            }
            return videoList;
        }
        return videos;
    }

    /**
     * The config is fetched twice: once for the newscast zone id, whose clips are narrowed to
     * videos from the last 3 hours, and once for the custom JSON used to restyle that video.
     */
    public static l_2 getNewscastVideo() {
        l_2 scl = AppUpdateChecker.fetchConfig()
            .F(r -> extractConfig((ApiResult) r))
            .S(c -> ((Config) c).getNewsCastZoneId())
            .F(id -> newsCastIdFromResult((ApiResult) id))
            .F(newsCastId -> getNewscastVideoClips((Integer) newsCastId))
            .F(list -> l_2.N((Iterable) list))
            .B(v -> isRecentVideo((Video) v))
            .D()
            .j();
        l_2 con = AppUpdateChecker.fetchConfig()
            .F(r -> extractConfigResult((ApiResult) r))
            .S(c -> ((Config) c).getCustomJson());
        return l_2
            .t0(
                scl, con,
                (a, b) -> applyCustomNewscast((Video) a, (Config.CustomJson) b)
            )
            .l(new ApiResult(null));
    }

    /**
     * This changes the video in place; each override is applied only when non-null, the intro goes
     * into the title and the custom title into the show title, and a null customJson leaves the
     * video as it was.
     */
    private static ApiResult applyCustomNewscast(Video v, Config.CustomJson customJson) {
        if (customJson != null) {
            if (customJson.getNewsCastImage() != null) {
                v.setImage(customJson.getNewsCastImage());
            }
            if (customJson.getNewsCastTitle() != null) {
                v.setShowTitle(customJson.getNewsCastTitle());
            }
            if (customJson.getNewsCastIntro() != null) {
                v.setTitle(customJson.getNewsCastIntro());
            }
        }
        return new ApiResult(v);
    }

    /**
     * A video is recent only if published strictly after now minus 3 hours, e.g. at 12:00 the
     * cut-off is 09:00 and a video published exactly at 09:00 is excluded.
     */
    private static boolean isRecentVideo(Video v) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, -3);
        boolean d = v.getPubDate().after(cal.getTime());

        return d;
    }

    /**
     * An empty result takes a separate branch instead of being cast, so getValue is only read when
     * a value is present.
     */
    private static o_2 newsCastIdFromResult(ApiResult r) {
        if (r.isEmpty()) {
            return l_2.y();
        } else {
            return l_2.R((Integer) r.getValue());
        }
    }

    private static o_2 extractConfigResult(ApiResult r) {
        if (r.isEmpty()) {
            return l_2.y();
        } else {
            return l_2.R((Config) r.getValue());
        }
    }

    private static o_2 extractConfig(ApiResult r) {
        if (r.isEmpty()) {
            return l_2.y();
        } else {
            return l_2.R((Config) r.getValue());
        }
    }

    public static l_2 getVideoShowCategories() {
        return getVideoShowsWithProgramPage()
            .F(list -> l_2.N((Iterable) list))
            .B(c -> isVideoShowCategory((Category) c))
            .n0()
            .k();
    }

    public static l_2 getAudioShowCategories() {
        return getAudioShowsWithProgramPage()
            .F(list -> l_2.N((Iterable) list))
            .B(c -> isAudioShowCategory((Category) c))
            .n0()
            .k();
    }

    /**
     * Passes false for video shows; isAudioShowCategory passes true.
     */
    private static boolean isVideoShowCategory(Category c) {
        return ShowWatchRepository.hasWatch(c, false);
    }

    private static boolean isAudioShowCategory(Category c) {
        return ShowWatchRepository.hasWatch(c, true);
    }

    public static l_2 getServiceVideoClips(Service service, int videoCount) {

        return ApiClient.getRestAdapter(service).getVideoClips(videoCount)
                .S(list -> removeSquaredVideos((List) list))
                .Y(e -> emptyServiceVideosError((Throwable) e));
    }

    private static List emptyServiceVideosError(Throwable throwable) {
        return new ArrayList();
    }

    /**
     * Only categories with a program page are kept.
     */
    public static l_2 getVideoShowsWithProgramPage() {
        return getVideoShows()
            .F(list -> l_2.N((Iterable) list))
            .B(c -> ((Category) c).hasProgramPage())
            .n0()
            .k();
    }

    public static l_2 getAudioShowsWithProgramPage() {
        return getAudioCategories()
            .F(list -> l_2.N((Iterable) list))
            .B(c -> ((Category) c).hasProgramPage())
            .n0()
            .k();
    }

    /**
     * Each category is wrapped in an ApiResult before this check, so getValue is a non-null
     * Category here; a match needs the category id to equal the media's show id.
     */
    private static boolean isProgramOfMedia(final Media m, ApiResult r) {
        final Category c = (Category) r.getValue();
        return c.getId() == m.getShowId();
    }

    /**
     * Audio media is matched against audio shows and clips, anything else against video shows and
     * clips.
     */
    public static l_2 getContinueWatchingShows(final Media m) {
        return l_2.t0(
            (m.isAudio() ? getAudioShowsWithProgramPage() : getVideoShowsWithProgramPage())
                .F(list -> l_2.N((Iterable) list))
                .S(r -> new ApiResult(r))
                .B(r -> isProgramOfMedia(m, (ApiResult) r))
                .l(new ApiResult(null)),
            m.isAudio()
                ? getServiceAudioClips(m.getService(), m.getShowId())
                : getServiceVideoClips(m.getService(), m.getShowId()),
            (a, b) -> newMediaShowWrapper(m, (ApiResult) a, (List) b)
        );
    }

    private static MediaShowWrapper newMediaShowWrapper(Media m, ApiResult a, List l) {
        return new MediaShowWrapper(m, a, l);
    }

    public static s_2 getMostPopularVideos() {
        String tag = BookKeys.getTag("TAG_VIDEO_MOST_POPULAR_LIST");
        return ApiClient.getRestAdapter()
                .getMostPopular(tag, true, "v")
                .S(ApiResult::new)
                .Y(e -> emptyMostPopularError((Throwable) e))
                .F(ar -> mostPopularVideosFromResult((ApiResult) ar))
                .F(value -> listFromResult((ApiResult) value))
                .F(list -> l_2.N((Iterable) list))
                .S(a -> ((Article) a).getArticleVideo())
                .B(v -> isVideoPresent((Video) v))
                .n0()
                .e((videos2) -> removeSquaredVideos((List) videos2));
    }

    private static ApiResult emptyMostPopularError(Throwable e) {
        return new ApiResult(null);
    }

    /**
     * Unlike the show lists, an empty result here yields no list at all rather than an empty one.
     */
    private static o_2 listFromResult(ApiResult value) {
        if (value.isEmpty()) {
            return l_2.y();
        } else {
            return l_2.R((List) value.getValue());
        }
    }

    /**
     * The response is cached under the most-popular tag and list key before its video list is
     * wrapped in a new ApiResult.
     */
    private static o_2 mostPopularVideosFromResult(ApiResult r) {
        if (r.isEmpty()) {
            return l_2.y();
        }
        Response response = (Response) r.getValue();

        List videos = (List) BookKeys.cacheResponse(response, "TAG_VIDEO_MOST_POPULAR_LIST",
                BookKeys.defaultOptions(), "LIST_VIDEOS_MOST_POPULAR").D().c();

        return l_2.R(new ApiResult(videos));
    }

    private static boolean isVideoPresent(Video v) {
        return v != null;
    }

    /**
     * Get all Audio Categories
     */
    public static l_2 getAudioCategories() {
        return getAudioShowsFor(null);
    }

    public static l_2 getAudioShowsFor(Service service) {

        String tag = BookKeys.getTag("TAG_AUDIO_SHOW_LIST");
        return ApiClient.getRestAdapter(service)
            .getAudioZones(tag)
            .S(ApiResult::new)
            .Y(e -> emptyAudioZonesError((Throwable) e))
            .F(ar -> audioShowsFromResult((ApiResult) ar));
    }

    private static ApiResult emptyAudioZonesError(Throwable throwable) {
        return new ApiResult(null);
    }

    /**
     * An empty result becomes an empty list, not an absent value, so show lists never lack an
     * element; otherwise the response is cached under the audio show tag and list key.
     */
    private static o_2 audioShowsFromResult(ApiResult r) {
        if (r.isEmpty()) {
            return l_2.R(new ArrayList());
        }
        Response response = (Response) r.getValue();

        List categories = (List) BookKeys.cacheResponse(response, "TAG_AUDIO_SHOW_LIST",
                BookKeys.defaultOptions(), "LIST_AUDIO_SHOWS").D().c();

        return l_2.R(categories);
    }

    /**
     * Get all Video Categories
     */
    public static l_2 getVideoShows() {
        return getVideoShowsFor(null);
    }

    private static List emptyVideoShowsError(Throwable throwable) {
        return new ArrayList();
    }

    private static List emptyAudioShowsError(Throwable throwable) {
        return new ArrayList();
    }

    public static l_2 getVideoShowsFor(Service service) {
        String tag = BookKeys.getTag("TAG_VIDEO_SHOW_LIST");
        return ApiClient.getRestAdapter(service)
            .getVideoZones(tag)
            .S(ApiResult::new)
            .Y(e -> emptyVideoZonesError((Throwable) e))
            .F(ar -> videoShowsFromResult((ApiResult) ar));
    }

    private static ApiResult emptyVideoZonesError(Throwable throwable) {
        return new ApiResult(null);
    }

    /**
     * An empty result becomes an empty list, not an absent value; otherwise the response is cached
     * under the video show tag and list key.
     */
    private static o_2 videoShowsFromResult(ApiResult r) {
        if (r.isEmpty()) {
            return l_2.R(new ArrayList());
        }
        Response response = (Response) r.getValue();

        List categories = (List) BookKeys.cacheResponse(response, "TAG_VIDEO_SHOW_LIST",
                BookKeys.defaultOptions(), "LIST_VIDEO_SHOWS").D().c();

        return l_2.R(categories);
    }

    /**
     * Destroys the whole book, clearing the notified flag for every media id at once.
     */
    public static void clearNewscastNotified() {
        Paper.book("BOOK_NEWSCAST_NOTIFIED").destroy();
    }

    /**
     * The key is the id as a string and the value the id itself; only the key matters to
     * isNewscastNotified.
     */
    public static void markNewscastNotified(int mediaId) {
        Paper.book("BOOK_NEWSCAST_NOTIFIED").write(String.valueOf(mediaId), mediaId);
    }

    public static boolean isNewscastNotified(int mediaId) {
        return Paper.book("BOOK_NEWSCAST_NOTIFIED").exist(String.valueOf(mediaId));
    }
}
