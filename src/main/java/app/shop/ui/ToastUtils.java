/*
 * Shows every toast on the main thread and cancels the previous one first, so only the newest is
 * visible. All the show variants route into show(CharSequence).
 */
package app.shop.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import lib.core.app.AccountManager;

/**
 * App-wide short toasts on the context init(Context) gave (App.sdkinit), or before that the
 * application context AccountManager holds. Empty texts show nothing.
 */
public class ToastUtils {

    private static Context sContext;
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        // Keeps the application context so the static field does not hold an Activity; if it is
        // null, the given context is used.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context context() {
        return sContext != null ? sContext : AccountManager.getContext();
    }

    public static void show(final CharSequence text) {
        if (context() == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread, the same call is re-posted to the main looper, which runs the
        // checks again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(() -> show(text));
            return;
        }
        // Cancelling the previous toast keeps toasts from queuing one after another.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void show(int resId) {
        if (context() != null) {
            // The resource id is resolved to its text; an empty string shows nothing.
            show(context().getString(resId));
        }
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResId(int resId) {
        show(resId);
    }
}
