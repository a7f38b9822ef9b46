/*
 * Stand-in for the Alipay payment SDK and its wrapper: no payment SDK can be had here, so every
 * payment answers unpaid (the listener's onFail), and the order or recharge stays pending on the
 * server.
 */
package common.app.core.module.pay.alipay;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.pojo.PayParams;

import lib.core.app.pay.callback.WxPayCallback;

public class AlipayPay {

    public static final String UNPAID = "unpaid";

    public Activity activity;
    public WxPayCallback callback;

    public AlipayPay(Activity activity) {
        this.activity = activity;
    }

    public static AlipayPay getInstance(Activity activity, WxPayCallback callback) {
        AlipayPay pay = new AlipayPay(activity);
        pay.callback = callback;
        return pay;
    }

    /** Pays with the listener given to getInstance. */
    public void pay(PayParams params) {
        pay(params, callback);
    }

    public void pay(PayParams params, WxPayCallback callback) {
        if (callback != null) {
            activity.runOnUiThread(() -> callback.onFail(UNPAID));
        }
    }
}
