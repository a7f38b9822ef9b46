/*
 * Stand-in for the WeChat sign-in SDK wrapper: no WeChat app or SDK can be had here, so a
 * sign-in is refused (onError).
 */
package core.lib.app.module.login.wechat;

import android.os.Handler;
import android.os.Looper;

import app.mvp.callback.ActionCallback;

public class WeiXinLogin {

    public static final WeiXinLogin INSTANCE = new WeiXinLogin();
    public static final String UNAVAILABLE = "WeChat sign-in is not available";

    public static WeiXinLogin getInstance() {
        return INSTANCE;
    }

    public void login(ActionCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(UNAVAILABLE));
    }
}
