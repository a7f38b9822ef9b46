/*
 * Butter Knife binding for SpreadFragment. The constructor looks up four required views under the
 * given root view and stores them on the fragment's fields. unbind then clears those fields and
 * drops the fragment reference, and it can run only once per binding.
 */
package com.zd.app.my;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class SpreadFragment_ViewBinding implements Unbinder {
  public SpreadFragment target;

  @UiThread
  public SpreadFragment_ViewBinding(SpreadFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error that Butter Knife raises when the id is missing
    // or the view has the wrong type.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.viewJianmnge = Utils.findRequiredView(source, R.id.view_jianmnge, "field 'viewJianmnge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadFragment target = this.target;
    // The first unbind nulls target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mTitleBar = null;
    target.topview = null;
    target.viewJianmnge = null;
  }
}
