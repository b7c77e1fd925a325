/*
 * Gathers audio and video lists from the API client, the live repository and local Paper books,
 * and shapes them for screens: schedules, clip lists, show categories, a six-part media feed, a
 * newscast pick and continue-watching entries. Most network reads map errors to an empty list or
 * an ApiResult wrapping null, so callers get an emission instead of an error. Video lists pass
 * through removeSquaredVideos before they are returned. Playback progress lives in two books keyed
 * by media type, a hyphen and the id: one holds MediaProgressWrapper records for unfinished media,
 * the other the raw progress float. Show lists are cached through BookKeys and stamped with the
 * service they came from.
 */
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

import org.pritetix.api.ApiClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;

import app.content.BookKeys;

import app.content.AppUpdateChecker;
import app.content.LiveRepository;
import app.content.ShowWatchRepository;
import app.content.SixWayCombiner;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.database.RxPaper;
import app.content.ContentLists;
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

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class MediaRepository {

    /**
     * Get audio clips
     */
    public static Observable<List<Audio>> getAudioClips2(int audioCount) {
        return getServiceAudioClips(null, audioCount);
    }

    public static Observable<List<Audio>> getServiceAudioClips(Service service, int audioCount) {
        // Any failure of the request becomes an empty list, so subscribers see one empty emission
        // instead of onError.
        Observable obs = ApiClient.forService(service).getAudioClips(audioCount)
            .onErrorReturn(e -> emptyAudioClipsError(e));

        return obs;
    }

    private static List emptyAudioClipsError(Throwable throwable) {
        return new ArrayList();
    }

    public static Observable<List<Audio>> getAudioClipsOnDate(int audioCount, Date date) {
        // A null date falls back to the undated request. Otherwise the date is cut to the start of
        // its day and formatted as a UTC timestamp, so any time on the same day produces the same
        // query.
        return date == null
            ? getAudioClips2(audioCount)
            : ApiClient.instance()
            .getAudioClips(audioCount, DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(date)))
            .onErrorReturn(e -> nullAudioClipsError(e));
    }

    /**
     * This branch maps errors to an empty list, like the undated request.
     */
    private static List nullAudioClipsError(Throwable throwable) {
        return new ArrayList();
    }

    /**
     * Builds a day's video schedule. The API list is flattened and items not published on the
     * requested day are dropped. Duplicates by id keep their first occurrence, and recent items
     * may be swapped for live versions. The rest is sorted by publish date, earliest first, and
     * squared videos are filtered out. A failing request becomes an empty list, so the Single
     * succeeds with an empty list.
     */
    public static Single<List<Video>> getVideoSchedule(Date date) {
        String tstamp = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(date));

        return ApiClient.instance().getVideoScheduler(tstamp)
            .onErrorReturn(e -> emptyVideoScheduleError(e))
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(video -> isVideoOnDate(date, (Video) video))
            .distinct(m -> ((Media) m).getId())
            .flatMap(video -> resolveLiveVideo((Video) video))
            .toSortedList((Comparator<Video>) (a, b) -> compareVideoByPubDate(a, b))
            .map((videos) -> removeSquaredVideos((List) videos));
    }

    private static List emptyVideoScheduleError(Throwable throwable) {
        return new ArrayList();
    }

    /**
     * Same pipeline as getVideoSchedule but for audio and without the squared filter; the sorted
     * Single is turned back into an Observable that emits one list.
     */
    public static Observable<List<Audio>> getAudioSchedule(Date date) {
        String tstamp = DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(date));
        return ApiClient.instance().getAudioScheduler(tstamp)
            .onErrorReturn(e -> emptyAudioScheduleError(e))
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(audio -> isAudioOnDate(date, (Audio) audio))
            .distinct(m -> ((Media) m).getId())
            .flatMap(audio -> resolveLiveAudio((Audio) audio))
            .toSortedList((Comparator<Audio>) (a, b) -> compareAudioByPubDate(a, b))
            .toObservable();
    }

    private static List emptyAudioScheduleError(Throwable throwable) {
        return new ArrayList();
    }

    public static Observable<List<Audio>> getTodayAudioSchedule() {
        return getAudioSchedule(new Date());
    }

    public static Observable<List<Video>> getTodayVideoSchedule() {
        return getVideoSchedule(new Date())
            .map((videos) -> removeSquaredVideos((List) videos))
            .toObservable();
    }

    /**
     * Orders earlier publish dates first; toSortedList applies it once, after the whole flattened
     * stream has completed.
     */
    private static int compareAudioByPubDate(Audio audio1, Audio audio2) {
        return audio1.getPubDate().compareTo(audio2.getPubDate());
    }

    private static int compareVideoByPubDate(Video video1, Video video2) {
        return video1.getPubDate().compareTo(video2.getPubDate());
    }

    /**
     * Narrows the API response, which is queried only by a start-of-day timestamp, to items that
     * DateTimeUtils.isSameDay places on the requested day.
     */
    private static boolean isAudioOnDate(Date date, Audio audio) {
        return DateTimeUtils.isSameDay(audio.getPubDate(), date);
    }

    private static boolean isVideoOnDate(Date date, Video video) {
        return DateTimeUtils.isSameDay(video.getPubDate(), date);
    }

    //update the audio instance to the live audio if available
    private static ObservableSource resolveLiveAudio(final Audio audio) {
        // Only audio that DateTimeUtils.isRecentAudio accepts is looked up in the live repository;
        // older items pass through unchanged.
        if (!DateTimeUtils.isRecentAudio(audio)) {
            return Observable.just(audio);
        }
        // zip pairs the single audio with the first stream emitted for its tube id and then
        // completes, so at most one LiveAudio comes out. If the stream source completes without
        // emitting, defaultIfEmpty hands back the plain audio.
        return Observable.zip(Observable.just(audio), LiveRepository.observeAudioStreamsByTube(audio.getTubeId()),
            (a, sl) -> {
                return toLiveAudio(a, (LiveFeed.LiveStream) sl);
            }).defaultIfEmpty(audio);
    }

    private static Audio toLiveAudio(Audio audio, LiveFeed.LiveStream stream) {
        return new LiveAudio(audio, stream);
    }

    //update the video instance to the live video if available
    private static ObservableSource resolveLiveVideo(final Video video) {
        if (!DateTimeUtils.isRecentVideo(video)) {
            return Observable.just(video);
        }
        // Same pairing as resolveLiveAudio: the first live stream for the tube yields one
        // LiveVideo, and an empty stream source leaves the original video.
        return Observable.zip(Observable.just(video), LiveRepository.observeVideoStreamsByTube(video.getTubeId()),
            (a, sl) -> toLiveVideo(a, (LiveFeed.LiveStream) sl)).defaultIfEmpty(video);
    }

    private static Video toLiveVideo(Video video, LiveFeed.LiveStream stream) {
        return new LiveVideo(video, stream);
    }

    public static Observable<List<Video>> getVideoClips2() {
        // The squared filter runs before onErrorReturn, so an error from either the request or the
        // filter ends as an empty list.
        return ApiClient.instance()
                .getVideoClips()
                .map(list -> removeSquaredVideos((List) list))
                .onErrorReturn(e -> emptyVideoListError(e));
    }

    private static List emptyVideoListError(Throwable throwable) {
        return new ArrayList();
    }

    public static Observable<List<Video>> getVideoClipsOnDate(int videoCount, Date date) {
        // A null date falls back to getNewscastVideoClips with the same count. Otherwise the
        // request carries the start-of-day UTC timestamp, and squared videos are removed as in the
        // undated path.
        return date == null
            ? getNewscastVideoClips(videoCount)
            : ApiClient.instance()
            .getVideoClips(videoCount, DateTimeUtils.formatUtcTimestamp(DateTimeUtils.startOfDay(date)))
            .map(list -> removeSquaredVideos((List) list))
            .onErrorReturn(e -> emptyVideoClipsRangeError(e));
    }

    private static List emptyVideoClipsRangeError(Throwable throwable) {
        return new ArrayList();
    }

    public static Observable<List<Video>> getNewscastVideoClips(int videoCount) {

        return ApiClient.instance().getVideoClips(videoCount)
                .map(list -> removeSquaredVideos((List) list))
                .onErrorReturn(e -> emptyVideoListErrorUnused(e));
    }

    private static List emptyVideoListErrorUnused(Throwable throwable) {
        return new ArrayList();
    }

    public static Observable<ContentLists> getMediaFeed() {
        // Emits one ContentLists each time all six sources have an item, pairing them in order,
        // and SixWayCombiner merges them. Every source maps its own error to an ApiResult wrapping
        // null or an empty list, so one failing request does not fail the feed. If any source
        // completes without emitting, zip emits nothing.
        return Observable.zip(
            LiveRepository.observeLiveVideos().map(ApiResult::new).onErrorReturn(e -> emptyLiveVideosError(e)),
            LiveRepository.observeLiveAudios().map(ApiResult::new).onErrorReturn(e -> emptyLiveAudiosError(e)),
            getVideoClips2().map(ApiResult::new).onErrorReturn(e -> emptyVideoClipsResultError(e)),
            getVideoShowsWithProgramPage().onErrorReturn(e -> emptyVideoShowsError(e)),
            getAudioShowsWithProgramPage().onErrorReturn(e -> emptyAudioShowsError(e)),
            getMostPopularVideos().toObservable().map(ApiResult::new).onErrorReturn(e -> emptyMostPopularResultError(e)),
            new SixWayCombiner());
    }

    private static <T> ApiResult<T> emptyLiveVideosError(Throwable throwable) {
        // Wraps null in an ApiResult so the zip still receives an item for this slot.
        return new ApiResult<>(null);
    }

    private static <T> ApiResult<T> emptyLiveAudiosError(Throwable throwable) {
        return new ApiResult<>(null);
    }

    private static <T> ApiResult<T> emptyVideoClipsResultError(Throwable throwable) {
        return new ApiResult<>(null);
    }

    private static <T> ApiResult<T> emptyMostPopularResultError(Throwable throwable) {
        return new ApiResult<>(null);
    }

    public static Observable<List<ContinueWatchingItemViewModel>> getContinueWatchingItems(ContinueWatchingItemViewModel.ICallback callback, ItemFilter filter) {
        final Observable o;
        // VIDEO and AUDIO select the filtered progress lists; any other filter value takes every
        // unfinished record.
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

        // Flattens the chosen list, wraps each record with the shared callback and collects the
        // results again in the same order; toList emits a list even when there are no records.
        return o
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .map(p -> newContinueWatchingItem(callback, (MediaProgressWrapper) p))
            .toList()
            .toObservable()
            .doOnNext((list) -> addPlaceholderItem((List) list));
    }

    private static ContinueWatchingItemViewModel newContinueWatchingItem(ContinueWatchingItemViewModel.ICallback callback, MediaProgressWrapper p) {
        return new ContinueWatchingItemViewModel(
            p,
            callback
        );
    }

    /**
     * Mutates the emitted list: a non-empty list gains one extra view model, built with the
     * no-argument constructor, at its end, while an empty list stays empty.
     */
    private static void addPlaceholderItem(List list) {
        if (!list.isEmpty()) {
            list.add(new ContinueWatchingItemViewModel());
        }
    }

    public static Observable<List<MediaProgressWrapper>> getUnfinishedAudio() {
        return getUnfinishedAudioLimited(0);
    }

    public static Observable<List<MediaProgressWrapper>> getUnfinishedVideo() {
        return getUnfinishedVideoLimited(0);
    }


    /**
     * Keeps audio records from the newest-first unfinished list. A non-zero limit keeps only the
     * first limit matches; for example, a limit of 3 with five audio records yields the three most
     * recently viewed. Zero means no cap, and a negative limit is rejected by take.
     */
    public static Observable<List<MediaProgressWrapper>> getUnfinishedAudioLimited(int limit) {
        Observable o = getAllUnfinished()
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(p -> isAudioProgress((MediaProgressWrapper) p));
        if (limit != 0) {
            o = o.take(limit);
        }
        return o
            .toList()
            .toObservable();
    }

    /**
     * Video counterpart of getUnfinishedAudioLimited, with the same limit rules.
     */
    public static Observable<List<MediaProgressWrapper>> getUnfinishedVideoLimited(int limit) {
        Observable o = getAllUnfinished()
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(p -> isVideoProgress((MediaProgressWrapper) p));
        if (limit != 0) {
            o = o.take(limit);
        }
        return o
            .toList()
            .toObservable();
    }

    public static Observable<List<MediaProgressWrapper>> getAllUnfinished() {
        // Reads every record in the unfinished-media book and sorts the whole set newest first by
        // last-viewed date before emitting it as one list.
        return RxPaper.readAll("BOOK_UNFINISHED_MEDIAS")
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .toSortedList((Comparator<MediaProgressWrapper>) (a, b) -> compareByLastViewed(a, b))
            .toObservable();
    }

    private static boolean isAudioProgress(MediaProgressWrapper p) {
        return p.getMedia().isAudio();
    }

    private static boolean isVideoProgress(MediaProgressWrapper p) {
        return p.getMedia().isVideo();
    }

    private static int compareByLastViewed(MediaProgressWrapper o1, MediaProgressWrapper o2) {
        // The arguments are swapped relative to natural order, so later lastViewed dates sort
        // first.
        return o2.getLastViewed().compareTo(o1.getLastViewed());
    }

    public static Observable<Boolean> saveProgress(MediaProgressWrapper p) {
        // Treats media as finished once progress plus the threshold reaches 1. For example, 0.95
        // gives 1.05, which deletes the record, while 0.5 gives 0.6, which writes it. The key is
        // the media type, a hyphen and the id, the same key used by the delete and by the progress
        // book.
        if (p.getProgress() + finishedThreshold >= 1f) {
            // media is finished, so remove from saved list
            return saveUnfinishedMedia(p.getMedia());
        } else {
            return RxPaper.write(
                "BOOK_UNFINISHED_MEDIAS",
                p.getMedia().getMediaType() + "-" + Integer.toString(p.getMedia().getId()),
                p
            );
        }
    }

    public static Observable<Boolean> saveUnfinishedMedia(Media media) {
        // Deletes the unfinished-media record under the key saveProgress writes, which is how
        // finished media drop out of continue watching.
        return RxPaper
            .delete(
                "BOOK_UNFINISHED_MEDIAS",
                media.getMediaType() + "-" + Integer.toString(media.getId())
            );
    }

    public static Observable<Boolean> saveProgressNow(Media media, Float progress) {
        // Stamps the record with the current time as last viewed, which drives the newest-first
        // ordering.
        MediaProgressWrapper p = new MediaProgressWrapper(
            media,
            progress,
            new Date()
        );
        return saveProgress(p);
    }

    public static Observable<Boolean> saveMediaProgress(Media media, Float progress) {
        // Once the unfinished-record write or delete emits, the raw progress is written to the
        // progress book regardless of that Boolean, so finished media keep their progress value
        // there too.
        return saveProgressNow(media, progress)
            .flatMap(o -> saveMediaProgressRecord(media, progress, o));
    }

    private static ObservableSource<Boolean> saveMediaProgressRecord(Media article, Float progress, Boolean o) {
        return RxPaper.write(
            "BOOK_MEDIA_PROGRESS",
            article.getMediaType() + "-" + Integer.toString(article.getId()),
            progress);
    }

    /**
     * Margin added to the progress in saveProgress: anything within 0.1 of the end counts as
     * finished.
     */
    private static final Float finishedThreshold = 0.1f;

    public static float getMediaProgress(final Media media) {
        // Blocks the calling thread until the read emits. An error is logged by doOnError and then
        // rethrown by blockingFirst, and the Float result is unboxed to float.
        return (Float) getSavedMediaProgress(media)
            .doOnError(e -> logError((Throwable) e))
            .blockingFirst();
    }

    public static Observable getSavedMediaProgress(Media media) {
        // Reads the raw progress under the type-hyphen-id key, with 0.0F as the third argument to
        // RxPaper.read.
        return RxPaper.read(
            "BOOK_MEDIA_PROGRESS",
            media.getMediaType() + "-" + Integer.toString(media.getId()),
            0.0F);
    }

    private static void logError(Throwable e) {
        Logger.log(ErrorFormatter.format(e));
    }

    public static Single<List<Video>> getVideoArticles(String query) {
        // Searches video articles and takes each article's video, dropping articles that have
        // none; squared videos are then filtered from the collected list.
        return ArticleModel.searchArticlesOfType(query, ArticleModel.FilterType.VIDEO)
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .map(a -> ((Article) a).getArticleVideo())
            .filter(v -> isVideoAvailable((Video) v))
            .toList()
            .map((videos) -> removeSquaredVideos((List) videos));
    }

    private static boolean isVideoAvailable(Video v) {
        return v != null;
    }

    public static Single<List<Audio>> getAudioArticles(String query) {
        // Each found article's id is used to fetch its audio clip detail. flatMap merges these
        // requests, so the list order follows their emissions rather than the search order, and an
        // article whose request fails adds nothing.
        return ArticleModel.searchArticlesOfType(query, ArticleModel.FilterType.AUDIO)
            .flatMap(formKeysList -> Observable.fromIterable((Iterable) formKeysList))
            .flatMap(a -> getAudioClipsForArticle((Article) a))
            .toList();
    }

    private static ObservableSource getAudioClipsForArticle(Article a) {
        return getAudioClipById(a.getId());
    }

    public static Observable<Audio> getAudioClipById(int id) {
        // Flattens the detail response into single Audio items; any error is replaced by
        // completion with no items.
        return ApiClient.instance()
                .getAudioClipDetail(id)
                .flatMap(aL -> Observable.fromIterable((Iterable) aL))
                .onErrorResumeNext(e -> Observable.empty());

    }

    private static Audio nullAudioOnError(Throwable throwable) {
        return null;
    }

    // squared videos are left out until the cut-off date
    private static List<Video> removeSquaredVideos(List videos) {
        // The cut-off is rebuilt from fixed calendar fields in the default time zone on every
        // call.
        Date endDate = new GregorianCalendar(2018, 9, 17).getTime();
        Date nowDate = new Date();
        // Before the cut-off, a new list is built without squared videos. From the cut-off on, the
        // input list itself is returned unfiltered.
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

    public static Observable<ApiResult> getNewscastVideo() {
        // The config is fetched twice. The first fetch finds the newscast zone id, and that zone's
        // clips are searched for the first video published in the last three hours. The second
        // supplies the custom JSON whose newscast fields overwrite that video. zip needs both
        // sources, so with no config, no zone id or no recent video the result is a single
        // ApiResult wrapping null.
        Observable scl = AppUpdateChecker.fetchConfig()
            .flatMap(r -> extractConfig(r))
            .map(c -> ((Config) c).getNewsCastZoneId())
            .flatMap(id -> newsCastIdFromResult((ApiResult) id))
            .flatMap(newsCastId -> getNewscastVideoClips((Integer) newsCastId))
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(v -> isRecentVideo((Video) v))
            .firstElement()
            .toObservable();
        Observable con = AppUpdateChecker.fetchConfig()
            .flatMap(r -> extractConfigResult(r))
            .map(c -> ((Config) c).getCustomJson());
        return Observable
            .zip(
                scl, con,
                (a, b) -> applyCustomNewscast((Video) a, (Config.CustomJson) b)
            )
            .defaultIfEmpty(new ApiResult(null));
    }

    private static ApiResult applyCustomNewscast(Video v, Config.CustomJson customJson) {
        // Each custom field replaces the video's own value only when it is non-null; the intro
        // text goes to setTitle. The video is changed in place before being wrapped.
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

    private static boolean isRecentVideo(Video v) {
        // Steps back three hours from now: at 15:00, a video published at 12:30 counts and one
        // published at 11:59 does not.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, -3);
        boolean d = v.getPubDate().after(cal.getTime());

        return d;
    }

    private static ObservableSource newsCastIdFromResult(ApiResult r) {
        // The zone id arrives as an ApiResult; an empty one ends the chain without items,
        // otherwise its value is emitted as an Integer.
        if (r.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable.just((Integer) r.getValue());
        }
    }

    private static ObservableSource extractConfigResult(ApiResult r) {
        // Unwraps the Config or completes empty, which leaves the zip in getNewscastVideo without
        // a pair.
        if (r.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable.just((Config) r.getValue());
        }
    }

    private static ObservableSource extractConfig(ApiResult r) {
        // Same unwrap as extractConfigResult, used on the clip-lookup branch of getNewscastVideo.
        if (r.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable.just((Config) r.getValue());
        }
    }

    public static Observable<List<Category>> getVideoShowCategories() {
        // Keeps video shows with a program page for which ShowWatchRepository.hasWatch returns
        // true when given false; the audio variant passes true.
        return getVideoShowsWithProgramPage()
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(c -> isVideoShowCategory((Category) c))
            .toList()
            .toObservable();
    }

    public static Observable<List<Category>> getAudioShowCategories() {
        return getAudioShowsWithProgramPage()
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(c -> isAudioShowCategory((Category) c))
            .toList()
            .toObservable();
    }

    private static boolean isVideoShowCategory(Category c) {
        return ShowWatchRepository.hasWatch(c, false);
    }

    private static boolean isAudioShowCategory(Category c) {
        return ShowWatchRepository.hasWatch(c, true);
    }

    public static Observable<List<Video>> getServiceVideoClips(Service service, int videoCount) {

        // Clip list for a given service, with squared videos removed and any error turned into an
        // empty list.
        return ApiClient.forService(service).getVideoClips(videoCount)
                .map(list -> removeSquaredVideos((List) list))
                .onErrorReturn(e -> emptyServiceVideosError(e));
    }

    private static List emptyServiceVideosError(Throwable throwable) {
        return new ArrayList();
    }

    public static Observable<List<Category>> getVideoShowsWithProgramPage() {
        // getVideoShows emits an empty list on failure, so this filter also yields an empty list
        // rather than an error.
        return getVideoShows()
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(c -> ((Category) c).hasProgramPage())
            .toList()
            .toObservable();
    }

    public static Observable<List<Category>> getAudioShowsWithProgramPage() {
        return getAudioCategories()
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .filter(c -> ((Category) c).hasProgramPage())
            .toList()
            .toObservable();
    }

    private static boolean isProgramOfMedia(final Media m, ApiResult r) {
        // Inside getContinueWatchingShows, the ApiResult always wraps a Category from the show
        // list, so the cast holds there.
        final Category c = (Category) r.getValue();
        return c.getId() == m.getShowId();
    }

    public static Observable<MediaShowWrapper> getContinueWatchingShows(final Media m) {
        // Zips the show category matching the media's show id, or an ApiResult wrapping null when
        // none matches, with a clip list for the media's service, choosing audio or video by
        // m.isAudio(). zip uses only the first category emission, so if several categories share
        // the show id, the first wins. The show id is passed as the second argument of the clip
        // request.
        return Observable.zip(
            (m.isAudio() ? getAudioShowsWithProgramPage() : getVideoShowsWithProgramPage())
                .flatMap(list -> Observable.fromIterable((Iterable) list))
                .map(r -> new ApiResult(r))
                .filter(r -> isProgramOfMedia(m, (ApiResult) r))
                .defaultIfEmpty(new ApiResult(null)),
            m.isAudio()
                ? getServiceAudioClips(m.getService(), m.getShowId())
                : getServiceVideoClips(m.getService(), m.getShowId()),
            (a, b) -> newMediaShowWrapper(m, (ApiResult) a, (List) b)
        );
    }

    private static MediaShowWrapper newMediaShowWrapper(Media m, ApiResult a, List l) {
        return new MediaShowWrapper(m, a, l);
    }

    public static Single<List<Video>> getMostPopularVideos() {
        // Requests the most-popular list under the stored tag, caches the response through
        // BookKeys, and takes each article's video. Articles without a video are dropped and
        // squared videos are filtered. A failed request ends as an empty list, not an error.
        String tag = BookKeys.getTag("TAG_VIDEO_MOST_POPULAR_LIST");
        return ApiClient.instance()
                .getMostPopular(tag, true, "v")
                .map(ApiResult::new)
                .onErrorReturn(e -> emptyMostPopularError(e))
                .flatMap(ar -> mostPopularVideosFromResult((ApiResult) ar))
                .flatMap(value -> listFromResult((ApiResult) value))
                .flatMap(list -> Observable.fromIterable((Iterable) list))
                .map(a -> ((Article) a).getArticleVideo())
                .filter(v -> isVideoPresent((Video) v))
                .toList()
                .map((videos2) -> removeSquaredVideos((List) videos2));
    }

    private static <T> ApiResult<T> emptyMostPopularError(Throwable e) {
        return new ApiResult<>(null);
    }

    private static ObservableSource listFromResult(ApiResult value) {
        // An empty result completes without items, so toList downstream still emits an empty list.
        if (value.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable.just((List) value.getValue());
        }
    }

    private static ObservableSource mostPopularVideosFromResult(ApiResult r) {
        // Blocks until BookKeys.cacheResponse yields its first element, then wraps that list in an
        // ApiResult for listFromResult to unwrap.
        if (r.isEmpty()) {
            return Observable.empty();
        }
        Response response = (Response) r.getValue();

        List videos = (List) BookKeys.cacheResponse(response, "TAG_VIDEO_MOST_POPULAR_LIST",
                BookKeys.bookName(), "LIST_VIDEOS_MOST_POPULAR").firstElement().blockingGet();

        return Observable.just(new ApiResult(videos));
    }

    private static boolean isVideoPresent(Video v) {
        return v != null;
    }

    /**
     * Get all Audio Categories
     */
    public static Observable<List<Category>> getAudioCategories() {
        return getAudioShowsFor(null);
    }

    public static Observable<List<Category>> getAudioShowsFor(Service service) {

        String tag = BookKeys.getTag("TAG_AUDIO_SHOW_LIST");
        // Fetches audio zones for the service, caches and parses the response, and stamps each
        // category with a service; a failed request produces one empty list.
        return ApiClient.forService(service)
            .getAudioZones(tag)
            .map(ApiResult::new)
            .onErrorReturn(e -> emptyAudioZonesError(e))
            .flatMap(ar -> audioShowsFromResult((ApiResult) ar))
            .doOnNext(list -> setShowsService(service, (List) list));
    }

    /** The shows belong to the service they were fetched from (the preselected one when none is given). */
    private static void setShowsService(Service service, List shows) {
        // Mutates the categories in the emitted list in place, before subscribers receive it.
        for (Object show : shows) {
            ((Category) show).setService(service != null ? service : app.content.PrimaryRegionServices.getPreselectedPrimary());
        }
    }

    private static <T> ApiResult<T> emptyAudioZonesError(Throwable throwable) {
        return new ApiResult<>(null);
    }

    private static ObservableSource audioShowsFromResult(ApiResult r) {
        // An empty result becomes an empty list rather than a completion, so zips such as
        // getMediaFeed still get an item. Otherwise the Response is cached and its parsed list is
        // returned, blocking until cacheResponse emits.
        if (r.isEmpty()) {
            return Observable.just(new ArrayList());
        }
        Response response = (Response) r.getValue();

        List categories = (List) BookKeys.cacheResponse(response, "TAG_AUDIO_SHOW_LIST",
                BookKeys.bookName(), "LIST_AUDIO_SHOWS").firstElement().blockingGet();

        return Observable.just(categories);
    }

    /**
     * Get all Video Categories
     */
    public static Observable<List<Category>> getVideoShows() {
        return getVideoShowsFor(null);
    }

    private static List emptyVideoShowsError(Throwable throwable) {
        return new ArrayList();
    }

    private static List emptyAudioShowsError(Throwable throwable) {
        return new ArrayList();
    }

    public static Observable<List<Category>> getVideoShowsFor(Service service) {
        String tag = BookKeys.getTag("TAG_VIDEO_SHOW_LIST");
        // Video counterpart of getAudioShowsFor: the same tag lookup, error mapping, caching and
        // service stamping, but against the video zones.
        return ApiClient.forService(service)
            .getVideoZones(tag)
            .map(ApiResult::new)
            .onErrorReturn(e -> emptyVideoZonesError(e))
            .flatMap(ar -> videoShowsFromResult((ApiResult) ar))
            .doOnNext(list -> setShowsService(service, (List) list));
    }

    private static <T> ApiResult<T> emptyVideoZonesError(Throwable throwable) {
        return new ApiResult<>(null);
    }

    private static ObservableSource videoShowsFromResult(ApiResult r) {
        // Same empty-list fallback and blocking cache step as audioShowsFromResult, under the
        // video show keys.
        if (r.isEmpty()) {
            return Observable.just(new ArrayList());
        }
        Response response = (Response) r.getValue();

        List categories = (List) BookKeys.cacheResponse(response, "TAG_VIDEO_SHOW_LIST",
                BookKeys.bookName(), "LIST_VIDEO_SHOWS").firstElement().blockingGet();

        return Observable.just(categories);
    }

    public static void clearNewscastNotified() {
        // Removes every newscast-notified mark at once by destroying the whole book.
        Paper.book("BOOK_NEWSCAST_NOTIFIED").destroy();
    }

    public static void markNewscastNotified(int mediaId) {
        // Stores the id under its decimal string key; marking the same id again just overwrites
        // the entry.
        Paper.book("BOOK_NEWSCAST_NOTIFIED").write(String.valueOf(mediaId), mediaId);
    }

    public static boolean isNewscastNotified(int mediaId) {
        // Checks only whether the key exists, so a marked id stays notified until
        // clearNewscastNotified runs.
        return Paper.book("BOOK_NEWSCAST_NOTIFIED").exist(String.valueOf(mediaId));
    }
}
