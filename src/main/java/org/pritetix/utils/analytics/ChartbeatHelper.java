/*
 * Reports screen views and departures to the Chartbeat SDK's static Tracker for articles, media,
 * live streams, categories and fixed app screens. Each public track method builds a view id, calls
 * trackView, then sets the authors and sections Tracker holds. Views with no authors pass null,
 * which clears the previous article's authors. View ids are canonical URLs for articles and media,
 * or strings built from the preselected primary service's base URL for categories, live streams
 * and ChartbeatView screens, and the matching on...Left method must rebuild the same id. An
 * article or media item without a canonical URL, or an article without authors, is first fetched
 * in detail and tracked when the fetch delivers.
 */
package org.pritetix.utils.analytics;

import android.app.Application;
import android.content.Context;

import app.log.Logger;

import com.chartbeat.androidsdk.Tracker;

import java.util.Locale;
import java.util.stream.Collectors;

import org.pritetix.api.ApiClient;

import app.content.BookmarkRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Author;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;

/**
 * Holds no fields: the only state is what the static Tracker keeps, so any instance reports to the
 * same tracker.
 */
public class ChartbeatHelper {

    /**
     * Authors are the names of the article's authors in list order, and the section is the
     * article's category title lowercased for the service's locale.
     */
    private void trackArticleView(Context context, Article article) {
        trackView(context, identity(article.getCanonicalUrl()), article.getTitle());
        Tracker.setAuthors(article.getAuthors().stream()
                .map(Author::getName)
                .collect(Collectors.toList()));
        Tracker.setSections(sectionFor(context, article.getCategoryTitle(), article.getService()));
    }

    /**
     * Live views get a synthetic id built from the tube id, no authors and the fixed section
     * "live", whatever category the stream belongs to.
     */
    private void trackLiveView(Context context, Media liveMedia) {
        trackView(context, liveMediaViewId(liveMedia), liveMedia.getTitle());
        Tracker.setAuthors((String)null);
        Tracker.setSections("live");
    }

    private void trackMediaView(Context context, Media media) {
        trackView(context, identity(media.getCanonicalUrl()), media.getTitle());
        Tracker.setAuthors((String)null);
        Tracker.setSections(sectionFor(context, media.getShowTitle(), media.getService()));
    }

    /**
     * Every tracking path passes through here, so each reported view id is logged before it
     * reaches Tracker.
     */
    private void trackView(Context context, String viewId, String title) {
        Logger.d("CHARTBEAT - trackView(%s)", viewId);
        Tracker.trackView(context, viewId, title);
    }

    private void userLeftView(String viewId) {
        Logger.d("CHARTBEAT - userLeftView(%s)", viewId);
        Tracker.userLeftView(viewId);
    }

    /**
     * Canonical links are used unchanged as view ids, so the same link must be passed when the
     * view is left.
     */
    private String identity(String cannonicalLink) {
        return cannonicalLink;
    }

    /**
     * With a base URL B and category id 42 the id is "B/z/42"; onCategoryLeft rebuilds it the same
     * way.
     */
    private String categoryViewId(Category category) {
        return String.format(Locale.ENGLISH, "%s/z/%d", baseUrl(), category.getId());
    }

    /**
     * The type comes from isVideo() and the tube id from the concrete class. Media that is neither
     * LiveVideo nor LiveAudio gets tube id 0, e.g. a LiveAudio with tube id 7 gives
     * "B/live/audio/7".
     */
    private String liveMediaViewId(Media liveMedia) {
        String type = liveMedia.isVideo() ? "video" : "audio";
        int tubeId = liveMedia instanceof LiveVideo ? ((LiveVideo) liveMedia).getTubeId() :
                liveMedia instanceof LiveAudio ? ((LiveAudio) liveMedia).getTubeId() :
                0;
        // Locale.ENGLISH keeps %d in ASCII digits whatever the device's default locale, so ids
        // stay identical across languages.
        return String.format(Locale.ENGLISH, "%s/live/%s/%d", baseUrl(), type, tubeId);
    }

