/*
 * Exercises ArticleModel, MediaRepository and PrimaryRegionServices under Robolectric against the
 * test server: category loading, prefetch, search, the daily audio schedule, media progress and
 * switching the service. Each test starts with ApiClient's cache cleared. Each ends with the
 * service of id 8 saved back as the preselected primary, so no test sees another's responses or
 * its choice of service. Most streams are read with blockingFirst. The schedule goes through
 * awaitFirst, which runs the main looper because that stream delivers there.
 */
package org.pritetix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.content.BookmarkRepository;
import app.content.PrimaryRegionServices;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.api.ApiClient;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;
import org.robolectric.RobolectricTestRunner;

/** The repositories' rules against the stand-in server (TestRfeApplication points the app at it): zone filter, search, schedule by date, progress, service. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void setUp() {
        // Cleared so that nothing ApiClient kept from an earlier test can answer this test's
        // requests.
        ApiClient.clearCache();
    }

    @After
    public void tearDown() {
        // Paper's books outlive a test's application: the default service comes back for the next test
        PrimaryRegionServices.savePreselectedPrimary(PrimaryRegionServices.findServiceByIdOrNull(8)).blockingFirst();
    }

    @Test
    public void aCategoryLoadsOnlyItsZonesArticlesFromItsService() {
        Service primary = PrimaryRegionServices.getPreselectedPrimary();
        CategoriesDataWrapper wrapper = ArticleModel.loadCategory(new Category(302, "Danube", primary)).blockingFirst();
        // The wrapper holds pairs, and the second item of the first pair is the article list of
        // the requested category.
        List<Article> articles = wrapper.getCategoryList().get(0).second;
        assertFalse(articles.isEmpty());
        for (Article article : articles) assertEquals(302, article.getCategoryId());
        assertTrue(articles.stream().anyMatch(a -> a.getTitle().startsWith("Danube river levels")));

        // the reserved ids load the breaking news and the top stories instead of a zone
        List<Article> breaking = ArticleModel.loadCategory(new Category(-1001, "", primary)).blockingFirst().getCategoryList().get(0).second;
        // The ids are compared as ordered lists, so the server's order of the articles is part of
        // what must match.
        assertEquals(List.of(1006), breaking.stream().map(Article::getId).collect(Collectors.toList()));
        List<Article> top = ArticleModel.loadCategory(new Category(-1002, "", primary)).blockingFirst().getCategoryList().get(0).second;
        assertEquals(List.of(1001, 1004, 1005), top.stream().map(Article::getId).collect(Collectors.toList()));
    }

    @Test
    public void aFailedDetailDoesNotStopThePrefetchOfTheNextArticles() {
        Service primary = PrimaryRegionServices.getPreselectedPrimary();
        Article kept = ArticleModel.loadCategory(new Category(302, "Danube", primary)).blockingFirst().getCategoryList().get(0).second.get(0);
        // an article the server doesn't hold: its detail answers 404
        Article gone = ApiClient.createGson().fromJson("{\"id\":1999,\"type\":\"a\",\"siteId\":8,\"title\":\"Withdrawn\"}", Article.class);
        // Both must count as native articles, the kind whose saved state the checks below read, or
        // those checks would prove nothing.
        assertTrue(gone.isNativeArticle() && kept.isNativeArticle());
        // Checked before the prefetch so that the later true result can only come from it.
        assertFalse(BookmarkRepository.isNativeArticleSaved(kept));
        // the home screen prefetches its articles one after the other
        ArticleModel.prefetchArticles(List.of(gone, kept)).test().awaitDone(10, TimeUnit.SECONDS)
                .assertNoErrors().assertComplete().assertValueCount(2);
        // Two values and no error mean the 404 for gone did not end the chain: kept was still
        // fetched and saved, and gone was not.
        assertTrue(BookmarkRepository.isNativeArticleSaved(kept));
        assertFalse(BookmarkRepository.isNativeArticleSaved(gone));
    }

    @Test
    public void searchReturnsTheArticlesThatMatchTheText() {
        @SuppressWarnings("unchecked")
        List<Article> hits = (List<Article>) ArticleModel.searchArticles("Danube").blockingFirst();
        assertFalse(hits.isEmpty());
        for (Article article : hits) {
            // Joining title and introduction lets one contains check accept a match in either
            // field.
            assertTrue((article.getTitle() + article.getIntroduction()).contains("Danube"));
        }
    }

    @Test
    public void theScheduleOfADayHoldsOnlyThatDaysItemsOldestFirst() throws InterruptedException {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // today's schedule waits for the live feed (recent items may be live), which the app loads as it starts
        List<Audio> today = awaitFirst(MediaRepository.getAudioSchedule(new Date()));
        List<Audio> before = awaitFirst(MediaRepository.getAudioSchedule(yesterday.getTime()));
        assertFalse(today.isEmpty());
        for (Audio audio : today) assertTrue(sameDay(audio.getPubDate(), new Date()));
        for (Audio audio : before) assertTrue(sameDay(audio.getPubDate(), yesterday.getTime()));
        // Each pubDate must be no earlier than the one before it, so equal times pass. Yesterday's
        // list may be empty, and it is checked only item by item.
        for (int i = 1; i < today.size(); i++) assertFalse(today.get(i).getPubDate().before(today.get(i - 1).getPubDate()));
    }

    @Test
    public void mediaJsonBecomesAudioOrVideoAndSavedProgressIsReadBack() {
        // The type field picks the Media subclass that Gson builds: "b" must give Audio and "v"
        // must give Video.
        Media played = ApiClient.createGson().fromJson("{\"id\":1101,\"type\":\"b\",\"title\":\"Morning Report\"}", Media.class);
        Media other = ApiClient.createGson().fromJson("{\"id\":1201,\"type\":\"v\",\"title\":\"Evening Show\"}", Media.class);
        assertTrue(played instanceof Audio);
        assertTrue(other instanceof org.pritetix.model.entity.Video);
        // A medium that was never saved reads 0. After 0.5 is saved for played, other must still
        // read 0, so progress is kept per medium.
        assertEquals(0f, MediaRepository.getMediaProgress(played), 0f);
        MediaRepository.saveMediaProgress(played, 0.5f).blockingFirst();
        assertEquals(0.5f, MediaRepository.getMediaProgress(played), 0f);
        assertEquals(0f, MediaRepository.getMediaProgress(other), 0f);
    }

    @Test
    public void switchingTheServiceLoadsTheOtherServicesContent() {
        Service other = PrimaryRegionServices.findServiceByIdOrNull(86);
        PrimaryRegionServices.savePreselectedPrimary(other).blockingFirst();
        // The client is reset after the new primary is saved, so the fetch below is made by a
        // client created after the switch.
        ApiClient.resetClient();
        // The stream emits ApiResult values, and get unwraps each one into the story list.
        @SuppressWarnings("unchecked")
        List<Article> top = (List<Article>) ArticleModel.fetchTopStories()
                .map(r -> ((org.pritetix.misc.ApiResult) r).get()).blockingFirst();
        assertEquals(86, PrimaryRegionServices.getPreselectedPrimary().getId());
        for (Article article : top) assertEquals(86, article.getService().getId());
    }

    /** The first item of a stream that the app delivers on the main thread, which this test thread runs. */
    private static <T> T awaitFirst(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        // Up to 1000 rounds of 10 ms, about ten seconds in all. Each round runs whatever the main
        // looper has queued, and the loop ends once the first value arrives.
        for (int i = 0; i < 1000 && observer.values().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors();
        // If nothing arrived in time, values is empty and this throws IndexOutOfBoundsException.
        return observer.values().get(0);
    }

    private static boolean sameDay(Date a, Date b) {
        Calendar x = Calendar.getInstance(), y = Calendar.getInstance();
        x.setTime(a);
        y.setTime(b);
        // Days are compared by year and day of year in the default time zone, so 23:59 and 00:01
        // of the next day count as different days.
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }
}
