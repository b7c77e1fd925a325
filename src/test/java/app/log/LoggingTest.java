/*
 * Checks Logger's routing to planted trees and ErrorFormatter's text for each kind of error.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void loggerHandsEachLineToPlantedTreesWithItsPriority() {
        List<String> lines = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // The tree records the message text with its priority, and the throwable, so both can be
        // checked by index.
        Logger.plant(new Logger.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                lines.add(priority + " " + message);
                errors.add(t);
            }
        });
        IOException failure = new IOException("disk");

        Logger.debug("Playing: %s", "news");
        Logger.log("onCreate");
        Logger.info("No update needed");
        Logger.warn("Buffer at 100%");
        Logger.logError(ErrorFormatter.format(failure));
        Logger.error(failure, "Saving %s failed", "bookmark");

        // Priorities are Android's Log levels: DEBUG is 3, INFO 4 and WARN 5, and Logger.log goes
        // out as debug.
        assertEquals("3 Playing: news", lines.get(0));
        assertEquals("3 onCreate", lines.get(1));
        assertEquals("4 No update needed", lines.get(2));
        assertEquals("5 Buffer at 100%", lines.get(3));
        // An IOException is described as a network error; logError receives only the formatted
        // string.
        assertEquals(Log.ERROR + " Network error: java.io.IOException: disk", lines.get(4));
        // error() formats the message, appends the throwable's text on a new line, and still hands
        // the throwable itself to the tree.
        assertTrue(lines.get(5), lines.get(5).startsWith(Log.ERROR + " Saving bookmark failed\njava.io.IOException: disk"));
        assertEquals(failure, errors.get(5));
    }

    @Test
    public void formatterDescribesEachKindOfError() {
        HttpException http = new HttpException(Response.error(404, ResponseBody.create(null, "")));
        // An HTTP failure shows its status code and the response message, which for Response.error
        // is the fixed text asserted here.
        assertEquals("HTTP error 404: Response.error()", ErrorFormatter.format(http));
        assertEquals("Network error: java.net.UnknownHostException: api.example", ErrorFormatter.format(new UnknownHostException("api.example")));
        // A null throwable is accepted and gives a fixed text.
        assertEquals("Unknown error", ErrorFormatter.format(null));

        String composite = ErrorFormatter.format(new CompositeException(new SocketTimeoutException("slow"), new IllegalStateException("boom")));
        // Each part of a composite is formatted on its own line, network errors with their prefix
        // and others without it.
        assertTrue(composite, composite.startsWith("Multiple errors:\nNetwork error: java.net.SocketTimeoutException: slow\njava.lang.IllegalStateException: boom"));

        String other = ErrorFormatter.format(new IllegalArgumentException("bad id"));
        // Other throwables get their text followed by a stack trace.
        assertTrue(other, other.startsWith("java.lang.IllegalArgumentException: bad id\n\tat "));
    }
}