    private static String baseUrl() {
        // Removes every "/mobapp2/" occurrence from the service URL, e.g. "X/mobapp2/" becomes
        // "X". Being static, it can be called from the ChartbeatView enum constants.
        return PrimaryRegionServices.getPreselectedPrimary().getServiceUrl().replace("/mobapp2/", "");
    }

    /**
     * A null title is logged and yields an empty section instead of failing.
     */
    private String sectionFor(Context context, String sectionTitle, Service service) {
        if(sectionTitle == null) {
            Logger.log("Could not get section from null zoneTitle");
            return "";
        }

        // Lowercasing uses the service's own locale, because case rules differ by language, e.g. a
        // Turkish locale turns "I" into the dotless "ı".
        Locale locale = UiUtils.resolveLocale(context, service.getServiceIsoLocale());

        return sectionTitle.toLowerCase(locale);
    }

    public static void init(Application application) {
        // Stopping first means a repeated init replaces the running tracker. The new setup reads
        // the Chartbeat domain of whichever primary service is preselected at call time.
        Tracker.stopTracker();
        Logger.d("CHARTBEAT - initializing %s - %s", "YOUR_CHARTBEAT_ACCOUNT_ID", PrimaryRegionServices.getPreselectedPrimary().getChartbeatDomain());
        Tracker.setupTracker("YOUR_CHARTBEAT_ACCOUNT_ID", PrimaryRegionServices.getPreselectedPrimary().getChartbeatDomain(), application);
    }

    /**
     * An article that is already bookmarked is saved again with the freshly fetched details. The
     * save runs asynchronously and its outcome, success or error, does not affect tracking, which
     * happens right away.
     */
    private void trackArticleWithBookmark(Context context, Article article) {
        if (BookmarkRepository.isArticleBookmarked(article)) {
            BookmarkRepository.saveArticleBookmark(article)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(ChartbeatHelper::onArticleBookmarked, ChartbeatHelper::onArticleBookmarkError);
        }
        trackArticleView(context, article);
    }

    private static void onArticleBookmarked(Bookmark bookmark) {
    }

    private static void onArticleBookmarkError(Throwable error) {
    }

    private static void onArticleDetailError(Throwable error) { }

    private void trackLiveMediaWithArticle(Media media, Context context, Article article) {
        // Copies the fetched article's canonical URL onto the media object itself, so the later
        // onMediaLeft call finds the same id that trackMediaView reports.
        media.setCanonicalUrl(article.getCanonicalUrl());
        if (BookmarkRepository.isMediaBookmarked(media)) {
            BookmarkRepository.saveMediaBookmark(media)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(ChartbeatHelper::onMediaBookmarked, ChartbeatHelper::onMediaBookmarkError);
        }
        trackMediaView(context, media);
    }

    private static void onMediaBookmarked(Bookmark bookmark) {
    }

    private static void onMediaBookmarkError(Throwable error) {
    }

    private static void onMediaDetailError(Throwable error) { }

    public void trackMedia(final Context context, final Media media) {
        // A stream counts as live when the media says so or when its live stream is a 24-hour one.
        boolean isLiveStream = media.isLive() ||
                (media instanceof LiveVideo && ((LiveVideo) media).getLiveStream().is24()) ||
                (media instanceof LiveAudio && ((LiveAudio) media).getLiveStream().is24());
        // A live item with tube id 0 is not tracked as live; it falls through to the canonical-URL
        // path like ordinary media.
        if (isLiveStream && media.getTubeId() != 0) {
            trackLiveView(context, media);
            return;
        }

        String canonicalUrl = media.getCanonicalUrl();
        // With a missing or empty canonical URL the article detail for the media id is fetched and
        // supplies the URL; otherwise the media is tracked at once.
        boolean shouldLoadExtraData = canonicalUrl == null || canonicalUrl.isEmpty();
        if (shouldLoadExtraData) {
            ApiClient.forService(media.getService()).getArticleDetail(media.getId())
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(article -> trackLiveMediaWithArticle(media, context, article), ChartbeatHelper::onMediaDetailError);
        } else {
            trackMediaView(context, media);
        }
    }

