/*
 * Stand-in for the WeChat payment SDK and its wrapper: no payment SDK can be had here, so every
 * payment answers unpaid (the listener's onFail), and the order or recharge stays pending on the
 * server.
 */
package common.app.core.module.pay.wechat;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.pojo.PayParams;

import lib.core.app.pay.callback.WxPayCallback;

public class WeChatPay {

    public static final String UNPAID = "unpaid";

    public Activity activity;
    public WxPayCallback callback;

    public WeChatPay(Activity activity) {
        this.activity = activity;
    }

    public static WeChatPay getInstance(Activity activity) {
        return new WeChatPay(activity);
    }

    public void pay(PayParams params, WxPayCallback callback) {
        if (callback != null) {
            activity.runOnUiThread(() -> callback.onFail(UNPAID));
        }
    }

    /** Whether the WeChat app can pay: there is none here. */
    public Support checkSupport() {
        return new Support(false);
    }

    public static class Support {
        public final boolean supported;

        public Support(boolean supported) {
            this.supported = supported;
        }
    }
}
