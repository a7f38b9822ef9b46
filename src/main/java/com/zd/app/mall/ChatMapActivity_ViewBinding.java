/*
 * Binds the views of ChatMapActivity: the constructor looks up each view in the source view by its
 * R.id, casts it and stores it in a field of the target, and unbind() drops the target and nulls
 * those same fields. Call unbind() once per binding.
 */
package com.zd.app.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zd.app.common.R;

public class ChatMapActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  public ChatMapActivity target;

  @UiThread
  public ChatMapActivity_ViewBinding(ChatMapActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change shows up here.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.main_bdmap, "field 'mMapView'", MapView.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
    target.mainTopRL = Utils.findRequiredViewAsType(source, R.id.main_top_RL, "field 'mainTopRL'", RelativeLayout.class);
    target.poisLL = Utils.findRequiredViewAsType(source, R.id.main_pois, "field 'poisLL'", ListView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.groupSearchParent = Utils.findRequiredViewAsType(source, R.id.group_search_parent, "field 'groupSearchParent'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.dingwei = Utils.findRequiredViewAsType(source, R.id.dingwei, "field 'dingwei'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMapActivity target = this.target;
    // Calling unbind() twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding gives up the activity
    // even though it keeps a local copy for the loop below.
    this.target = null;

    target.mMapView = null;
    target.imgMap = null;
    target.mainTopRL = null;
    target.poisLL = null;
    target.imgBack = null;
    target.search = null;
    target.groupSearchParent = null;
    target.tvSend = null;
    target.dingwei = null;
  }
}
