/*
 * Binds the six views of ResetLoginPwdMvvm from its layout and releases them again. The
 * constructor needs a view that contains every id, and unbind may be called only once.
 */
package com.zd.app.my.reset_paw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class ResetLoginPwdMvvm_ViewBinding implements Unbinder {
  public ResetLoginPwdMvvm target;

  @UiThread
  public ResetLoginPwdMvvm_ViewBinding(ResetLoginPwdMvvm target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not a TextView. A layout change that
    // drops one of these ids therefore fails here, at bind time.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwd'", TextView.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", TextView.class);
    target.reNewPwd = Utils.findRequiredViewAsType(source, R.id.reNewPwd, "field 'reNewPwd'", TextView.class);
    target.wangjimima = Utils.findRequiredViewAsType(source, R.id.wangjimima, "field 'wangjimima'", TextView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetLoginPwdMvvm target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.reNewPwd = null;
    target.wangjimima = null;
    target.update = null;
  }
}
