/*
 * Binds seven views from a source view into MallFragmentTbkActivity's fields, each looked up by id
 * and checked against the expected view type. unbind() clears those fields and releases the
 * target. Calling it a second time throws.
 */
package com.zd.app.solnofen.tbkbasemall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.solnofen.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;

public class MallFragmentTbkActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards.
   */
  public MallFragmentTbkActivity target;

  @UiThread
  public MallFragmentTbkActivity_ViewBinding(MallFragmentTbkActivity target, View source) {
    this.target = target;

    // Each field name string is used in the failure message when a view is missing or has the
    // wrong type.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_viewsss, "field 'ptrl'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'listView'", PullableListView.class);
    target.mShopingCarImg = Utils.findRequiredViewAsType(source, R.id.shoping_car, "field 'mShopingCarImg'", ImageView.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.allview, "field 'topLin'", RelativeLayout.class);
    target.gotop = Utils.findRequiredViewAsType(source, R.id.gotop, "field 'gotop'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragmentTbkActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrl = null;
    target.listView = null;
    target.mShopingCarImg = null;
    target.topLin = null;
    target.gotop = null;
    target.back = null;
    target.search = null;
  }
}
