/*
 * Binds MarkMapActivity's back button, title label and map view from a source view by id, failing
 * if any is missing or of another type. unbind clears those fields and can run only once.
 */
package com.zd.app.zenmelix.markmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zd.app.shop.R;

public class MarkMapActivity_ViewBinding implements Unbinder {
  public MarkMapActivity target;

  @UiThread
  public MarkMapActivity_ViewBinding(MarkMapActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.main_bdmap, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkMapActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.titleBar = null;
    target.mMapView = null;
  }
}
