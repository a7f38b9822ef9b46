/*
 * Stand-in for the Tencent QQ sign-in SDK and its wrapper: no QQ SDK can be had here, so a
 * sign-in is refused (onError).
 */
package core.lib.app.module.login.qq;

import android.app.Activity;
import android.content.Intent;

import core.lib.app.module.login.QqCallback;

public class QqLogin {

    public static final String UNAVAILABLE = "QQ sign-in is not available";

    public Activity activity;

    public QqLogin(Activity activity) {
        this.activity = activity;
    }

    public static QqLogin getInstance(Activity activity) {
        return new QqLogin(activity);
    }

    public void login(QqCallback callback) {
        activity.runOnUiThread(() -> callback.onError(UNAVAILABLE));
    }

    /** The QQ app answers through an activity result; with no app there is nothing to read. */
    public void handleResult(Intent data) {
    }
}
