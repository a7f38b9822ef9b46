/*
 * Binds PhoneFragment's back button, phone and code inputs, code-request text and login button
 * from its inflated layout, and clears them in unbind. Every lookup is required, so a missing id
 * throws; a second unbind throws too.
 */
package com.zd.app.lg4e.ui.fragment.phone4login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  public PhoneFragment target;

  @UiThread
  public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
    this.target = target;

    // Plain View lookup, so any widget type is accepted for the back button.
    target.btn_left = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left'");
    target.mVerPhone = Utils.findRequiredViewAsType(source, R.id.ver_phone, "field 'mVerPhone'", EditText.class);
    target.mVerCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'mVerCode'", EditText.class);
    target.mVer4code = Utils.findRequiredViewAsType(source, R.id.ver4code, "field 'mVer4code'", TextView.class);
    target.mVerLogin = Utils.findRequiredViewAsType(source, R.id.ver_login, "field 'mVerLogin'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // Rejects a second unbind; the target is then cleared before the five fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_left = null;
    target.mVerPhone = null;
    target.mVerCode = null;
    target.mVer4code = null;
    target.mVerLogin = null;
  }
}
