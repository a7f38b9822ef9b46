/*
 * Binds the six views of one MallFragmentAdapter row to the holder's fields and clears them in
 * unbind. Each lookup goes through findRequiredViewAsType, which throws if the id is absent from
 * source or the view has another type, so the layout must contain all six.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollGridView;

public class MallFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallFragmentAdapter.ViewHolder target;

  @UiThread
  public MallFragmentAdapter$ViewHolder_ViewBinding(MallFragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mallitemTypeName = Utils.findRequiredViewAsType(source, R.id.mallitem_type_name, "field 'mallitemTypeName'", TextView.class);
    target.loucengTitle = Utils.findRequiredViewAsType(source, R.id.louceng_title, "field 'loucengTitle'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.loucengSum = Utils.findRequiredViewAsType(source, R.id.louceng_sum, "field 'loucengSum'", TextView.class);
    target.loucengNum = Utils.findRequiredViewAsType(source, R.id.louceng_num, "field 'loucengNum'", TextView.class);
    target.productLouceng = Utils.findRequiredViewAsType(source, R.id.product_louceng, "field 'productLouceng'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragmentAdapter.ViewHolder target = this.target;
    // Guards against a second unbind: the first call nulls target, so calling it again throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallitemTypeName = null;
    target.loucengTitle = null;
    target.more = null;
    target.loucengSum = null;
    target.loucengNum = null;
    target.productLouceng = null;
  }
}
