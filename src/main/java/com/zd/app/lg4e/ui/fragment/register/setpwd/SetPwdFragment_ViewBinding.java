/*
 * Binds the views of the set-password layout into SetPwdFragment's public fields and clears them
 * again in unbind; this is the binding that ButterKnife.bind in SetPwdFragment.onCreateView
 * creates. Each lookup is required and typed, so a missing id or a view of the wrong class throws
 * during construction.
 */
package com.zd.app.lg4e.ui.fragment.register.setpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

public class SetPwdFragment_ViewBinding implements Unbinder {
  public SetPwdFragment target;

  @UiThread
  public SetPwdFragment_ViewBinding(SetPwdFragment target, View source) {
    this.target = target;

    target.mResetPwdTopbar = Utils.findRequiredViewAsType(source, R.id.reset_pwd_topbar, "field 'mResetPwdTopbar'", TopBackBar.class);
    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
    target.mResetPwdOk = Utils.findRequiredViewAsType(source, R.id.reset_pwd_ok, "field 'mResetPwdOk'", Button.class);
    target.mPayPwd = Utils.findRequiredViewAsType(source, R.id.pay_pwd, "field 'mPayPwd'", EditText.class);
    target.mRepayPwd = Utils.findRequiredViewAsType(source, R.id.repay_pwd, "field 'mRepayPwd'", EditText.class);
    target.mPaypwdLayout = Utils.findRequiredViewAsType(source, R.id.paypwd_layout, "field 'mPaypwdLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResetPwdTopbar = null;
    target.mResetPwd = null;
    target.mResetPwd2 = null;
    target.mResetPwdOk = null;
    target.mPayPwd = null;
    target.mRepayPwd = null;
    target.mPaypwdLayout = null;
  }
}
