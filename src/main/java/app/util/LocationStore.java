/*
 * Keeps the last city and coordinates in the "location" preference file of the application
 * context. Each setter writes with apply(), so later reads in the process see the value at once
 * while the disk write runs in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;

/**
 * The user's last known city and position, kept in SharedPreferences.
 */
public class LocationStore {
    public static final String PREF_NAME = "location";

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setCityName(Context context, String city) {
        prefs(context).edit().putString("city", city).apply();
    }

    public static String getCity(Context context) {
        // Returns an empty string until a city has been stored.
        return prefs(context).getString("city", "");
    }

    public static void setLocation(Context context, LatLng latLng) {
        // latLng must not be null. Coordinates are stored as text, so 31.23 becomes "31.23" and
        // readers must parse it back.
        prefs(context).edit()
                .putString("latitude", String.valueOf(latLng.latitude))
                .putString("longitude", String.valueOf(latLng.longitude))
                .apply();
    }
}
