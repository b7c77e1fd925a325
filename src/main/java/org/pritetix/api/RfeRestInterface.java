package org.pritetix.api;

import java.util.List;

import observable.ArticleObservables;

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

/**
 * Retrofit endpoints relative to the base URL. Calls returning Response expose status and headers,
 * which lets callers sending If-None-Match handle an empty 304 reply. Retrofit omits null header
 * and query values.
 */
public interface RfeRestInterface
{
    @GET( "breakingnews" )
    ArticleObservables<Response<List<Article>>> getBreakingNews(
            @Header("If-None-Match") String eTag,
            @Query( "mediadata" ) boolean mediaData );

    @GET( "search" )
    ArticleObservables<List<Article>> search( @Query( "q" ) String query, @Query( "mediadata" ) boolean mediaData );

    @GET( "search" )
    ArticleObservables<List<Article>> search( @Query( "q" ) String query, @Query( "mediadata" ) boolean mediaData, @Query("contenttype") int contentType );

    /**
     * The given URL replaces the endpoint path, so any test feed can be loaded.
     */
    @GET
    ArticleObservables<Response<List<Article>>> testingArticles(@Url String url );

    @GET( "articledetail" )
    ArticleObservables<Article> getArticleDetail( @Query( "articleid" ) int articleId );

    /**
     * html=128 is fixed in the path and combined with the articleid query.
     */
    @GET( "articledetail?html=128" )
    ArticleObservables<ArticleDetail> getNativeArticleDetail( @Query( "articleid" ) int articleId );

    @GET( "articles" )
    ArticleObservables<Response<List<Article>>> getArticles(@Header("If-None-Match") String eTag,  @Query( "zoneid" ) int zoneId, @Query( "mediadata" ) boolean mediaData );

    @GET( "latestvideos?mediadata=true" )
    ArticleObservables<Response<List<Article>>> getLatestVideos();

    @GET( "liveblogs" )
    ArticleObservables<Response<List<Article>>> getLiveBlogs(@Header("If-None-Match") String eTag);

    /**
     * Same endpoint as getTopStories, but it sends Cache-Control instead of an ETag.
     */
    @GET( "topstories" )
    ArticleObservables<Response<List<Article>>> getNeedProxy(@Header("Cache-Control") String header);

    @GET( "topstories" )
    ArticleObservables<Response<List<Article>>> getTopStories(@Header("If-None-Match") String eTag,  @Query( "mediadata" ) boolean mediaData );

    /**
     * mediadata is fixed to true here and a widget id is added, unlike the overload above.
     */
    @GET( "topstories?mediadata=true" )
    ArticleObservables<Response<List<Article>>> getTopStories(@Query( "widgetid" ) int widgetId);

    /**
     * programonly=0 is fixed in the path for both zone lists.
     */
    @GET( "audiozones?programonly=0" )
    ArticleObservables<Response<List<Category>>> getAudioZones(@Header("If-None-Match") String eTag);

    @GET( "videozones?programonly=0" )
    ArticleObservables<Response<List<Category>>> getVideoZones(@Header("If-None-Match") String eTag);

    @GET( "articlezones" )
    ArticleObservables<Response<List<Category>>> getArticleZones(@Header("If-None-Match") String eTag);

    @GET( "widget" )
    ArticleObservables<Response<List<Article>>> getEditorsChoice(@Header("If-None-Match") String eTag, @Query( "widgetid" ) int widgetId, @Query( "mediadata" ) boolean mediaData);

    @GET( "audioclips" )
    ArticleObservables<List<Audio>> getAudioClips( @Query( "zoneid" ) int zoneId );

    /**
     * utcDateTime is sent exactly as given; its format is not checked here.
     */
    @GET( "audioclips" )
    ArticleObservables<List<Audio>> getAudioClips( @Query( "zoneid" ) int zoneId, @Query( "utcdatetime" ) String utcDateTime );

    @GET( "audioclips" )
    ArticleObservables<List<Audio>> getAudioClipDetail( @Query( "audioid" ) int audioId );

    @GET( "audioscheduler" )
    ArticleObservables<List<Audio>> getAudioScheduler( @Query( "utcdatetime" ) String utcDateTime );

    @GET( "videoclips" )
    ArticleObservables<List<Video>> getVideoClips();

    @GET( "videoclips" )
    ArticleObservables<List<Video>> getVideoClips( @Query( "zoneid" ) int zoneId );

    @GET( "videoclips" )
    ArticleObservables<List<Video>> getVideoClips( @Query( "zoneid" ) int zoneId, @Query( "utcdatetime" ) String utcDateTime );

    @GET( "videoscheduler" )
    ArticleObservables<List<Video>> getVideoScheduler( @Query( "utcdatetime" ) String utcDateTime );

    @GET( "live?mediadata=true" )
    ArticleObservables<LiveFeed> getLiveFeed();

    @GET( "config" )
    ArticleObservables<Response<Config>> getConfig(@Header("If-None-Match") String eTag);

    @GET( "mostpopular" )
    ArticleObservables<Response<List<Article>>> getMostPopular( @Header("If-None-Match") String eTag, @Query( "mediadata" ) boolean mediaData );

    @GET( "mostpopular" )
    ArticleObservables<Response<List<Article>>> getMostPopular( @Header("If-None-Match") String eTag,  @Query( "mediadata" ) boolean mediaData, @Query("type") String type );

    @GET( "homescreen" )
    ArticleObservables<HomeScreenResponse> getHomeScreenArticles(@Query( "countperzone" ) int countPerZone);

    @GET( "homescreen2" )
    ArticleObservables<HomeScreen2Response> getHomeScreen();

    /**
     * All zone ids go in one zoneid value, formatted by the caller.
     */
    @GET( "homescreen" )
    ArticleObservables<HomeScreenResponse> getHomeScreenArticles(
            @Query( "zoneid" ) String zoneIdList,
            @Query( "countperzone") int countPerZone,
            @Query( "addbreakingnews" ) boolean addBreakingNews,
            @Query( "addtopstory" ) boolean addTopStory);

    /**
     * Asks only for extra widget content and an optional top story, with no zone list.
     */
    @GET( "homescreen" )
    ArticleObservables<HomeScreenResponse> getHomeScreenArticles(
            @Query( "addextrawidget") int addExtraWidget,
            @Query( "addtopstory" ) boolean addTopStory);

}
