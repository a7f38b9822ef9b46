/*
 * Looks up the web view and close icon of an ErrorUrlDialog in the given root view, stores them in
 * the dialog's fields, and nulls both fields again on unbind, which may run only once.
 */
package com.zd.app.im.ui.dialog.error;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;

public class ErrorUrlDialog_ViewBinding implements Unbinder {
  public ErrorUrlDialog target;

  @UiThread
  public ErrorUrlDialog_ViewBinding(ErrorUrlDialog target, View source) {
    this.target = target;

    // The web view is found under the active_img id; a missing view or one of another class makes
    // the lookup fail instead of leaving the field null.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.active_img, "field 'mWebView'", WebView.class);
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorUrlDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.closeDialog = null;
  }
}
