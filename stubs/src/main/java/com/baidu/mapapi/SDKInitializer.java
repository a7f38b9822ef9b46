/* Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi), which no registry serves: it records the set-up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    /** The application context given to initialize, or null before it. */
    public static Context getContext() {
        return context;
    }
}
