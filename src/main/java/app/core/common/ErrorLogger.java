/*
 * Writes error reports and parameter maps to logcat under the tag ErrorLogger: the field report at
 * error level and the map at info level. logError is an alias for the field report, and
 * getStackTrace turns a throwable's stack into a string for a report's message.
 */
package app.core.common;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Collects error reports (page, module, codes, parameters and the stack) in the log.
 */
public class ErrorLogger {

    public static final String TAG = "ErrorLogger";

    public static void report(Context context, int level, String page, String module, String code,
                              String status, String params, String extra, String message) {
        // Every field is joined as key=value; null fields print as "null".
        Log.e(TAG, "level=" + level + " page=" + page + " module=" + module + " code=" + code
                + " status=" + status + " params=" + params + " extra=" + extra + " " + message);
    }

    public static void report(Context context, Map<String, Object> params) {
        Log.i(TAG, String.valueOf(params));
    }

    public static void logError(Context context, int level, String page, String module, String code,
                                String status, String params, String extra, String message) {
        report(context, level, page, module, code, status, params, extra, message);
    }

    /**
     * Prints the stack into a StringWriter and returns it, including causes as printStackTrace
     * writes them.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
