/*
 * Builds analytics events from app entities and queues them in one static list that every thread
 * shares; flush() then writes them out. Each static method picks an event name, fills an
 * AnalyticsParams through the article, media or category helper, and hands it to send(), which
 * turns it into a map under the class lock. The instance methods only forward page, category,
 * article and media enter and leave calls to the one ChartbeatHelper that the shared instance
 * owns. init() passes the Application to ChartbeatHelper's static setup.
 */
package org.pritetix.utils.analytics;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.log.Logger;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

/**
 * App analytics. Each static method records one event: its name (the same name for the synonyms
 * that the phone, TV and the two playback stacks call) and the item it is about, as the
 * AnalyticsParams payload. Events wait in a batch until flush(). The instance methods, reached
 * through getInstance()/get(), hand page views and media sessions to Chartbeat.
 */
public class AnalyticsHelper {

    /**
     * The only value is other, so every share event carries the share type "other", taken from
     * name().
     */
    public enum SharePlatform { other }

    /**
     * Created once when the class loads, so getInstance() and get() return the same object and
     * every Chartbeat call goes through one ChartbeatHelper.
     */
    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();
    /**
     * Static batch shared by every caller. It is touched only inside static synchronized methods,
     * so adds, copies and flushes all hold the AnalyticsHelper class lock and never see a
     * half-updated list.
     */
    private static final List<HashMap<String, Object>> pending = new ArrayList<>();
    /**
     * Only INSTANCE exists, so every enter and leave call lands on this one object.
     */
    private final ChartbeatHelper chartbeat = new ChartbeatHelper();

    public static AnalyticsHelper getInstance() { return INSTANCE; }
    public static AnalyticsHelper get() { return INSTANCE; }

    /**
     * Only hands the Application to ChartbeatHelper. The event queue needs no setup here, and
     * send() works whether or not this has run.
     */
    public static void init(Application application) { ChartbeatHelper.init(application); }

    /** Sends the waiting events and empties the batch. */
    public static synchronized void flush() {
        // Each queued map goes to the debug log with the ANALYTICS prefix, in the order send()
        // added it. An empty batch logs nothing.
        for (HashMap<String, Object> event : pending) {
            Logger.d("ANALYTICS - %s", event);
        }
        // The batch is cleared after the loop and under the same lock as send(). An event from
        // another thread therefore waits until the loop ends and stays for the next flush; it is
        // not dropped unlogged.
        pending.clear();
    }

    /**
     * Returns a new list, so callers can iterate it without the lock while send() and flush()
     * change the batch. The maps inside are the same objects, not copies.
     */
    static synchronized List<HashMap<String, Object>> pendingEvents() { return new ArrayList<>(pending); }

    @SuppressWarnings("unchecked")
    private static synchronized void send(String event, AnalyticsParams params) {
        // The event name goes onto the payload last, then its map form is stored. Each call adds
        // exactly one entry, so two synonyms called for one action queue the event twice.
        pending.add(params.setTrackEventType(event).toParamMap());
    }

    /**
     * Gives each event a fresh payload, so fields set for one event never leak into the next.
     */
    private static AnalyticsParams params() { return new AnalyticsParams(); }
    /**
     * Fills the uid from the id, the headline from the title and the section from the category
     * title. A null article throws a NullPointerException before anything is queued.
     */
    private static AnalyticsParams article(Article article) { return params().setArticleUid(article.getId()).setHeadline(article.getTitle()).setSection(article.getCategoryTitle()); }
    /**
     * Puts the media id in the same uid field the article helper uses. Media type is "video" when
     * isVideo() is true and "audio" otherwise. A null media throws before anything is queued.
     */
    private static AnalyticsParams media(Media media) { return params().setArticleUid(media.getId()).setMediaName(media.getTitle()).setMediaType(media.isVideo() ? "video" : "audio"); }
    /**
     * Unlike the article and media helpers, this accepts null: a missing category gives a payload
     * with a null section instead of an exception.
     */
    private static AnalyticsParams category(Category category) { return params().setSection(category != null ? category.getName() : null); }
    /**
     * Turns a switch state into the app-events value: true gives "on" and false gives "off".
     */
    private static String flag(boolean enabled) { return enabled ? "on" : "off"; }