    /**
     * The screen's view id and title come from the enum constant, and its section is the
     * constant's fixed section, used as is.
     */
    public void trackChartbeatView(Context context, ChartbeatHelper.ChartbeatView chartbeatView) {
        trackView(context, chartbeatView.getViewId(), chartbeatView.getTitle());
        Tracker.setAuthors((String)null);
        Tracker.setSections(chartbeatView.getSection());
    }

    /**
     * The id uses the category id while the section is the category name lowercased, so renaming a
     * category changes its section but not its view id.
     */
    public void trackCategory(Context context, Category category) {
        trackView(context, categoryViewId(category), category.getName());
        Tracker.setAuthors((String)null);
        Tracker.setSections(sectionFor(context, category.getName(), category.getService()));
    }

    public void onChartbeatViewLeft(ChartbeatHelper.ChartbeatView chartbeatView) {
        userLeftView(chartbeatView.getViewId());
    }

    public void onCategoryLeft(Category category) {
        userLeftView(categoryViewId(category));
    }

    public void onArticleLeft(Article article) {
        // A null canonical URL reports no departure, but the authors are still cleared so they do
        // not carry over to the next view.
        if(article.getCanonicalUrl() != null) {
            userLeftView(identity(article.getCanonicalUrl()));
        }
        Tracker.setAuthors((String)null);
    }

    public void onMediaLeft(Media media) {
        // Unlike onArticleLeft, Tracker's authors are left untouched here; media views already set
        // them to null.
        if(media.getCanonicalUrl() != null) {
            userLeftView(identity(media.getCanonicalUrl()));
        }
    }

    public void trackArticle(final Context context, final Article article) {
        String canonicalUrl = article.getCanonicalUrl();
        // Details are fetched when the canonical URL is missing or empty or the author list is
        // empty. The fetched article replaces the one passed in for tracking, even if it still has
        // no authors.
        boolean shouldLoadExtraData = (canonicalUrl == null || canonicalUrl.isEmpty()) ||
                article.getAuthors().isEmpty();
        if (shouldLoadExtraData) {
            ApiClient.forService(article.getService()).getArticleDetail(article.getId())
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(mediaWithDetails -> trackArticleWithBookmark(context, mediaWithDetails), ChartbeatHelper::onArticleDetailError);
        } else {
            trackArticleView(context, article);
        }
    }

