/*
 * Stand-in for the WeChat sign-in (the app's wrapper around the WeChat OpenSDK). Sign-in services are
 * not rebuilt here: there is no WeChat app to authorise in, so each login answers at once with a fresh
 * one-time auth code, which the backend stand-in treats as a WeChat account it does not know yet.
 */
package app.shared.core.lib.oauth.wechat;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import app.mvp.callback.ActionCallback;

public class ThirdPartyLogin {
    private static final ThirdPartyLogin INSTANCE = new ThirdPartyLogin();

    public static ThirdPartyLogin getInstance() {
        return INSTANCE;
    }

    public void login(ActionCallback callback) {
        String code = "wx-" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(code));
    }
}