    /**
     * All the enter-style names here, trackViewResume included, forward to the same
     * trackChartbeatView call with the same arguments, so choosing one over another changes
     * nothing.
     */
    public void enterChartbeatView(Context context, ChartbeatHelper.ChartbeatView view) { chartbeat.trackChartbeatView(context, view); }
    public void startChartbeatView(Context context, ChartbeatHelper.ChartbeatView view) { chartbeat.trackChartbeatView(context, view); }
    public void startChartbeatTracking(Context context, ChartbeatHelper.ChartbeatView view) { chartbeat.trackChartbeatView(context, view); }
    public void startViewTracking(Context context, ChartbeatHelper.ChartbeatView view) { chartbeat.trackChartbeatView(context, view); }
    public void trackChartbeatView(Context context, ChartbeatHelper.ChartbeatView view) { chartbeat.trackChartbeatView(context, view); }
    public void trackViewResume(Context context, ChartbeatHelper.ChartbeatView view) { chartbeat.trackChartbeatView(context, view); }
    public void enterView(Context context, ChartbeatHelper.ChartbeatView view) { chartbeat.trackChartbeatView(context, view); }
    /**
     * All the leave-style names, trackViewPause included, forward to onChartbeatViewLeft, which
     * takes only the view and no Context.
     */
    public void leaveChartbeatView(ChartbeatHelper.ChartbeatView view) { chartbeat.onChartbeatViewLeft(view); }
    public void stopChartbeatView(ChartbeatHelper.ChartbeatView view) { chartbeat.onChartbeatViewLeft(view); }
    public void stopChartbeatTracking(ChartbeatHelper.ChartbeatView view) { chartbeat.onChartbeatViewLeft(view); }
    public void stopViewTracking(ChartbeatHelper.ChartbeatView view) { chartbeat.onChartbeatViewLeft(view); }
    public void onChartbeatViewLeft(ChartbeatHelper.ChartbeatView view) { chartbeat.onChartbeatViewLeft(view); }
    public void trackViewPause(ChartbeatHelper.ChartbeatView view) { chartbeat.onChartbeatViewLeft(view); }
    public void leaveView(ChartbeatHelper.ChartbeatView view) { chartbeat.onChartbeatViewLeft(view); }
    /**
     * The category start and resume names, the video show one included, go to trackCategory; the
     * matching leave and pause names below go to onCategoryLeft.
     */
    public void startCategoryTracking(Context context, Category category) { chartbeat.trackCategory(context, category); }
    public void trackCategory(Context context, Category category) { chartbeat.trackCategory(context, category); }
    public void trackVideoShowResume(Context context, Category category) { chartbeat.trackCategory(context, category); }
    public void stopCategoryTracking(Category category) { chartbeat.onCategoryLeft(category); }
    public void onCategoryLeft(Category category) { chartbeat.onCategoryLeft(category); }
    public void trackVideoShowPause(Category category) { chartbeat.onCategoryLeft(category); }
    /**
     * The article start, view and resume names share trackArticle; the stop, leave and pause names
     * share onArticleLeft.
     */
    public void startArticleTracking(Context context, Article article) { chartbeat.trackArticle(context, article); }
    public void trackArticleView(Context context, Article article) { chartbeat.trackArticle(context, article); }
    public void trackArticleResume(Context context, Article article) { chartbeat.trackArticle(context, article); }
    public void stopArticleTracking(Article article) { chartbeat.onArticleLeft(article); }
    public void leaveArticleView(Article article) { chartbeat.onArticleLeft(article); }
    public void trackArticlePause(Article article) { chartbeat.onArticleLeft(article); }
    /**
     * The playback start and stop names feed ChartbeatHelper's media tracking. They queue nothing
     * in the batch, unlike the media events below.
     */
    public void startMediaTracking(Context context, Media media) { chartbeat.trackMedia(context, media); }
    public void onPlaybackStarted(Context context, Media media) { chartbeat.trackMedia(context, media); }
    public void stopMediaTracking(Media media) { chartbeat.onMediaLeft(media); }
    public void onPlaybackStopped(Media media) { chartbeat.onMediaLeft(media); }