    /**
     * Fixed app screens, each with a path, a section, a title and a TV flag. TV constants reuse
     * phone paths and sections and differ only by their view-id suffix and title.
     */
    public enum ChartbeatView {
        Home                    ("home",                        "index",        "Home") {
            @Override
            public String getViewId() {
                // Home overrides the usual format and reports just the base URL with a trailing
                // slash, e.g. "B/".
                return String.format("%s/", baseUrl());
            }
        },
        Audio                 ("audio-page",                  "audio",        "Audio page"),
        Video                 ("video-page",                  "video",        "Video Page"),
        FavoriteAudio         ("favorite-audio-programs",     "favorites",    "Favorite audio programs"),
        FavoriteVideo         ("favorite-video-programs",     "favorites",    "Favorite video programs"),
        MyNewsDate            ("mynews-by-date",              "mynews",       "MyNews by date"),
        MyNewsCategory        ("mynews-by-category",          "mynews",       "MyNews by category"),
        Live                  ("live-streams",                "live",         "Live Streams"),
        Bookmarks             ("bookmarks",                   "bookmarks",    "Bookmarks"),
        ContinueWatching      ("continue-watching-pages",     "continue",     "Continue watching"),
        ContinueListening     ("continue-listening-pages",    "continue",     "Continue listening"),
        Search                ("search",                      "search",       "Search"),
        Settings              ("settings",                    "settings",     "Settings"),
        About                 ("about",                       "settings",     "About"),
        Terms                 ("terms-of-use",                "settings",     "Terms of Use"),
        Privacy               ("privacy-policy",              "settings",     "Privacy Policy"),
        TopStories            ("top-stories",                 "zone",         "Top stories"),
        BreakingNews          ("breaking-news",               "zone",         "Breaking news"),
        AudioPrograms         ("audio-programs",              "audio",        "All audio programs"),
        VideoPrograms         ("video-programs",              "video",        "All video programs"),
        AudioScheduler        ("audio-scheduler",             "audio",        "Audio scheduler"),
        VideoScheduler        ("video-scheduler",             "video",        "Video scheduler"),
        AudioBookmarks        ("audio-bookmarks",             "bookmarks",    "Bookmarked audio"),
        VideoBookmarks        ("video-bookmarks",             "bookmarks",    "Bookmarked video"),
        MyNewsSettings        ("mynews-settings",             "mynews",       "MyNews settings"),
        MyNewsSettingsLanguage("mynews-settings-language",    "mynews",       "MyNews language select"),
        MyNewsSettingsCategory("mynews-settings-category",    "mynews",       "MyNews category select"),
        MyNewsSettingsOrder   ("mynews-settings-order",       "mynews",       "MyNews category ordering"),
        ContinuePlaying       ("continue-playing",            "continue",     "Continue playing"),
        LatestVideos          ("latest-videos",               "video",        "Latest videos"),
        SettingsLanguage      ("settings-language",           "settings",     "Language selection"),
        SettingsRegion        ("settings-region",             "settings",     "Region selection"),

        /**
         * TvHome does not override getViewId, so its id is "B/index/home-screen-tv" rather than
         * the bare base URL.
         */
        TvHome                ("home", "index",     "TV - featured", true),
        TvVideo               ("video-page", "video",     "TV - shows", true),
        TvAudio               ("audio-page", "audio",     "TV - radio", true),
        TvBookmarks           ("bookmarks", "bookmarks", "TV - saved", true),
        TvSettings            ("settings", "settings",  "TV - settings", true),
        TvSearch              ("search", "search",    "TV - search", true),
        TvSettingsLanguage    ("settings-language", "settings",  "TV - language selection", true),
        TvSettingsRegion      ("settings-region", "settings",  "TV - region selection", true),
        TvSettingsAutoPlay    ("settings-autoplay", "settings",  "TV - autoplay setting", true),
        TvSettingsProxy       ("settings-proxy", "settings",  "TV - proxy setting", true),
        TvAbout               ("about", "settings",  "TV - about", true),
        TvPrivacy             ("privacy-policy", "settings",  "TV - Privacy Policy", true);

        private final String path;
        private final String section;
        private final String title;
        private final boolean isTv;

        ChartbeatView(String path, String section, String title) {
            this.path = path;
            this.section = section;
            this.title = title;
            this.isTv = false;
        }

        ChartbeatView(String path, String section, String title, boolean isTv) {
            this.path = path;
            this.section = section;
            this.title = title;
            this.isTv = isTv;
        }

        /**
         * The suffix keeps TV and phone ids apart even where path and section match, e.g.
         * "-screen" versus "-screen-tv".
         */
        private String getScreenSuffix() {
            if (isTv) {
                return "-screen-tv";
            } else {
                return "-screen";
            }
        }

        public String getSection() {
            return this.section;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Builds base, section, path and suffix, e.g. Settings gives "B/settings/settings-screen"
         * and TvSettings gives "B/settings/settings-screen-tv"; a null section drops that segment.
         */
        public String getViewId() {
            if(this.section == null) {
                return String.format("%s/%s%s", baseUrl(), this.path, this.getScreenSuffix());
            } else {
                return String.format("%s/%s/%s%s", baseUrl(), this.section, this.path, this.getScreenSuffix());
            }
        }
    }

}
