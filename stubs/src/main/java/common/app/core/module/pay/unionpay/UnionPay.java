/*
 * Stand-in for the UnionPay payment SDK and its wrapper: no payment SDK can be had here, so every
 * payment answers unpaid (the listener's onFail), and the order or recharge stays pending on the
 * server.
 */
package common.app.core.module.pay.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.pojo.PayParams;

import lib.core.app.pay.callback.WxPayCallback;

public class UnionPay {

    public static final String UNPAID = "unpaid";

    public Activity activity;
    public WxPayCallback callback;

    public UnionPay(Activity activity) {
        this.activity = activity;
    }

    public static UnionPay getInstance(Activity activity) {
        return new UnionPay(activity);
    }

    public void pay(PayParams params, WxPayCallback callback) {
        if (callback != null) {
            activity.runOnUiThread(() -> callback.onFail(UNPAID));
        }
    }

    /** The UnionPay app's answer comes back as an activity result; with no app there is none. */
    public static void handleActivityResult(Intent data) {
    }
}
