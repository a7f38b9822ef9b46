/*
 * Stand-in for the Tianfubao payment SDK and its wrapper: no payment SDK can be had here, so every
 * payment answers unpaid (the listener's onFail), and the order or recharge stays pending on the
 * server.
 */
package common.app.core.module.pay.tianfubao;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.pojo.PayParams;

import lib.core.app.pay.callback.WxPayCallback;

public class TianfubaoPay {

    public static final String UNPAID = "unpaid";

    public Activity activity;
    public WxPayCallback callback;

    public TianfubaoPay(Activity activity) {
        this.activity = activity;
    }

    public static TianfubaoPay getInstance(Activity activity) {
        return new TianfubaoPay(activity);
    }

    public void pay(PayParams params, WxPayCallback callback) {
        if (callback != null) {
            activity.runOnUiThread(() -> callback.onFail(UNPAID));
        }
    }
}