    /**
     * Share events read platform.name(), so a null platform throws. Article shares also carry the
     * uid, headline and section.
     */
    public static void shareArticle(Article article, SharePlatform platform) { send("share_article", article(article).setShareType(platform.name())); }
    public static void shareMedia(Media media, SharePlatform platform) { send("share_media", media(media).setShareType(platform.name())); }
    public static void shareText(SharePlatform platform) { send("share_text", params().setShareType(platform.name())); }
    /**
     * The overload is chosen by the argument's static type: an Article queues article_bookmarked
     * and a Media queues media_bookmarked.
     */
    public static void trackBookmark(Article article) { send("article_bookmarked", article(article)); }
    public static void trackBookmark(Media media) { send("media_bookmarked", media(media)); }
    public static void trackLiveFeedScreen(String section) { send("live_feed_screen", params().setSection(section)); }
    /**
     * All four strings go to their setters as given, null included.
     */
    public static void trackMenuOpened(String title, String name, String section, String contentType) { send("menu_opened", params().setPageTitle(title).setPageName(name).setSection(section).setContentType(contentType)); }
    public static void logArticleBookmarked(Article article) { send("article_bookmarked", article(article)); }
    /**
     * The authors string is sent as the byline along with the article fields; trackArticleView
     * queues the same event.
     */
    public static void logArticleView(Article article, String authors) { send("article_view", article(article).setByline(authors)); }
    public static void logBookmarkSaved(Media media) { send("media_bookmarked", media(media)); }
    /**
     * Events with no subject, like this one, carry only the event name on an otherwise empty
     * payload.
     */
    public static void logCategoriesConfirmed() { send("categories_confirmed", params()); }
    public static void logLanguagesNextClicked() { send("language_next_clicked", params()); }
    public static void logLanguagesSelectionShown() { send("languages_selection_shown", params()); }
    /**
     * The search methods send the keyword as given. The with-results and without-results names
     * reuse search_results and search_no_results, so once queued each pair can't be told apart.
     */
    public static void logSearchNoResults(String value) { send("search_no_results", params().setSearchKeyword(value)); }
    public static void logSearchResultClicked(String query, String title) { send("search_result_clicked", params().setSearchKeyword(query).setHeadline(title)); }
    public static void logSearchResults(String value) { send("search_results", params().setSearchKeyword(value)); }
    public static void logSearchWithResults(String value) { send("search_results", params().setSearchKeyword(value)); }
    public static void logSearchWithoutResults(String value) { send("search_no_results", params().setSearchKeyword(value)); }
    /**
     * A null category still queues show_checked, with a null section. The media type string comes
     * from the caller, not from any Media.
     */
    public static void logShowChecked(Category category, String mediaType) { send("show_checked", category(category).setMediaType(mediaType)); }
    public static void logShowWatch(Category category, String mediaType) { send("show_watch", category(category).setMediaType(mediaType)); }
    /**
     * Same event and payload as trackVideoPlay.
     */
    public static void logVideoPlay(Media media) { send("video_play", media(media)); }
    public static void logVideoShowView(Category category) { send("video_show_view", category(category)); }
    public static void trackAboutUs() { send("about_us", params()); }
    public static void trackAllShowsOpened() { send("all_shows_opened", params()); }
    public static void trackAppStart() { send("app_start", params()); }
    public static void trackArticleBookmark(Article article) { send("article_bookmarked", article(article)); }
    public static void trackArticleBookmarked(Article article) { send("article_bookmarked", article(article)); }
    public static void trackArticleView(Article article, String authors) { send("article_view", article(article).setByline(authors)); }
    public static void trackAudioBookmarks() { send("audio_bookmarks", params()); }
    /**
     * The completion names come in pairs: trackAudioComplete and trackAudioCompleted both queue
     * audio_complete, and the fifty percent and half names both queue audio_half.
     */
    public static void trackAudioComplete(Media media) { send("audio_complete", media(media)); }
    public static void trackAudioCompleted(Media media) { send("audio_complete", media(media)); }
    public static void trackAudioContinueList() { send("audio_continue_list", params()); }
    public static void trackAudioFiftyPercent(Media media) { send("audio_half", media(media)); }
    public static void trackAudioHalf(Media media) { send("audio_half", media(media)); }
    /**
     * Ten, half and ninety percent each have their own event name. Nothing here checks that they
     * arrive in order or only once.
     */
    public static void trackAudioNinetyPercent(Media media) { send("audio_ninety_percent", media(media)); }
    public static void trackAudioOpened() { send("audio_opened", params()); }
    public static void trackAudioPaused(Media media) { send("audio_paused", media(media)); }
    public static void trackAudioPlay(Media media) { send("audio_play", media(media)); }
    public static void trackAudioPlaying(Media media) { send("audio_playing", media(media)); }
    public static void trackAudioSchedule() { send("audio_schedule", params()); }
    public static void trackAudioScreen() { send("audio_screen", params()); }
    public static void trackAudioShowEpisodes(Category category) { send("audio_show_episodes", category(category)); }
    public static void trackAudioShowNoEpisodes() { send("audio_show_no_episodes", params()); }
    public static void trackAudioStart(Media media) { send("audio_start", media(media)); }
    public static void trackAudioTenPercent(Media media) { send("audio_ten_percent", media(media)); }
    /**
     * Switch events put flag(enabled) into the app events, so turning auto download on queues
     * auto_download_toggle with "on".
     */
    public static void trackAutoDownloadToggle(boolean enabled) { send("auto_download_toggle", params().setAppEvents(flag(enabled))); }
    public static void trackAutoPlayChanged(Media media, boolean enabled) { send("auto_play_changed", media(media).setAppEvents(flag(enabled))); }
    /**
     * Calls setMediaType a second time, with the value from the audio flag instead of
     * media.isVideo(). For example, a video item with audio true is passed "audio" on that later
     * call. All three auto-play methods queue auto_play_changed.
     */
    public static void trackAutoPlayToggle(Media media, boolean audio, boolean enabled) { send("auto_play_changed", media(media).setMediaType(audio ? "audio" : "video").setAppEvents(flag(enabled))); }
    /**
     * No media here, so this auto_play_changed payload has no uid, name or type, only the on or
     * off value.
     */
    public static void trackAutoplayChanged(boolean enabled) { send("auto_play_changed", params().setAppEvents(flag(enabled))); }
    /**
     * Adds the caller's section to the media fields; media() sets no section itself.
     */
    public static void trackBackToShows(Media media, String section) { send("back_to_shows", media(media).setSection(section)); }
    /**
     * Every media bookmark name, here and below, queues media_bookmarked with the media payload.
     */
    public static void trackBookmarkAdded(Media media) { send("media_bookmarked", media(media)); }
    public static void trackBookmarkSaved(Media media) { send("media_bookmarked", media(media)); }
    public static void trackBookmarking(Media media) { send("media_bookmarked", media(media)); }
    public static void trackBookmarksScreen() { send("bookmarks_screen", params()); }
    public static void trackCategoriesOrderScreen() { send("categories_order_screen", params()); }
    public static void trackCategoriesSelectScreen() { send("categories_select_screen", params()); }
    public static void trackCategoryDeselected(Category category) { send("category_deselected", category(category)); }
    /**
     * The raw value is sent as the section, not wrapped in a Category.
     */
    public static void trackCategoryName(String value) { send("category_name", params().setSection(value)); }
    public static void trackCategorySelected(Category category) { send("category_selected", category(category)); }
    public static void trackContinueWatchingOpened() { send("continue_watching_opened", params()); }
    public static void trackDownload(Media media) { send("download", media(media)); }
    public static void trackEpisodesLoaded(Category category) { send("episodes_loaded", category(category)); }
    public static void trackFeedback() { send("feedback", params()); }
    public static void trackFirstLaunch() { send("first_launch", params()); }
    public static void trackFirstScreen() { send("first_screen", params()); }
    public static void trackGetStarted() { send("get_started", params()); }
    public static void trackHomeScreen() { send("home_screen", params()); }
    /**
     * Language events send the value as the language field.
     */
    public static void trackLanguageAdded(String value) { send("language_added", params().setLanguage(value)); }
    public static void trackLanguageChanged(String value) { send("language_changed", params().setLanguage(value)); }
    public static void trackLanguageNextClicked() { send("language_next_clicked", params()); }
    public static void trackLanguageRemoved(String value) { send("language_removed", params().setLanguage(value)); }
    public static void trackLanguageScreen() { send("language_screen", params()); }
    public static void trackLanguageSelected(String value) { send("language_selected", params().setLanguage(value)); }
    public static void trackLatestVideosScreen() { send("latest_videos_screen", params()); }
    /**
     * The live blog and live feed article events use the article helper, so a null article throws.
     */
    public static void trackLiveBlog(Article article) { send("live_blog", article(article)); }
    public static void trackLiveFeedArticleOpened(Article article) { send("live_feed_article_opened", article(article)); }
    public static void trackMediaBookmark(Media media) { send("media_bookmarked", media(media)); }
    public static void trackMediaBookmarked(Media media) { send("media_bookmarked", media(media)); }
    public static void trackMediaPlay(Media media, String section) { send("media_play", media(media).setSection(section)); }
    public static void trackMoreEpisodes(Media media, String section) { send("more_episodes", media(media).setSection(section)); }
    public static void trackMyNewsScreen() { send("my_news_screen", params()); }
    public static void trackMyShowsList() { send("my_shows_list", params()); }
    public static void trackMyShowsOpened() { send("my_shows_opened", params()); }
    public static void trackNextVideoPlayed(Media media) { send("next_video_played", media(media)); }
    public static void trackNoEpisodes() { send("no_episodes", params()); }
    /**
     * For example, a refused permission queues notification_permission with "off".
     */
    public static void trackNotificationPermission(boolean enabled) { send("notification_permission", params().setAppEvents(flag(enabled))); }
    public static void trackNotificationsShown() { send("notifications_shown", params()); }
    public static void trackOfflineSave(Media media) { send("offline_save", media(media)); }
    public static void trackOkClicked() { send("ok_clicked", params()); }
    public static void trackOnboardingLanguageScreen() { send("onboarding_language_screen", params()); }
    public static void trackOnboardingLanguageSelected(String value) { send("onboarding_language_selected", params().setLanguage(value)); }
    public static void trackOnboardingRegionNext() { send("onboarding_region_next", params()); }
    public static void trackOnboardingRegionScreen() { send("onboarding_region_screen", params()); }
    /**
     * Region choices go into the language service field, not the language field; the plain and
     * settings region selections do the same.
     */
    public static void trackOnboardingRegionSelected(String value) { send("onboarding_region_selected", params().setLanguageService(value)); }
    public static void trackOnboardingStarted() { send("onboarding_started", params()); }
    public static void trackPause(Media media) { send("pause", media(media)); }
    /**
     * Gallery views carry the byline like article views, but under their own event name.
     */
    public static void trackPhotoGallery(Article article, String authors) { send("photo_gallery", article(article).setByline(authors)); }
    public static void trackPlay(Media media) { send("play", media(media)); }
    public static void trackPlayerClosed(Media media) { send("player_closed", media(media)); }
    public static void trackPrivacy() { send("privacy", params()); }
    public static void trackProxyAuto() { send("proxy_auto", params()); }
    public static void trackProxyOff() { send("proxy_off", params()); }
    public static void trackProxySettingsOpened() { send("proxy_settings_opened", params()); }
    public static void trackPushNotificationsToggle(boolean enabled) { send("push_notifications_toggle", params().setAppEvents(flag(enabled))); }
    public static void trackRegionScreen() { send("region_screen", params()); }
    public static void trackRegionSelected(String value) { send("region_selected", params().setLanguageService(value)); }
    public static void trackRegionSelectionOnboardingView() { send("region_selection_onboarding_view", params()); }
    public static void trackRegionSelectionSettingsView() { send("region_selection_settings_view", params()); }
    public static void trackReminderRemoved(Media media) { send("reminder_removed", media(media)); }
    public static void trackReminderSet(Media media) { send("reminder_set", media(media)); }
    public static void trackResetShowcase() { send("reset_showcase", params()); }
    public static void trackResumeClicked(Media media) { send("resume_clicked", media(media)); }
    /**
     * Same names and the same keyword field as the log-prefixed search methods.
     */
    public static void trackSearchNoResults(String value) { send("search_no_results", params().setSearchKeyword(value)); }
    public static void trackSearchOpened() { send("search_opened", params()); }
    public static void trackSearchResultClicked(String query, String title) { send("search_result_clicked", params().setSearchKeyword(query).setHeadline(title)); }
    public static void trackSearchResults(String value) { send("search_results", params().setSearchKeyword(value)); }
    public static void trackSearchScreen() { send("search_screen", params()); }
    public static void trackSearchWithResults(String value) { send("search_results", params().setSearchKeyword(value)); }
    public static void trackSearchWithoutResults(String value) { send("search_no_results", params().setSearchKeyword(value)); }
    public static void trackSecondScreen() { send("second_screen", params()); }
    public static void trackSeekBack(Media media) { send("seek_back", media(media)); }
    public static void trackSeekForward(Media media) { send("seek_forward", media(media)); }
    public static void trackSettingsOpened() { send("settings_opened", params()); }
    public static void trackSettingsRegionNext() { send("settings_region_next", params()); }
    public static void trackSettingsRegionSelected(String value) { send("settings_region_selected", params().setLanguageService(value)); }
    public static void trackSettingsScreen() { send("settings_screen", params()); }
    /**
     * trackShowCheck, trackShowChecked and logShowChecked queue identical show_checked events.
     */
    public static void trackShowCheck(Category category, String mediaType) { send("show_checked", category(category).setMediaType(mediaType)); }
    public static void trackShowChecked(Category category, String mediaType) { send("show_checked", category(category).setMediaType(mediaType)); }
    public static void trackShowsList() { send("shows_list", params()); }
    public static void trackStartOverClicked(Media media) { send("start_over_clicked", media(media)); }
    public static void trackTerms() { send("terms", params()); }
    /**
     * TV screens get their own tv_ prefixed names, separate from the phone screen events.
     */
    public static void trackTvAudioScreen() { send("tv_audio_screen", params()); }
    public static void trackTvAutoplayScreen() { send("tv_autoplay_screen", params()); }
    public static void trackTvBookmarksScreen() { send("tv_bookmarks_screen", params()); }
    public static void trackTvHome() { send("tv_home", params()); }
    public static void trackTvSettingsScreen() { send("tv_settings_screen", params()); }
    public static void trackTvVideoScreen() { send("tv_video_screen", params()); }
    public static void trackVideoBookmarks() { send("video_bookmarks", params()); }
    /**
     * The video completion and halfway names come in pairs like the audio ones: video_complete and
     * video_half each have two entry names.
     */
    public static void trackVideoComplete(Media media) { send("video_complete", media(media)); }
    public static void trackVideoCompleted(Media media) { send("video_complete", media(media)); }
    public static void trackVideoContinueList() { send("video_continue_list", params()); }
    public static void trackVideoFiftyPercent(Media media) { send("video_half", media(media)); }
    public static void trackVideoHalf(Media media) { send("video_half", media(media)); }
    public static void trackVideoNinetyPercent(Media media) { send("video_ninety_percent", media(media)); }
    public static void trackVideoPaused(Media media) { send("video_paused", media(media)); }
    public static void trackVideoPlay(Media media) { send("video_play", media(media)); }
    public static void trackVideoPlaying(Media media) { send("video_playing", media(media)); }
    public static void trackVideoScheduleScreen() { send("video_schedule_screen", params()); }
    public static void trackVideoScreen() { send("video_screen", params()); }
    public static void trackVideoSelected(Media media) { send("video_selected", media(media)); }
    public static void trackVideoStart(Media media) { send("video_start", media(media)); }
    public static void trackVideoTenPercent(Media media) { send("video_ten_percent", media(media)); }
}
