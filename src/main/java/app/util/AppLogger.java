/*
 * Wraps android.util.Log so that each call writes only while the static enabled flag is true; i is
 * another name for info.
 */
package app.util;

import android.util.Log;

/**
 * Log output of the IM code; App.sdkinit() switches it off with {@link #enabled}.
 */
public class AppLogger {
    /**
     * Read on every call, so turning it off silences the calls that follow; messages go through
     * String.valueOf, which turns null into "null".
     */
    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (enabled) Log.e(tag, String.valueOf(msg), throwable);
    }
}
