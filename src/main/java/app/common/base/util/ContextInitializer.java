package app.common.base.util;

import android.content.Context;

/**
 * Keeps the application context for code that runs before a screen hands one in.
 */
public class ContextInitializer {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
