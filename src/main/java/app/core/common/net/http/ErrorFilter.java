package app.core.common.net.http;

/**
 * Error messages that are not shown to the user (cancelled or closed connections).
 */
public class ErrorFilter {

    public static final String[] FILTERED = {"Canceled", "Socket closed", "stream was reset", "unexpected end of stream"};

    public static boolean isFiltered(String message) {
        if (message == null) {
            return false;
        }
        for (String filtered : FILTERED) {
            if (message.contains(filtered)) {
                return true;
            }
        }
        return false;
    }
}
