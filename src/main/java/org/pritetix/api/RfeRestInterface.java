/*
 * Declares the Retrofit endpoints for articles, zones, audio and video clips, schedules, the live
 * feed, config and home-screen data, each returned as an RxJava Observable. Paths are relative to
 * the base URL the Retrofit instance is built with. Methods that return a Response wrapper expose
 * the status code and headers. Callers of the If-None-Match variants need these to spot a 304 Not
 * Modified and read the new ETag; the other methods deliver only the parsed body.
 */
package org.pritetix.api;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.HomeScreen2Response;
import org.pritetix.model.entity.HomeScreenResponse;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.model.entity.Video;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RfeRestInterface
{
    /**
     * Retrofit leaves out a header whose value is null, so a null eTag makes an unconditional
     * request.
     */
    @GET( "breakingnews" )
    Observable<Response<List<Article>>> getBreakingNews(
            @Header("If-None-Match") String eTag,
            @Query( "mediadata" ) boolean mediaData );

    @GET( "search" )
    Observable<List<Article>> search( @Query( "q" ) String query, @Query( "mediadata" ) boolean mediaData );

    /**
     * Calls the same endpoint as the two-argument search and adds contenttype. A primitive int is
     * always sent, while a null String query would be left out by Retrofit.
     */
    @GET( "search" )
    Observable<List<Article>> search( @Query( "q" ) String query, @Query( "mediadata" ) boolean mediaData, @Query("contenttype") int contentType );

    @GET
    Observable<Response<List<Article>>> testingArticles(@Url String url );

    @GET( "articledetail" )
    Observable<Article> getArticleDetail( @Query( "articleid" ) int articleId );

    /**
     * The query written into the path is kept, and Retrofit appends articleid after it.
     */
    @GET( "articledetail?html=128" )
    Observable<ArticleDetail> getNativeArticleDetail( @Query( "articleid" ) int articleId );

    @GET( "articles" )
    Observable<Response<List<Article>>> getArticles(@Header("If-None-Match") String eTag,  @Query( "zoneid" ) int zoneId, @Query( "mediadata" ) boolean mediaData );

    @GET( "latestvideos?mediadata=true" )
    Observable<Response<List<Article>>> getLatestVideos();

    @GET( "liveblogs" )
    Observable<Response<List<Article>>> getLiveBlogs(@Header("If-None-Match") String eTag);

    /**
     * Calls the same topstories endpoint as getTopStories. It sends a caller-chosen Cache-Control
     * header in place of an ETag and has no mediadata parameter.
     */
    @GET( "topstories" )
    Observable<Response<List<Article>>> getNeedProxy(@Header("Cache-Control") String header);

    @GET( "topstories" )
    Observable<Response<List<Article>>> getTopStories(@Header("If-None-Match") String eTag,  @Query( "mediadata" ) boolean mediaData );

    @GET( "topstories?mediadata=true" )
    Observable<Response<List<Article>>> getTopStories(@Query( "widgetid" ) int widgetId);

    /**
     * programonly=0 is fixed in the path for both the audio and the video zone lists.
     */
    @GET( "audiozones?programonly=0" )
    Observable<Response<List<Category>>> getAudioZones(@Header("If-None-Match") String eTag);

    @GET( "videozones?programonly=0" )
    Observable<Response<List<Category>>> getVideoZones(@Header("If-None-Match") String eTag);

    @GET( "articlezones" )
    Observable<Response<List<Category>>> getArticleZones(@Header("If-None-Match") String eTag);

    @GET( "widget" )
    Observable<Response<List<Article>>> getEditorsChoice(@Header("If-None-Match") String eTag, @Query( "widgetid" ) int widgetId, @Query( "mediadata" ) boolean mediaData);

    @GET( "audioclips" )
    Observable<List<Audio>> getAudioClips( @Query( "zoneid" ) int zoneId );

    /**
     * Overloads of one endpoint differ only in the query parameters they send. utcDateTime is a
     * String, so Retrofit omits it when it is null.
     */
    @GET( "audioclips" )
    Observable<List<Audio>> getAudioClips( @Query( "zoneid" ) int zoneId, @Query( "utcdatetime" ) String utcDateTime );

    @GET( "audioclips" )
    Observable<List<Audio>> getAudioClipDetail( @Query( "audioid" ) int audioId );

    @GET( "audioscheduler" )
    Observable<List<Audio>> getAudioScheduler( @Query( "utcdatetime" ) String utcDateTime );

    @GET( "videoclips" )
    Observable<List<Video>> getVideoClips();

    @GET( "videoclips" )
    Observable<List<Video>> getVideoClips( @Query( "zoneid" ) int zoneId );

    @GET( "videoclips" )
    Observable<List<Video>> getVideoClips( @Query( "zoneid" ) int zoneId, @Query( "utcdatetime" ) String utcDateTime );

    @GET( "videoscheduler" )
    Observable<List<Video>> getVideoScheduler( @Query( "utcdatetime" ) String utcDateTime );

    @GET( "live?mediadata=true" )
    Observable<LiveFeed> getLiveFeed();

    @GET( "config" )
    Observable<Response<Config>> getConfig(@Header("If-None-Match") String eTag);

    @GET( "mostpopular" )
    Observable<Response<List<Article>>> getMostPopular( @Header("If-None-Match") String eTag, @Query( "mediadata" ) boolean mediaData );

    @GET( "mostpopular" )
    Observable<Response<List<Article>>> getMostPopular( @Header("If-None-Match") String eTag,  @Query( "mediadata" ) boolean mediaData, @Query("type") String type );

    @GET( "homescreen" )
    Observable<HomeScreenResponse> getHomeScreenArticles(@Query( "countperzone" ) int countPerZone);

    @GET( "homescreen2" )
    Observable<HomeScreen2Response> getHomeScreen();

    /**
     * This overload passes the zone ids as a single String together with the per-zone count and
     * the two flags. The other homescreen overloads send only the count, or an extra-widget count
     * with the top-story flag. homescreen2 is a separate endpoint with its own response type.
     */
    @GET( "homescreen" )
    Observable<HomeScreenResponse> getHomeScreenArticles(
            @Query( "zoneid" ) String zoneIdList,
            @Query( "countperzone") int countPerZone,
            @Query( "addbreakingnews" ) boolean addBreakingNews,
            @Query( "addtopstory" ) boolean addTopStory);

    @GET( "homescreen" )
    Observable<HomeScreenResponse> getHomeScreenArticles(
            @Query( "addextrawidget") int addExtraWidget,
            @Query( "addtopstory" ) boolean addTopStory);

}
