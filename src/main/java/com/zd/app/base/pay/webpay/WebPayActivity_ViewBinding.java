/*
 * Connects WebPayActivity to its layout. The constructor looks up the title_bar and web views in
 * the given root view, checks their types and stores them in the activity's fields, and unbind
 * sets those fields back to null.
 */
package com.zd.app.base.pay.webpay;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;
import com.zd.app.ui.view.TitleBarView;

public class WebPayActivity_ViewBinding implements Unbinder {
  public WebPayActivity activity;

  @UiThread
  public WebPayActivity_ViewBinding(WebPayActivity activity, View source) {
    this.activity = activity;

    activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    activity.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPayActivity activity = this.activity;
    // A second unbind call throws, because the first one already cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mTitleBar = null;
    activity.mWeb = null;
  }
}
