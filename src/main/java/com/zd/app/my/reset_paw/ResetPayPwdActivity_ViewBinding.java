/*
 * Connects ResetPayPwdActivity's seven view fields to views found by id in the given root, and
 * clears them again in unbind. findRequiredViewAsType fails when a view is missing or has another
 * type, and its message names the field.
 */
package com.zd.app.my.reset_paw;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class ResetPayPwdActivity_ViewBinding implements Unbinder {

    /**
     * Nulled first in unbind, so a second unbind hits the guard and throws.
     */
    public ResetPayPwdActivity activity;

    @UiThread
    public ResetPayPwdActivity_ViewBinding(ResetPayPwdActivity activity, View view) {
        this.activity = activity;

        activity.userName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", TextView.class);
        activity.oldPwd = Utils.findRequiredViewAsType(view, R.id.oldPwd, "field 'oldPwd'", EditText.class);
        activity.newPwd = Utils.findRequiredViewAsType(view, R.id.newPwd, "field 'newPwd'", EditText.class);
        activity.reNewPwd = Utils.findRequiredViewAsType(view, R.id.reNewPwd, "field 'reNewPwd'", EditText.class);
        activity.wangjimima = Utils.findRequiredViewAsType(view, R.id.wangjimima, "field 'wangjimima'", TextView.class);
        activity.set = Utils.findRequiredViewAsType(view, R.id.set, "field 'set'", TextView.class);

        activity.old_pay_pwd_layout = Utils.findRequiredViewAsType(view, R.id.old_pay_pwd_layout, "field 'old_pay_pwd_layout'", LinearLayout.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        ResetPayPwdActivity target = activity;
        // unbind works once; the null check stops a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.userName = null;
        target.oldPwd = null;
        target.newPwd = null;
        target.reNewPwd = null;
        target.wangjimima = null;
        target.set = null;

        target.old_pay_pwd_layout = null;

    }

}
