/*
 * Sends tagged messages to android.util.Log at debug, info, warn or error level, with short
 * aliases that call the long forms. The shared enabled flag silences all of them at once.
 */
package app.util;

import android.util.Log;

/**
 * Log output of the app.
 */
public class Logger {
    /**
     * This is public and mutable, and setting it to false drops every later message from every
     * method here.
     */
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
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

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
