/*
 * Binds the reset-password fragment's six view fields. The constructor looks each id up in the
 * inflated view, casts it to the field's type and assigns it; unbind clears them again.
 * Utils.findRequiredViewAsType throws when an id is missing or has the wrong type, naming the
 * quoted field in the message.
 */
package com.zd.app.lg4e.ui.fragment.resetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class RestPwdFragment_ViewBinding implements Unbinder {
  public RestPwdFragment target;

  @UiThread
  public RestPwdFragment_ViewBinding(RestPwdFragment target, View source) {
    this.target = target;

    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
    target.mResetPwdOk = Utils.findRequiredViewAsType(source, R.id.reset_pwd_ok, "field 'mResetPwdOk'", Button.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageView.class);
    target.resetPwdEye = Utils.findRequiredViewAsType(source, R.id.reset_pwd_eye, "field 'resetPwdEye'", ImageView.class);
    target.resetPwd2Eye = Utils.findRequiredViewAsType(source, R.id.reset_pwd2_eye, "field 'resetPwd2Eye'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestPwdFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResetPwd = null;
    target.mResetPwd2 = null;
    target.mResetPwdOk = null;
    target.btnLeft = null;
    target.resetPwdEye = null;
    target.resetPwd2Eye = null;
  }
}
