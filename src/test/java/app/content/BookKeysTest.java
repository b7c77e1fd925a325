package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.stub.StubServer;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The ETag cache of server replies, against the stand-in server's ETag/304 answers. */
@RunWith(RobolectricTestRunner.class)
public class BookKeysTest {

    private StubServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        Paper.init(RuntimeEnvironment.getApplication());
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private okhttp3.Response get(String eTag) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "8/articlezones");
        if (eTag != null) request.header("If-None-Match", eTag);
        return http.newCall(request.build()).execute();
    }

    @Test
    public void notModifiedReplyIsAnsweredFromTheStoredBodyUntilTheCacheIsCleared() throws Exception {
        assertNull(BookKeys.getTag("TAG_ZONES"));

        okhttp3.Response first = get(BookKeys.getTag("TAG_ZONES"));
        List<String> body = new ArrayList<>(Arrays.asList("World", "Europe"));
        first.close();
        assertEquals(body, BookKeys.cacheResponse(Response.success(body, first), "TAG_ZONES", BookKeys.bookName(), "LIST_ZONES")
                .blockingFirst());
        String eTag = BookKeys.getTag("TAG_ZONES");
        assertEquals(first.header("ETag"), eTag);

        okhttp3.Response second = get(eTag);
        assertEquals(304, second.code());
        second.close();
        Object cached = BookKeys.cacheResponse(Response.error(ResponseBody.create(null, ""), second), "TAG_ZONES", BookKeys.bookName(), "LIST_ZONES")
                .blockingFirst();
        assertEquals(body, cached);

        BookKeys.clearCache();
        assertNull(BookKeys.getTag("TAG_ZONES"));
        assertEquals(0L, (long) BookKeys.cacheResponse(Response.error(ResponseBody.create(null, ""), second), "TAG_ZONES", BookKeys.bookName(), "LIST_ZONES")
                .count().blockingGet());
    }
}
