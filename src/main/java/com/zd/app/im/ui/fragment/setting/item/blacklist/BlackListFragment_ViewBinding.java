/*
 * Connects BlackListFragment's five view fields, including the list, the center tip and the index
 * view, to an inflated layout by resource id and expected type. unbind nulls them all again.
 */
package com.zd.app.im.ui.fragment.setting.item.blacklist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;

public class BlackListFragment_ViewBinding implements Unbinder {
  public BlackListFragment target;

  @UiThread
  public BlackListFragment_ViewBinding(BlackListFragment target, View source) {
    this.target = target;

    // If an id is missing or a view has another type, findRequiredViewAsType throws with the field
    // name. Binding therefore never leaves one of these fields null or typed wrongly.
    target.mImBlackListTopbar = Utils.findRequiredViewAsType(source, R.id.im_black_list_topbar, "field 'mImBlackListTopbar'", TopBackBar.class);
    target.mImBlackListList = Utils.findRequiredViewAsType(source, R.id.im_black_list_list, "field 'mImBlackListList'", RecyclerView.class);
    target.mImBlackListCenterTip = Utils.findRequiredViewAsType(source, R.id.im_black_list_center_tip, "field 'mImBlackListCenterTip'", CenterTipView.class);
    target.mImBlackListContainer = Utils.findRequiredViewAsType(source, R.id.im_black_list_container, "field 'mImBlackListContainer'", RightIndexView.class);
    target.mImBlackListEmpty = Utils.findRequiredViewAsType(source, R.id.im_black_list_empty, "field 'mImBlackListEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListFragment target = this.target;
    // The target is nulled before the fields so that the binding can be released only once. A
    // second unbind throws here instead of clearing an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImBlackListTopbar = null;
    target.mImBlackListList = null;
    target.mImBlackListCenterTip = null;
    target.mImBlackListContainer = null;
    target.mImBlackListEmpty = null;
  }
}
