package common.core.app.util;

/**
 * Guards against double taps: a click within MIN_DELAY ms of the previous one is "fast".
 */
public class ClickUtil {

    public static final long MIN_DELAY = 800;
    public static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY;
        if (!fast) lastClickTime = now;
        return fast;
    }
}
