package com.zd.app.base.skinloader.base;

import android.app.Application;

/**
 * Entry of the skin loader: the app hands in its Application once at start; the default skin is the app's own resources.
 */
public class SkinBaseApplication {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
