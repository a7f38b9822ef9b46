/*
 * Eager singleton that stores the application context and the options passed to init, then calls
 * the callback at once on the calling thread. isInitialized only reflects whether options were
 * given, so init with null options leaves it false, and a second init replaces both values.
 */
package app.kit.sdk;

import android.content.Context;

/**
 * Holds the app's SDK options after App.sdkinit; the callback, when given, hears that set-up is done.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private Context context;
    private SdkOptions options;

    public interface InitCallback {
        void onInitialized(SdkOptions options);
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SdkOptions options, InitCallback callback) {
        this.context = context.getApplicationContext();
        this.options = options;
        if (callback != null) {
            callback.onInitialized(options);
        }
    }

    public boolean isInitialized() {
        return options != null;
    }

    public SdkOptions getOptions() {
        return options;
    }
}
