/*
 * Reads and writes app settings in one private SharedPreferences file through typed get and put
 * helpers. Each helper opens the preferences again from AppContext.application, so that field must
 * be set before any call. Each named setting is a fixed key with a default that its getter returns
 * while the key is unset. getChatHost combines the API setting switch with two host keys. The
 * background flag lives only in a static field and starts false again in each new process.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import core.shared.app.im.AppContext;

/**
 * App-wide settings kept in SharedPreferences: the remote config (WelcomActivity), the API and
 * IM server chosen in ApiSettingActivity, and a few UI flags.
 */
public class AppUtils {
    /**
     * Changing this name points every setting at a new, empty file, so all getters fall back to
     * their defaults.
     */
    public static final String PREF_NAME = "app_settings";

    /** Memory only: MainActivity clears it on resume. */
    public static boolean inBackground;

    public static SharedPreferences prefs() {
        return AppContext.application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // remote config (config.json)
    public static void setConfigJson(String json) { putString("configJson", json); }
    public static String getConfigJson() { return getString("configJson", ""); }


    public static void setWxAppId(String id) { putString("wxAppId", id); }
    public static String getWxAppId() { return getString("wxAppId", ""); }
    public static void setQqAppId(String id) { putString("qqAppId", id); }
    public static String getQqAppId() { return getString("qqAppId", ""); }
    public static void setImUrl(String url) { putString("imUrl", url); }
    public static String getImUrl() { return getString("imUrl", ""); }
    public static void setAllImUrl(String url) { putString("allImUrl", url); }
    public static String getAllImUrl() { return getString("allImUrl", ""); }
    public static void setImUpload(String url) { putString("imUpload", url); }
    public static String getImUpload() { return getString("imUpload", ""); }
    public static void setImAppId(String id) { putString("imAppId", id); }
    public static String getImAppId() { return getString("imAppId", ""); }
    /**
     * Both short video limits are stored in seconds, going by the parameter; an unset limit reads
     * back as 0.
     */
    public static void setShortVideoMinTime(int seconds) { putInt("shortVideoMinTime", seconds); }
    public static int getShortVideoMinTime() { return getInt("shortVideoMinTime", 0); }
    public static void setShortVideoMaxTime(int seconds) { putInt("shortVideoMaxTime", seconds); }
    public static int getShortVideoMaxTime() { return getInt("shortVideoMaxTime", 0); }
    public static void setLiveVideoLicenseKey(String key) { putString("liveVideoLicenseKey", key); }
    public static String getLiveVideoLicenseKey() { return getString("liveVideoLicenseKey", ""); }
    public static void setLiveVideoLicenseUrl(String url) { putString("liveVideoLicenseUrl", url); }
    public static String getLiveVideoLicenseUrl() { return getString("liveVideoLicenseUrl", ""); }
    public static void setShortVideoLicenseKey(String key) { putString("shortVideoLicenseKey", key); }
    public static String getShortVideoLicenseKey() { return getString("shortVideoLicenseKey", ""); }
    public static void setShortVideoLicenseUrl(String url) { putString("shortVideoLicenseUrl", url); }
    public static String getShortVideoLicenseUrl() { return getString("shortVideoLicenseUrl", ""); }

    // API setting (ApiSettingActivity)
    public static void setApiSettingEnabled(boolean enabled) { putBoolean("apiSettingEnabled", enabled); }
    public static boolean isApiSettingEnabled() { return getBoolean("apiSettingEnabled", false); }
    /**
     * Keys are plain literals shared within one file, so each must stay distinct in this class;
     * reusing one would make two settings overwrite each other.
     */
    public static void setType(int type) { putInt("apiType", type); }
    public static int getType() { return getInt("apiType", 0); }
    public static void setHost(String host) { putString("host", host); }
    public static String getHost() { return getString("host", ""); }
    public static void setAppId(String appId) { putString("appId", appId); }
    public static String getAppId() { return getString("appId", ""); }
    public static void setImIp(String ip) { putString("imIp", ip); }
    public static String getImIp() { return getString("imIp", ""); }
    public static void setImOss(String oss) { putString("imOss", oss); }
    public static String getImOss() { return getString("imOss", ""); }
    public static void setImPort(String port) { putString("imPort", port); }
    public static String getImPort() { return getString("imPort", ""); }

    /**
     * The IM host: the one set in ApiSettingActivity while that setting is on, else the one of
     * the remote config.
     */
    public static String getChatHost() {
        // The API setting wins only when it is switched on and its IM address is non-empty. For
        // example, enabled with imIp "h1" returns "h1", enabled with no imIp stored falls back to
        // imUrl, and disabled returns imUrl.
        if (isApiSettingEnabled() && getImIp().length() > 0) {
            return getImIp();
        }
        return getImUrl();
    }

    // regions
    public static void setAreaVersion(int version) { putInt("areaVersion", version); }
    public static int getAreaVersion() { return getInt("areaVersion", 0); }

    // flags
    public static void setInBackground(boolean background) { inBackground = background; }
    /**
     * A plain static field, not a preference, and neither volatile nor synchronized; a restarted
     * process reads false until it is set again.
     */
    public static boolean isInBackground() { return inBackground; }
    public static void setNightMode(boolean night) { putBoolean("nightMode", night); }
    public static boolean isNightMode() { return getBoolean("nightMode", false); }
    public static void setTestMode(boolean test) { putBoolean("testMode", test); }
    public static boolean isTestMode() { return getBoolean("testMode", false); }
    public static boolean isPingEnabled() { return getBoolean("pingEnabled", false); }

    public static boolean isDebug() {
        // Tests the debuggable bit in the installed application's flags, so the result follows the
        // built package, not the test mode preference.
        return (AppContext.application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Time a chat's history was cleared, by chat id. */
    public static void saveClearTime(String chatId, String time) { putString("clearTime_" + chatId, time); }

    /** Records the device and app version the network report is sent from. */
    public static void initRuntimeInfo() {
        // Stays empty if the package lookup fails, so the stored text then ends with a slash.
        String version = "";
        try {
            version = AppContext.application.getPackageManager()
                    .getPackageInfo(AppContext.application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A failure is only logged; the runtime info is still written below.
            Logger.e("AppUtils", String.valueOf(e));
        }
        // The stored text is the manufacturer, a space, the model, "/Android ", the release, "/",
        // then the versionName.
        putString("runtimeInfo", Build.MANUFACTURER + " " + Build.MODEL + "/Android " + Build.VERSION.RELEASE + "/" + version);
    }
}
