/*
 * Keeps one lazily created helper per process, bound to the application context so no activity is
 * held; booleans are read with false as the default and written asynchronously with apply.
 */
package common.core.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small wrapper over the app's shared preferences file.
 */
public class PreferenceHelper {

    public static PreferenceHelper instance;
    public SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_preference", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) instance = new PreferenceHelper(context);
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
