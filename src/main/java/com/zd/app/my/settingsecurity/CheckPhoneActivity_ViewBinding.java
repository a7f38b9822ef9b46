/*
 * Butter Knife binding created when CheckPhoneActivity calls ButterKnife.bind. The constructor
 * looks up each id in source, casts it into the matching public field of the activity, and routes
 * the back, send-code and next views to onViewClicked. Required lookups throw with the quoted
 * field description if the layout lacks an id. unbind reverses everything and may run only once.
 */
package com.zd.app.my.settingsecurity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class CheckPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  public CheckPhoneActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners.
   */
  public View viewImgBack;

  public View viewRegister4code;

  public View viewRegisterNext;

  @UiThread
  public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.userphone = Utils.findRequiredViewAsType(source, R.id.userphone, "field 'userphone'", TextView.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    target.paypwd = Utils.findRequiredViewAsType(source, R.id.paypwd, "field 'paypwd'", EditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mRegisterCode'", EditText.class);
    // One lookup serves both the field and the click binding, so the same Button is stored in
    // mRegister4code and also gets the listener.
    view = Utils.findRequiredView(source, R.id.register4code, "field 'mRegister4code' and method 'onViewClicked'");
    target.mRegister4code = Utils.castView(view, R.id.register4code, "field 'mRegister4code'", Button.class);
    viewRegister4code = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been handled, which stops double taps from sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_next, "field 'registerNext' and method 'onViewClicked'");
    target.registerNext = Utils.castView(view, R.id.register_next, "field 'registerNext'", Button.class);
    viewRegisterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resetPwdEye = Utils.findRequiredViewAsType(source, R.id.reset_pwd_eye, "field 'resetPwdEye'", ImageView.class);
    // imgBack is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CheckPhoneActivity target = this.target;
    // A second unbind fails here instead of nulling already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userphone = null;
    target.loginPwd = null;
    target.paypwd = null;
    target.mRegisterCode = null;
    target.mRegister4code = null;
    target.registerNext = null;
    target.resetPwdEye = null;

    // Removing listeners drops the anonymous classes that hold the activity, so views outliving it
    // no longer reference it.
    viewRegister4code.setOnClickListener(null);
    viewRegister4code = null;
    viewRegisterNext.setOnClickListener(null);
    viewRegisterNext = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
