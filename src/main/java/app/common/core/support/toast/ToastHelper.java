package app.common.core.support.toast;

import android.widget.Toast;

import lib.core.app.AccountManager;

/**
 * Shows a short toast from anywhere, using the application context.
 */
public class ToastHelper {

    public static void show(String message) {
        if (message == null) return;
        Toast.makeText(AccountManager.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
