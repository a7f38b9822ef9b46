/*
 * Connects COrderFragment's tab strip, pager and top bar fields to the views with the shared tab
 * layout ids, and nulls them again on unbind. The constructor throws if any view is missing or has
 * the wrong type, and a second unbind throws as well.
 */
package com.zd.app.base.fragment.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

public class COrderFragment_ViewBinding implements Unbinder {
  public COrderFragment target;

  @UiThread
  public COrderFragment_ViewBinding(COrderFragment target, View source) {
    this.target = target;

    target.mCorderTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'mCorderTab'", TabLayout.class);
    target.mCorderVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'mCorderVp'", ViewPager.class);
    // These are the same common ids used for PointFragment, since both screens inflate the shared
    // tab layout.
    target.mCorderTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCorderTopBar'", TopBackBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    COrderFragment target = this.target;
    // target is set to null by the first unbind, so this check makes a repeated call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCorderTab = null;
    target.mCorderVp = null;
    target.mCorderTopBar = null;
  }
}
