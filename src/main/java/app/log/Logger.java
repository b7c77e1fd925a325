/*
 * Routes every log call through one dispatch method, which builds the final text and hands it to
 * each planted Tree. The aliases differ only in the Log priority they pass: d, debug and
 * log(String) use DEBUG; i and info use INFO; w and warn use WARN; e, error, logError,
 * logThrowable, report and log(Throwable) use ERROR. Nothing is written anywhere until a Tree has
 * been planted.
 */
package app.log;

import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide logging facade: each line goes, with its {@link Log} priority, to every planted {@link Tree}.
 * A message is formatted with its arguments only when there are some.
 */
public final class Logger {
    /**
     * Copy-on-write, so a tree can be planted while another thread iterates in dispatch, without
     * any locking.
     */
    private static final List<Tree> trees = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    /** A destination for log lines. */
    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message, Throwable t);
    }

    public static void plant(Tree tree) {
        // Planting the same tree twice makes it receive every line twice.
        trees.add(tree);
    }

    private static void dispatch(int priority, Throwable t, String message, Object... args) {
        // Formatting happens only when arguments are given and uses Locale.US, so ("%d items", 3)
        // gives "3 items", while a message with a literal % and no arguments passes unchanged.
        String text = message == null ? "" : args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
        if (t != null) {
            // The throwable's stack trace is appended after a newline, or used alone when there is
            // no message text.
            text = text.isEmpty() ? Log.getStackTraceString(t) : text + "\n" + Log.getStackTraceString(t);
        }
        for (Tree tree : trees) {
            // The tag is always null; each tree decides how to label the line.
            tree.log(priority, null, text, t);
        }
    }

    public static void d(String message, Object... args) {
        dispatch(Log.DEBUG, null, message, args);
    }

    public static void debug(String message, Object... args) {
        dispatch(Log.DEBUG, null, message, args);
    }

    public static void log(String message, Object... args) {
        dispatch(Log.DEBUG, null, message, args);
    }

    public static void log(Throwable t) {
        // Passes no message, so the text is the stack trace alone.
        dispatch(Log.ERROR, t, null);
    }

    public static void i(String message, Object... args) {
        dispatch(Log.INFO, null, message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        // Even at INFO, a throwable's stack trace is appended to the message.
        dispatch(Log.INFO, t, message, args);
    }

    public static void info(String message, Object... args) {
        dispatch(Log.INFO, null, message, args);
    }

    public static void w(String message, Object... args) {
        dispatch(Log.WARN, null, message, args);
    }

    public static void warn(String message, Object... args) {
        dispatch(Log.WARN, null, message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        dispatch(Log.WARN, t, message, args);
    }

    public static void e(String message, Object... args) {
        dispatch(Log.ERROR, null, message, args);
    }

    public static void e(Throwable t) {
        dispatch(Log.ERROR, t, null);
    }

    public static void e(Throwable t, String message, Object... args) {
        dispatch(Log.ERROR, t, message, args);
    }

    public static void error(String message, Object... args) {
        dispatch(Log.ERROR, null, message, args);
    }

    public static void error(Throwable t) {
        dispatch(Log.ERROR, t, null);
    }

    public static void error(Throwable t, String message, Object... args) {
        dispatch(Log.ERROR, t, message, args);
    }

    public static void logError(String message, Object... args) {
        dispatch(Log.ERROR, null, message, args);
    }

    public static void logError(Throwable t) {
        dispatch(Log.ERROR, t, null);
    }

    public static void logError(Throwable t, String message, Object... args) {
        dispatch(Log.ERROR, t, message, args);
    }

    public static void logThrowable(String message) {
        // Despite the name, no throwable and no arguments are passed, so the message goes out
        // unformatted.
        dispatch(Log.ERROR, null, message);
    }

    public static void logThrowable(Throwable t, String message) {
        dispatch(Log.ERROR, t, message);
    }

    public static void report(String message) {
        // Logged at ERROR priority, the same as the error methods.
        dispatch(Log.ERROR, null, message);
    }
}
