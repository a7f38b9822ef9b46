/*
 * Finds the top bar and Baidu map view by id in the inflated map layout and stores them in a
 * MapFragment's fields; unbind nulls them again. findRequiredViewAsType throws when either id is
 * missing or has another type, and a second unbind throws IllegalStateException.
 */
package com.zd.app.im.ui.fragment.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class MapFragment_ViewBinding implements Unbinder {
  public MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.mMapTopbar = Utils.findRequiredViewAsType(source, R.id.map_topbar, "field 'mMapTopbar'", TopBackBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapTopbar = null;
    target.mMapView = null;
  }
}
