/*
 * Connects a RegisterFragment to the views of an inflated layout: the constructor looks each view
 * up in the source view by resource id and writes it into a public field of the fragment, and
 * unbind later clears those same fields. The constructor must run on the UI thread after
 * inflation. unbind may be called only once per binding, because it drops its reference to the
 * fragment and throws if called again. The two methods must stay in step, so any field assigned in
 * one should be cleared in the other.
 */
package com.zd.app.lg4e.ui.fragment.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set in the constructor and reset to null by unbind, which
   * uses it to detect a repeated call.
   */
  public RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws an IllegalStateException naming the
    // quoted field when the id is absent from source. The typed variant also fails when the view
    // is not of the given class, so a layout missing any of these ids fails here rather than at
    // first use.
    target.back = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'back'", ImageView.class);
    target.mRegisterName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'mRegisterName'", EditText.class);
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mRegisterCode'", EditText.class);
    target.mRegister4code = Utils.findRequiredViewAsType(source, R.id.register4code, "field 'mRegister4code'", TextView.class);
    target.mRegisterNext = Utils.findRequiredViewAsType(source, R.id.register_next, "field 'mRegisterNext'", Button.class);
    target.mRegisterRules = Utils.findRequiredViewAsType(source, R.id.register_rules, "field 'mRegisterRules'", TextView.class);
    target.mRegisterAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'mRegisterAgree'", CheckBox.class);
    target.mRegisterInviteCode = Utils.findRequiredViewAsType(source, R.id.register_invite_code, "field 'mRegisterInviteCode'", EditText.class);
    // Only this lookup is untyped, so the field receives a plain View and no class check is made,
    // unlike mInviteSuggestIco2 below, which must be an ImageView.
    target.mInviteSuggestIco = Utils.findRequiredView(source, R.id.invite_suggest_ico, "field 'mInviteSuggestIco'");
    target.mRegisterInviteCode2 = Utils.findRequiredViewAsType(source, R.id.register_invite_code2, "field 'mRegisterInviteCode2'", EditText.class);
    target.mInviteSuggestIco2 = Utils.findRequiredViewAsType(source, R.id.invite_suggest_ico2, "field 'mInviteSuggestIco2'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    target.mRegisterLocation = Utils.findRequiredViewAsType(source, R.id.register_location, "field 'mRegisterLocation'", EditText.class);
    target.mRegisterAddr = Utils.findRequiredViewAsType(source, R.id.register_addr, "field 'mRegisterAddr'", EditText.class);
    target.mIntroLayout = Utils.findRequiredViewAsType(source, R.id.intro_layout, "field 'mIntroLayout'", RelativeLayout.class);
    target.mIntroLayout2 = Utils.findRequiredViewAsType(source, R.id.intro_layout2, "field 'mIntroLayout2'", RelativeLayout.class);
    target.mSmsLayout = Utils.findRequiredViewAsType(source, R.id.sms_layout, "field 'mSmsLayout'", RelativeLayout.class);
    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
    target.mPayPwd = Utils.findRequiredViewAsType(source, R.id.pay_pwd, "field 'mPayPwd'", EditText.class);
    target.mRepayPwd = Utils.findRequiredViewAsType(source, R.id.repay_pwd, "field 'mRepayPwd'", EditText.class);
    target.resetPwdEye = Utils.findRequiredViewAsType(source, R.id.reset_pwd_eye, "field 'resetPwdEye'", ImageView.class);
    target.resetPwd2Eye = Utils.findRequiredViewAsType(source, R.id.reset_pwd2_eye, "field 'resetPwd2Eye'", ImageView.class);
    target.tologin = Utils.findRequiredViewAsType(source, R.id.tologin, "field 'tologin'", TextView.class);
    target.yinsizhengce = Utils.findRequiredViewAsType(source, R.id.yinsizhengce, "field 'yinsizhengce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the views can still be nulled
    // after this binding forgets the fragment; a second call finds null and throws.
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view hierarchy, so the
    // views can be collected even while the fragment instance itself lives on.
    target.back = null;
    target.mRegisterName = null;
    target.mRegisterPhone = null;
    target.mRegisterCode = null;
    target.mRegister4code = null;
    target.mRegisterNext = null;
    target.mRegisterRules = null;
    target.mRegisterAgree = null;
    target.mRegisterInviteCode = null;
    target.mInviteSuggestIco = null;
    target.mRegisterInviteCode2 = null;
    target.mInviteSuggestIco2 = null;
    target.mUserName = null;
    target.mRegisterLocation = null;
    target.mRegisterAddr = null;
    target.mIntroLayout = null;
    target.mIntroLayout2 = null;
    target.mSmsLayout = null;
    target.mResetPwd = null;
    target.mResetPwd2 = null;
    target.mPayPwd = null;
    target.mRepayPwd = null;
    target.resetPwdEye = null;
    target.resetPwd2Eye = null;
    target.tologin = null;
    target.yinsizhengce = null;
  }
}
