/*
 * Binds EnterFragment's login and register buttons by id, failing if either view is missing or is
 * not a Button, and clears both fields on unbind.
 */
package com.zd.app.lg4e.ui.fragment.enter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class EnterFragment_ViewBinding implements Unbinder {
  public EnterFragment target;

  @UiThread
  public EnterFragment_ViewBinding(EnterFragment target, View source) {
    this.target = target;

    target.mEnterLogin = Utils.findRequiredViewAsType(source, R.id.enter_login, "field 'mEnterLogin'", Button.class);
    target.mEnterRegister = Utils.findRequiredViewAsType(source, R.id.enter_register, "field 'mEnterRegister'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterFragment target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnterLogin = null;
    target.mEnterRegister = null;
  }
}
