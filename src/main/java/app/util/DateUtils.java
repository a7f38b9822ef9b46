/*
 * Converts between epoch timestamps and display strings: fixed patterns, a relative form built
 * from second-based strings, and a locale-aware form that shows only the time, a yesterday prefix,
 * or month and day. getTodayRange and getYesterdayRange build millisecond bounds from a Calendar
 * in the default time zone. isToday and isYesterday test a timestamp against those bounds, and
 * formatSmart uses them to choose its pattern. Each formatter is a new SimpleDateFormat created
 * per call, so calls share no state.
 */
package app.util;

import android.content.Context;

import com.zd.app.common.R;

import lib.core.app.AccountManager;
import core.shared.app.im.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Input is epoch milliseconds, and output uses the default time zone, e.g. 0 gives 1970-01-01
     * 08:00:00 in UTC+8.
     */
    public static String formatDateTime(long full) {
        Date date = new Date(full);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
    public static String formatSecondsToDateTime(String full) {
        // Because && binds before ||, this returns empty only for null or an empty string; any
        // other non-numeric text reaches Long.valueOf and throws NumberFormatException.
        if(full==null||"".equals(full)&&full.length()<5)return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd日 HH:mm");
        // The string holds epoch seconds, so it is scaled by 1000 to milliseconds, e.g. 1700000000
        // becomes 1700000000000.
        long value = Long.valueOf(full);
        return format.format(new Date(value*1000));
    }

    public static long parseTime(String time, String patten) {
        SimpleDateFormat format = new SimpleDateFormat(patten);
        Date date = new Date();
        try {
            // If parsing fails, the Date created above is kept, so the result falls back to the
            // current time instead of signalling an error.
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    //将时间戳转换为时间段 3分钟前
    public static String formatRelativeTime(String date) {
        Context context = AccountManager.getContext();
        // The argument is epoch seconds parsed as an int, so values beyond the int range throw;
        // multiplying by 1000L keeps the product in long arithmetic.
        Date time = new Date(Integer.parseInt(date) * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        long between = (now.getTime() - time.getTime());
        // Thresholds are checked from largest down, and each quotient truncates. A gap of
        // 9,000,000 ms fails the 31-day and one-day tests, passes 3,600,000, and yields 2 followed
        // by the hour suffix. Gaps over 31 days show the plain date, while a minute or less,
        // including a future time, gets the fixed string.
        if (between > (86400000L * 31)) {
            return sdf.format(time);
        } else if (between > 86400000) {
            return between/86400000 + context.getString(R.string.common_3_7_string_71);
        } else if (between > 3600000) {
            return between/3600000 + context.getString(R.string.common_3_7_string_72);
        } else if (between > 60000) {
            return between/60000 + context.getString(R.string.common_3_7_string_73);
        } else {
            return context.getString(R.string.common_3_7_string_74);
        }

    }
    /**
     * Picks a pattern by how recent the date is and whether the default language starts with zh.
     * Today shows hours and minutes only, yesterday a localized prefix with the time, and anything
     * older month, day and time.
     */
    public static String formatSmart(Date date) {
        // 定义日期格式
        String dateFormatPattern;

        // 判断是否为中文环境
        boolean isChinese = Locale.getDefault().getLanguage().startsWith("zh");

        // 获取日期的时间戳
        long timestamp = date.getTime();

        if (isToday(timestamp)) {
            dateFormatPattern = "HH:mm";
        } else if (isYesterday(timestamp)) {
            if (isChinese) {
                dateFormatPattern = AppContext.getInstance().getString(R.string.date_y)+" HH:mm";
            } else {
                // For non-Chinese locales the prefix is joined outside the pattern and only the
                // time is formatted, so the resource text is not read as pattern letters.
                return AppContext.getInstance().getString(R.string.date_y)+new SimpleDateFormat(" HH:mm", Locale.ENGLISH).format(date);
            }
        } else {
            if (isChinese) {
                // The month and day suffix strings from resources are spliced into the pattern
                // between MM, dd and the time.
                dateFormatPattern = "MM"+
                        AppContext.getInstance().getString(R.string.date_month)
                        +"dd"+ AppContext.getInstance().getString(R.string.date_day)+" HH:mm";
            } else {
                dateFormatPattern = "MMM dd HH:mm";
            }
        }

        // 创建日期格式对象
        SimpleDateFormat dateFormat;
        if (isChinese) {
            dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.CHINESE);
        } else {
            dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.ENGLISH);
        }

        // 返回格式化后的日期时间字符串
        return dateFormat.format(date);
    }
    /**
     * Pair of epoch-millisecond bounds for one local calendar day, filled by getTodayRange and
     * getYesterdayRange.
     */
    public static class DateRange {
        public long start;
        public long end;

        // Getter and Setter for start and end
        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }

    // Function to get today's start and end timestamps
    public static DateRange getTodayRange() {
        // Get current date without time component
        Calendar cal = Calendar.getInstance();
        // Zeroing every field below the day gives local midnight; the end bound is built on a
        // fresh Calendar, so these sets do not affect it.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Get start timestamp
        long startTimestamp = cal.getTime().getTime();

        // Get end timestamp
        cal = Calendar.getInstance();
        // 23:59:59.999 is the last millisecond of the same local day.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endTimestamp = cal.getTime().getTime();

        // Return the DateRange object
        DateRange dateRange = new DateRange();
        dateRange.setStart(startTimestamp);
        dateRange.setEnd(endTimestamp);

        return dateRange;
    }
    /**
     * Drops the time part, e.g. a timestamp at 23:30 local time still yields that day's date.
     */
    public static String formatDate(long full) {
        Date date = new Date(full);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    public static String formatDateMinute(long full) {
        Date date = new Date(full);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    // Function to get yesterday's start and end timestamps
    public static DateRange getYesterdayRange() {
        // Get yesterday's date
        Calendar cal = Calendar.getInstance();
        // Stepping back a day before setting the time lets Calendar roll across month and year
        // ends, e.g. 1 March becomes the last day of February.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Get start timestamp of yesterday
        long startTimestamp = cal.getTime().getTime();

        // Get end timestamp of yesterday
        cal = Calendar.getInstance();
        // The end bound repeats the same one-day step on its own Calendar.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endTimestamp = cal.getTime().getTime();

        // Return the DateRange object
        DateRange dateRange = new DateRange();
        dateRange.setStart(startTimestamp);
        dateRange.setEnd(endTimestamp);

        return dateRange;
    }

    // Function to check if a timestamp belongs to today
    public static boolean isToday(long timestamp) {
        DateRange todayRange = getTodayRange();
        // Both comparisons are strict, so a timestamp exactly equal to the start or end bound does
        // not count as today; isYesterday applies the same rule.
        return timestamp > todayRange.getStart() && timestamp < todayRange.getEnd();
    }

    // Function to check if a timestamp belongs to yesterday
    public static boolean isYesterday(long timestamp) {
        DateRange yesterdayRange = getYesterdayRange();
        return timestamp > yesterdayRange.getStart() && timestamp < yesterdayRange.getEnd();
    }
    /**
     * Argument order does not matter because the absolute difference is used: 29,999 ms apart is
     * true, 30,000 is false.
     */
    public static boolean isWithin30Seconds(long timestamp1, long timestamp2) {
        // 计算两个时间戳之间的毫秒差值
        long diff = timestamp1 - timestamp2;

        // 取差值的绝对值，并判断是否小于30秒
        return Math.abs(diff) < 30 * 1000;
    }

}
