package core.shared.app.im.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts of the chat settings: times are seconds (of the day or since the epoch), shown in
 * the UTC+8 zone the settings screens correct to.
 */
public final class DateUtils {
    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");

    private DateUtils() {
    }

    private static String format(String pattern, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
        f.setTimeZone(ZONE);
        return f.format(new Date(seconds * 1000L));
    }

    /** "HH:mm" of a time in seconds. */
    public static String formatTime(long seconds) {
        return format("HH:mm", seconds);
    }

    /** The hour of the day ("00".."23") of a time in seconds. */
    public static String getHourOfDay(long seconds) {
        return format("HH", seconds);
    }

    /** 7 gives "07". */
    public static String padTwoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
