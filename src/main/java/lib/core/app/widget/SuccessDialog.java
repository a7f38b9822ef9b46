package lib.core.app.widget;

import android.content.Context;

import lib.common.core.popup.ApplySuccessDialog;

/** Tells that the offline merchant application was sent; its button closes the form with RESULT_OK. */
public class SuccessDialog extends ApplySuccessDialog {

    public SuccessDialog(Context context) {
        super(context, "入驻申请已提交，请耐心等待审核");
    }
}
