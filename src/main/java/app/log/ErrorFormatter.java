/*
 * Builds one log message from any Throwable, checking the most specific kinds first. A composite
 * error is expanded recursively, one line per inner error.
 */
package app.log;

import android.util.Log;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns an error into the text that is logged for it: HTTP failures by status, lost connections by their message,
 * the parts of a composite one by one, anything else with its stack trace.
 */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    /** Called once at application start; the formatter keeps no state, so there is nothing to prepare. */
    public static void init() {
    }

    public static String format(Throwable t) {
        if (t == null) {
            return "Unknown error";
        }
        if (t instanceof HttpException) {
            HttpException http = (HttpException) t;
            // A 404 gives, for example, "HTTP error 404: Not Found", with no stack trace.
            return "HTTP error " + http.code() + ": " + http.message();
        }
        if (t instanceof IOException) {
            // Uses toString, which gives the exception class and message but no stack trace.
            return "Network error: " + t;
        }
        if (t instanceof CompositeException) {
            StringBuilder text = new StringBuilder("Multiple errors:");
            for (Throwable part : ((CompositeException) t).getExceptions()) {
                // Each part goes through this same method, so nested composites are expanded too
                // and each part starts on its own line.
                text.append("\n").append(format(part));
            }
            return text.toString();
        }
        // Everything else keeps its full stack trace.
        return Log.getStackTraceString(t);
    }
}
