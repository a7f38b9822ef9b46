/*
 * Stand-in for the pay-link payment SDK and its wrapper: no payment SDK can be had here, so every
 * payment answers unpaid (the listener's onFail), and the order or recharge stays pending on the
 * server.
 */
package common.app.core.module.pay.link;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.pojo.PayParams;

import lib.core.app.pay.callback.WxPayCallback;

public class PayLinkPay {

    public static final String UNPAID = "unpaid";

    public Activity activity;
    public WxPayCallback callback;

    public PayLinkPay(Activity activity) {
        this.activity = activity;
    }

    public static PayLinkPay getInstance(Activity activity) {
        return new PayLinkPay(activity);
    }

    public void pay(PayParams params, WxPayCallback callback) {
        if (callback != null) {
            activity.runOnUiThread(() -> callback.onFail(UNPAID));
        }
    }
}
