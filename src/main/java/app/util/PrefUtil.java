/*
 * Reads and writes flags in the "app_pref" file of the application context. Privacy consent can
 * only be set to true here and first launch can only be set to false, while the keyboard height is
 * only read. getNetworkType sorts the active connection into three codes.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's own preference file: privacy consent, first launch, soft keyboard height.
 */
public class PrefUtil {
    public static final String PREF_NAME = "app_pref";
    public static final String KEY_PRIVACY_AGREED = "privacyAgreed";
    public static final String KEY_FIRST = "isfirst";
    public static final String KEY_KEYBOARD_HEIGHT = "keyBoardHeight";

    public static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new Editor, and its changes are saved only when apply or commit runs on
     * that same editor.
     */
    public static SharedPreferences.Editor edit(Context context) {
        return get(context).edit();
    }

    /**
     * Returns an Editor rather than the SharedPreferences object, the same as edit.
     */
    public static SharedPreferences.Editor getPrefs(Context context) {
        return edit(context);
    }

    public static boolean isPrivacyAgreed(Context context) {
        // Stays false until setPrivacyAgreed runs, and nothing here resets it.
        return get(context).getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(Context context) {
        edit(context).putBoolean(KEY_PRIVACY_AGREED, true).apply();
    }

    public static boolean isFirstLaunch(Context context) {
        // Defaults to true, so a fresh install counts as a first launch until markFirstLaunchDone
        // stores false.
        return get(context).getBoolean(KEY_FIRST, true);
    }

    public static void markFirstLaunchDone(Context context) {
        edit(context).putBoolean(KEY_FIRST, false).apply();
    }

    public static int getKeyboardHeight(Context context) {
        // Returns 0 while no height is stored, and no method here writes this key.
        return get(context).getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    /**
     * 0 without a connection, 1 on wifi, 2 on any other network.
     */
    public static int getNetworkType(Context context) {
        // Uses the context as given rather than the application context.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // A connected wifi network gives 1, and a connected mobile network gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
