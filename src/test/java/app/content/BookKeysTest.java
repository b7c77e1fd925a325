/*
 * Runs the top-stories fetch three times to show how a stored ETag and a stored list decide what
 * it returns.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.robolectric.RobolectricTestRunner;

/** The ETag cache of server replies, through the app's top-stories fetch against the stand-in server's 304s. */
@RunWith(RobolectricTestRunner.class)
public class BookKeysTest {

    @Test
    public void notModifiedReplyIsAnsweredFromTheStoredBodyUntilTheCacheIsCleared() {
        // A test starts with no tag, so the first fetch gets the full reply and must store its
        // tag.
        assertNull(BookKeys.getTag("TAG_ARTICLE_TOPSTORIES_LIST"));
        List<Integer> served = ids(ArticleModel.fetchTopStories().blockingFirst());
        assertNotNull(BookKeys.getTag("TAG_ARTICLE_TOPSTORIES_LIST"));

        // the next request carries the tag; the server's 304 is answered with what is stored
        List<Article> stored = new ArrayList<>(Collections.singletonList(new Article(4711, 8)));
        // Overwrites the stored list with one the server never sent, so getting 4711 back proves
        // the answer came from storage.
        Paper.book(BookKeys.bookName()).write("LIST_ARTICLES_TOPSTORIES", stored);
        assertEquals(Collections.singletonList(4711), ids(ArticleModel.fetchTopStories().blockingFirst()));

        // once the cache is cleared, the full reply comes again
        BookKeys.clearCache();
        // Clearing drops the tag, so the next request carries none and the server's full list
        // returns.
        assertNull(BookKeys.getTag("TAG_ARTICLE_TOPSTORIES_LIST"));
        List<Integer> again = ids(ArticleModel.fetchTopStories().blockingFirst());
        assertEquals(served, again);
        assertNotEquals(Collections.singletonList(4711), again);
    }

    /**
     * The fetch result is an ApiResult whose get() holds a list of Article; only ids are compared.
     */
    private static List<Integer> ids(Object result) {
        List<Integer> ids = new ArrayList<>();
        for (Object article : (List<?>) ((ApiResult<?>) result).get()) {
            ids.add(((Article) article).getId());
        }
        return ids;
    }
}
