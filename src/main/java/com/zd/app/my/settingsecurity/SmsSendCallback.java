/*
 * Result callback for an SMS send request: when the send reports true, it shows a success toast; a
 * false result shows nothing.
 */
package com.zd.app.my.settingsecurity;

import app.shop.ui.ToastUtils;
import app.im.callback.ResultCallback;

public class SmsSendCallback extends ResultCallback<Boolean> {

    public final CheckPhoneActivity activity;

    public SmsSendCallback(CheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean data) {
        // A toast appears only for true; false does nothing.
        if (data) {
            ToastUtils.show("短信发送成功");
        }
    }
}
