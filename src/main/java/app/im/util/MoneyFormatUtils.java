package app.im.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import core.shared.app.im.AppContext;

/** Amounts (two decimals) and times of red packets and transfers as the screens show them. */
public final class MoneyFormatUtils {
    private MoneyFormatUtils() {
    }

    /** 12.5 gives "12.50". */
    public static String format(float amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** A string resource filled with the arguments. */
    public static String format(int resId, Object... args) {
        return String.format(AppContext.getApplication().getString(resId), args);
    }

    public static String formatString(int resId, Object... args) {
        return format(resId, args);
    }

    public static String formatMoney(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** A time in seconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
