/*
 * Collects unrelated static helpers: dp/px conversion, number and timestamp formatting, HTML
 * stripping, size spans for numbers, MD5 hex digests, storage and window queries, app-foreground
 * checks and a ping-based network probe. Timestamp helpers take Unix seconds as decimal strings
 * and parse them with Integer.parseInt before multiplying by 1000. Two pieces of state are shared
 * across calls: the single DecimalFormat returned by getDecimalFormat, and the three ping fields.
 * getNetworkStats resets those fields and ping appends to packetLossRates, so that list must be
 * initialised, as getNetworkStats does, before ping runs.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zd.app.common.R;

import lib.core.app.AccountManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description: DensityUtils</p>
 *
 */
public class DensityUtils {
    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     *
     * @param mContext
     * @param pxValue
     * @return
     */
    public static int pxToDp(Context mContext, float pxValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 100px at
        // density 3.0 gives 33.33 + 0.5, which is stored as 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param mContext
     * @param dipValue
     * @return
     */
    public static int dipToPx(Context mContext, int dipValue) {
        // The cast truncates rather than rounds, so for fractional densities the result can be one
        // pixel below dpToPx: 3dp at density 1.5 gives 4 here and 5 there.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Description:  基于dp(Android描述尺寸单位)
     *
     * @param mContext
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context mContext, float dpValue) {
        //Density 为匹配因子 例如dp=36   表示 宽和高为36 单位是点, 所有机型都适配,
        //即逻辑像素点, 根据点的密度, 计算实际像素 px, 这是分辨率.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // At density 2.75, 10dp becomes 27.5 + 0.5, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A single instance shared by every getDecimalFormat caller. Each call changes its pattern, so
     * a format obtained earlier follows the latest pattern applied.
     */
    public static DecimalFormat decimalFormat;

    /**
     * Description: 获取按指定格式向下取整的DecimalFormat
     *
     * @param pattern 比如 "0.00"
     * @return
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        if (null == decimalFormat) {
            decimalFormat = new DecimalFormat();
        }
        // FLOOR rounds toward negative infinity, so with pattern 0.00 the value 1.239 formats as
        // 1.23 and -1.231 as -1.24.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /**
     * Returns an empty string for null or for an unparsable value, including seconds beyond the
     * int range; otherwise the first matching rule below decides the text.
     */
    public static String formatRelativeTime(String dateString) {
        if (null != dateString) {
            try {
                Date datetime = new Date(Integer.parseInt(dateString) * 1000L);
                Date now = new Date();
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting now with yyyy and parsing it back gives midnight on January 1 of the
                // current local year; the same round trip with yyyy-MM-dd gives today's local
                // midnight.
                Date nowYear = new Date(yearFormat.parse(yearFormat.format(now)).getTime());
                Date today = new Date(datetimeFormat.parse(datetimeFormat.format(now)).getTime());
                Date yesterday = new Date(today.getTime() - 24 * 60 * 60 * 1000);

                SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

                // A future timestamp gives a negative difference and lands in the within-a-minute
                // case. The long division truncates, so 150,000 ms reads as 2 minutes and
                // 7,500,000 ms as 2 hours.
                long diffCurrentTime = now.getTime() - datetime.getTime();// 时间差 时间戳相减
                if (datetime.before(nowYear)) {
                    //如果是以前的年份
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    return simpleDateFormat.format(datetime);
                } else if (diffCurrentTime < 1 * 60 * 1000) {
                    //如果是一分钟内
                    return AccountManager.getInstance().getAppContext().getString(R.string.common_string_73);
                } else if (diffCurrentTime < 60 * 60 * 1000) {//1分钟到1小时
                    //如果小于1小时 显示分钟前
                    return (int) Math.ceil(diffCurrentTime / (1 * 60 * 1000)) + AccountManager.getInstance().getAppContext().getString(R.string.common_string_74);
                } else if (diffCurrentTime < 24 * 60 * 60 * 1000 && datetime.after(today)) {//今天内1小时以上：只显示小时
                    //如果小于1天 显示小时
                    return (int) Math.ceil(diffCurrentTime / (60 * 60 * 1000)) + AccountManager.getInstance().getAppContext().getString(R.string.common_string_75);
                } else if (datetime.after(yesterday) && datetime.before(today)) { //昨天
                    // Reached for times between yesterday's and today's local midnight that are
                    // more than an hour old; earlier dates in the current year fall through to
                    // MM-dd.
                    return AccountManager.getInstance().getAppContext().getString(R.string.common_string_76) + new SimpleDateFormat("HH:mm").format(datetime);
                } else {//其他日期 显示月-日
                    return monthDayFormat.format(datetime);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Description: 获取屏幕宽度
     *
     * @param wm
     */
    public static int getScreenWidth(WindowManager wm) {
        Display display = wm.getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int screenWidth = display.getWidth();

        return screenWidth;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void setWindowAlpha(float bgAlpha, Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    /**
     * 获取手机存储可用空间[单位:byte]
     *
     * @return 当前应用外部存储目录所在分区的可用空间
     */
    public static long getAvailableStorage() {
        long availableSize;
        File path = AccountManager.getContext().getExternalFilesDir(null);
        StatFs fs = new StatFs(path.getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            fs.getBlockCountLong(); // 总区块数,未使用
            // Block size times available blocks gives the free bytes on the partition holding the
            // app's external files directory.
            availableSize = fs.getBlockSizeLong() * fs.getAvailableBlocksLong();//可用区块数量* 区块大小
        } else {
            fs.getBlockCount(); // 总区块数,未使用
            // On releases before API 18 the int block size is cast to long before multiplying, so
            // the product for large partitions does not overflow int arithmetic.
            availableSize = (long) fs.getBlockSize() * fs.getAvailableBlocks();
        }
        return availableSize;
    }


    /**
     * 只解码图片边界,获取图片尺寸信息
     *
     * @param path 图片文件路径
     * @return
     */
    public static BitmapFactory.Options decodeImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills size
            // fields such as outWidth and outHeight of options. The same options object is
            // returned even when an exception is caught.
            BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * Description: 移除HTML标签
     *
     * @param html
     * @return
     */
    public static String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) return "";
        Pattern p_script;
        Matcher m_script;
        Pattern p_style;
        Matcher m_style;
        Pattern p_html;
        Matcher m_html;
        Pattern p_space;
        Matcher m_space;
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
        // This pattern matches every whitespace run, including single spaces between words, so
        // "Hello World" comes back as "HelloWorld".
        String regEx_space = "\\s*|\t|\r|\n";//定义空格回车换行符
        p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(html);
        // Script and style blocks are removed first, together with their contents, because the
        // generic tag pattern that runs afterwards strips only tags and would keep the code text.
        html = m_script.replaceAll(""); //过滤script标签
        p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        m_style = p_style.matcher(html);
        html = m_style.replaceAll(""); //过滤style标签
        p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        m_html = p_html.matcher(html);
        html = m_html.replaceAll(""); //过滤html标签
        p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
        m_space = p_space.matcher(html);
        html = m_space.replaceAll(""); // 过滤空格回车标签
        return html.trim(); //返回文本字符串
    }

    /**
     * Description: 高亮小数点后的字体
     *
     * @param str
     * @return
     */
    public static SpannableString highlightDecimals(String str) {
        List<Integer> indexRecord = new ArrayList<>();
        List<String> matchers = new ArrayList<>();
        String patternCondition = "\\d*\\.";
        //遍历字符串，记录“点”出现的索引
        char[] ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] == '.') {
                indexRecord.add(i);
            }
        }
        //匹配所有小数，记录小数点到小数点的位数
        Pattern pattern = Pattern.compile(patternCondition);
        Matcher matcher = pattern.matcher(str);
        // Every dot yields exactly one match ending at that dot, since the digit run may be empty,
        // so the i-th match lines up with the i-th recorded dot.
        while (matcher.find()) {
            matchers.add(matcher.group());
        }
        SpannableString spannableString = new SpannableString(str);
        int pre = 0;
        // For "1.5元2.3" the dots sit at 1 and 5 and the matches are "1." and "2.". The first pass
        // gives 21sp to "1", the second gives 12sp to ".5元" and 21sp to "2", and the ".3" after
        // the last dot gets no span.
        for (int i = 0; i < indexRecord.size(); i++) {
            int now = indexRecord.get(i);
            // mid is where the digit run before the current dot starts, found by subtracting that
            // run's digit count from the dot's index.
            int mid = now - (matchers.get(i).length() - 1);
            setSpanSizes(spannableString, pre, mid, now);
            pre = now;
        }
        return spannableString;
    }

    /**
     * Applies 12 and 21 to [pre, mid) and [mid, now), in dip units because the second
     * AbsoluteSizeSpan argument is true; the same SpannableString it receives is returned.
     */
    public static SpannableString setSpanSizes(SpannableString spannableString, int pre, int mid, int now) {
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(sizeSpan1, pre, mid, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(21, true);
        spannableString.setSpan(sizeSpan2, mid, now, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * MD5
     */
    public final static String md5(final String s) {
        // Any exception makes the method return null, including the NullPointerException a null s
        // throws inside the try. The bytes come from the platform default charset.
        try {
            // Create MD5 Hash
            byte[] bytes = s.getBytes();

            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(bytes);
            bytes = digest.digest();
            final char hexDigits[] = {'0', '1', '2', '3', '4',
                    '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'};

            //把密文转换成十六进制的字符串形式
            final int j = bytes.length;
            final char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = bytes[i];
                // Each digest byte becomes two lowercase hex digits, high nibble first. The mask
                // after the unsigned shift discards the sign-extension bits, so byte -85 (0xab)
                // yields a then b, and the 16-byte digest gives 32 characters.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception ignored) {}
        return null;
    }


    /**
     * 当前时间秒
     *
     * @return 精确到秒的时间字符串
     */
    public final static String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    public static String formatTimeAgo(String entityTime){
        // There is no try block here: a non-numeric or out-of-int-range value throws
        // NumberFormatException to the caller.
        Date datetime = new Date(Integer.parseInt(entityTime) * 1000L);
        SimpleDateFormat beforeDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date now = new Date();
        long diffCurrentTime = now.getTime() - datetime.getTime();

            // The L suffix keeps the product in long arithmetic. 31 days is 2,678,400,000 ms,
            // above int's maximum of 2,147,483,647, while the smaller thresholds fit in an int.
            if (diffCurrentTime > 31L * 24 * 60 * 60 * 1000) {
                return beforeDateFormat.format(datetime);
            } else if (diffCurrentTime > 1 * 24 * 60 * 60 * 1000) {
                // Counts are truncated and the boundaries are strict: exactly 24 hours is not over
                // 1 day, so it falls to the hour branch and reads as 24 hours.
                return diffCurrentTime / (1 * 24 * 60 * 60 * 1000) + AccountManager.getContext().getString(R.string.days_ago);
            } else if (diffCurrentTime > 1 * 60 * 60 * 1000) {
                return diffCurrentTime / (1 * 60 * 60 * 1000) + AccountManager.getContext().getString(R.string.hour_ago);
            } else if (diffCurrentTime > 1 * 60 * 1000) {
                return diffCurrentTime / (1 * 60 * 1000) + AccountManager.getContext().getString(R.string.minutes_ago);
            } else {
                return AccountManager.getContext().getString(R.string.just_a_moment_ago);
            }


    }


    public static String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String formatTimestampDate(String str) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // On any failure, such as a non-numeric string, the input is returned unchanged rather
            // than as an empty string.
            str = format.format(new Date(Integer.parseInt(str) * 1000L));
        } catch (Exception ignored) {}
        return str;
    }

    public static String formatTimestampMinute(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Unlike formatTimestampDate, this method and formatTimestampFull let parse errors
        // propagate.
        return format.format(new Date(Integer.parseInt(str) * 1000L));
    }

    public static String formatTimestampFull(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(Integer.parseInt(str) * 1000L));
    }

    /**
     * 返回应用的前台或后台状态
     *
     * @return
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packetName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
            // Only a running process whose name equals the package name counts, so the app's
            // separately named processes are ignored; a null process list yields false.
            if (info.processName.equals(packetName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityInList(Context context, List<String> list) {
        // The cast requires an Activity context and throws ClassCastException for any other
        // Context. Matching is by simple class name, without the package.
        String contextStr = ((Activity) context).getClass().getSimpleName();
        if (!TextUtils.isEmpty(contextStr) && list.contains(contextStr)) {
            return true;
        }
        return false;
    }


    public static Map<String, Object> getNetworkStats(String host) {
        // Resetting the shared fields first matters because ping appends to packetLossRates;
        // otherwise losses from an earlier run would be averaged in.
        pingDetail = "";
        pingDelays = new ArrayList<Integer>();
        packetLossRates = new ArrayList<String>();
        // Thirty pings run one after another, each with a deadline of up to 5 seconds, so the call
        // blocks for as long as they take.
        for (int i = 0; i < 30; i++) {
            int delay = ping(host);
            pingDetail = pingDetail + delay + ",";
            pingDelays.add(delay);
        }

        //计算平均响应时间
        double dtotal = 0;
        for (int i = 0; i < pingDelays.size(); i++) {
            dtotal = dtotal + pingDelays.get(i);
        }
        BigDecimal bigDecimal1 = new BigDecimal(dtotal);
        BigDecimal bigDecimal2 = new BigDecimal(pingDelays.size());
        // Uses scale 2 with rounding mode 4, which is ROUND_HALF_UP. pingDelays always holds 30
        // entries here, so the divisor is never zero. Delays of 12 in 29 pings and 5000 in one
        // give 5348 / 30 = 178.27.
        String averageResponseTime = bigDecimal1.divide(bigDecimal2, 2, 4).toPlainString();

        //计算丢包率
        int total = 0;
        for (int i = 0; i < packetLossRates.size(); i++) {
            BigDecimal b = new BigDecimal(packetLossRates.get(i));
            // Each recorded percentage is cut to its integer part before summing; with entries 0,
            // 0 and 100 the rate is 33.33.
            total += b.intValue();
        }
        BigDecimal bigDecimal3 = new BigDecimal(total);
        BigDecimal bigDecimal4 = new BigDecimal(packetLossRates.size());
        // No recorded loss value means no ping got a reply, which counts as 100% loss.
        String percent = packetLossRates.isEmpty() ? "100.00" : bigDecimal3.divide(bigDecimal4, 2, 4).toPlainString();

        Map<String, Object> npingMap = new TreeMap<>();
        npingMap.put(
                "packetlossrate", //丢包率
                percent + "%"
        );

        npingMap.put(
                "averageresponsetime", //平均响应时间
                averageResponseTime + "ms"
        );

        Map<String, Object> pingDetailMap = new TreeMap<>();
        pingDetailMap.put("total", "" + pingDelays.size());
        pingDetailMap.put("detail", pingDetail);

        // data is a JSON string such as {"detail":"12,5000,...","total":"30"}, where detail lists
        // every delay, each followed by a comma.
        npingMap.put("data", new Gson().toJson(pingDetailMap));

        return npingMap;
    }


    public static int ping(String ip) {
        // Returned whenever no delay can be read: no network, no avg line, or an IOException or
        // InterruptedException.
        int def_delay = 5000;

        // 以参数数组执行,避免主机名中的空白被拆分成额外的命令参数
        String[] command = {"/system/bin/ping", "-c", "1", "-w", "5", String.valueOf(ip)};

        Process process = null;
        try {
            if(!NetworkUtils.isNetworkAvailable(AccountManager.getContext())){
                return def_delay;
            }
            // With -c 1 and -w 5, ping sends one echo request and exits within 5 seconds. waitFor
            // blocks until it does, and only then is the output read.
            process = Runtime.getRuntime().exec(command);
            process.waitFor();

            BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;

            String delay = "";
            boolean lossRecorded = false;
            while ((line = buf.readLine()) != null) {
                if (line.contains("avg")) {
                    // For a summary such as rtt min/avg/max/mdev = 10.123/12.456/14.789/0.5 ms,
                    // the first slash at or after index 20 is the one after the min value, and the
                    // next dot ends the avg's whole part, so the delay is 12.
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    System.out.println("延迟:" + line.substring(i + 1, j)); // 打印出提取的信息
                    delay = line.substring(i + 1, j);
                }

                if (line.contains("packet loss")) {
                    int i = line.indexOf("received");
                    int j = line.indexOf("%");
                    System.out.println("丢包率:" + line.substring(i + 10, j + 1)); // 打印出提取的信息
                    // For a line such as 1 packets transmitted, 1 received, 0% packet loss, the
                    // offset of 10 skips "received" plus the comma and space, and the first % ends
                    // the value, giving 0. It is kept as text and averaged by getNetworkStats.
                    String percent = line.substring(i + 10, j);
                    packetLossRates.add(percent);
                    lossRecorded = true;
                }

            }
            buf.close();

            // No avg line means no reply: unless a loss line was already read, it is recorded as
            // 100% loss, and the default delay is returned.
            if ("".equals(delay)) {
                if (!lossRecorded) {
                    packetLossRates.add("100");
                }
                return def_delay;
            }

            // parseInt throws NumberFormatException if the extracted text is not a whole number;
            // only IOException and InterruptedException are caught below.
            return Integer.parseInt(delay);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Runs on every path that started a process, including the early return for an
                // empty delay.
                process.destroy();
            }
        }


        return def_delay;
    }

    /**
     * Shared results of the latest getNetworkStats run: the comma-terminated delay list, the
     * delays in milliseconds, and loss percentages as text, one per ping that printed a loss line
     * or got no reply.
     */
    public static String pingDetail;
    public static List<Integer> pingDelays;
    public static List<String> packetLossRates;


}
