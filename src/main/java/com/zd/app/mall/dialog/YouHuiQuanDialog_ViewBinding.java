/*
 * Butter Knife binding that fills the dialog's title text, list and finish button from a given
 * view tree and sends debounced button clicks to the dialog's onViewClicked. Binding happens once
 * in the constructor on the UI thread, and unbind clears the same fields and the click listener.
 */
package com.zd.app.mall.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class YouHuiQuanDialog_ViewBinding implements Unbinder {
  public YouHuiQuanDialog target;

  public View btWanCheng;

  @UiThread
  public YouHuiQuanDialog_ViewBinding(YouHuiQuanDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.btWanCheng, "field 'btWanCheng' and method 'onViewClicked'");
    target.btWanCheng = Utils.castView(view, R.id.btWanCheng, "field 'btWanCheng'", Button.class);
    // The raw view is kept here so unbind can detach the click listener after the dialog's own
    // field has been nulled.
    btWanCheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouHuiQuanDialog target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.listView = null;
    target.btWanCheng = null;

    btWanCheng.setOnClickListener(null);
    btWanCheng = null;
  }
}
