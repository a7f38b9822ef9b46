/*
 * Binds the three text views of an ErrorDialog by looking each one up in the given root view and
 * writing it into the dialog's field, then nulls those fields on unbind. Unbind may run only once
 * for each binding.
 */
package com.zd.app.im.ui.dialog.error;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;

public class ErrorDialog_ViewBinding implements Unbinder {
  public ErrorDialog target;

  @UiThread
  public ErrorDialog_ViewBinding(ErrorDialog target, View source) {
    this.target = target;

    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mErrorTitle'", TextView.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
    target.mResentCancel = Utils.findRequiredViewAsType(source, R.id.resent_cancel, "field 'mResentCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorDialog target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTitle = null;
    target.mErrorMessage = null;
    target.mResentCancel = null;
  }
}
