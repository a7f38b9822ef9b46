/*
 * ButterKnife binding that fills 22 view fields of NewBindFragment from the inflated layout and
 * clears them again in unbind. The constructor is marked to run on the UI thread with the inflated
 * root as source. Each findRequiredViewAsType call throws if the id is absent or the view is not
 * of the given class, so a layout change shows up at bind time.
 */
package com.zd.app.lg4e.ui.fragment.bind;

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

public class NewBindFragment_ViewBinding implements Unbinder {
  public NewBindFragment target;

  @UiThread
  public NewBindFragment_ViewBinding(NewBindFragment target, View source) {
    this.target = target;

    // Field names do not always mirror ids: back comes from regist_back, and mRegister4code from
    // register4code. The quoted string only describes the field in the error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'back'", ImageView.class);
    target.mRegisterName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'mRegisterName'", EditText.class);
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mRegisterCode'", EditText.class);
    target.mRegister4code = Utils.findRequiredViewAsType(source, R.id.register4code, "field 'mRegister4code'", TextView.class);
    target.mRegisterNext = Utils.findRequiredViewAsType(source, R.id.register_next, "field 'mRegisterNext'", Button.class);
    target.mRegisterRules = Utils.findRequiredViewAsType(source, R.id.register_rules, "field 'mRegisterRules'", TextView.class);
    target.mRegisterAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'mRegisterAgree'", CheckBox.class);
    // Two invite-code EditText fields are bound, each followed by its own ImageView field.
    target.mRegisterInviteCode = Utils.findRequiredViewAsType(source, R.id.register_invite_code, "field 'mRegisterInviteCode'", EditText.class);
    target.mInviteSuggestIco = Utils.findRequiredViewAsType(source, R.id.invite_suggest_ico, "field 'mInviteSuggestIco'", ImageView.class);
    target.mRegisterInviteCode2 = Utils.findRequiredViewAsType(source, R.id.register_invite_code2, "field 'mRegisterInviteCode2'", EditText.class);
    target.mInviteSuggestIco2 = Utils.findRequiredViewAsType(source, R.id.invite_suggest_ico2, "field 'mInviteSuggestIco2'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    target.mRegisterLocation = Utils.findRequiredViewAsType(source, R.id.register_location, "field 'mRegisterLocation'", EditText.class);
    target.mRegisterAddr = Utils.findRequiredViewAsType(source, R.id.register_addr, "field 'mRegisterAddr'", EditText.class);
    // These three are bound as RelativeLayout, so the layout must keep them as that class or
    // binding fails.
    target.mIntroLayout = Utils.findRequiredViewAsType(source, R.id.intro_layout, "field 'mIntroLayout'", RelativeLayout.class);
    target.mIntroLayout2 = Utils.findRequiredViewAsType(source, R.id.intro_layout2, "field 'mIntroLayout2'", RelativeLayout.class);
    target.mSmsLayout = Utils.findRequiredViewAsType(source, R.id.sms_layout, "field 'mSmsLayout'", RelativeLayout.class);
    // All four password fields are EditText; their order here has no effect, since each lookup is
    // independent.
    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
    target.mPayPwd = Utils.findRequiredViewAsType(source, R.id.pay_pwd, "field 'mPayPwd'", EditText.class);
    target.mRepayPwd = Utils.findRequiredViewAsType(source, R.id.repay_pwd, "field 'mRepayPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBindFragment target = this.target;
    // A second unbind call throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its references to the destroyed view tree; any
    // field added to the constructor needs a matching line here.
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
  }
}
