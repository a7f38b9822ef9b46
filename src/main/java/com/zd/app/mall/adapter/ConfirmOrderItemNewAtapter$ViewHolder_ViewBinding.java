/*
 * Fills the eight view fields of a ConfirmOrderItemNewAtapter row holder from an inflated row, and
 * nulls them on unbind. ButterKnife.bind in the holder's constructor builds this object, and the
 * constructor must run before unbind, because unbind throws once target is null.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class ConfirmOrderItemNewAtapter$ViewHolder_ViewBinding implements Unbinder {
  public ConfirmOrderItemNewAtapter.ViewHolder target;

  @UiThread
  public ConfirmOrderItemNewAtapter$ViewHolder_ViewBinding(ConfirmOrderItemNewAtapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type, so the
    // layout and the holder must stay in step.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.shuxing = Utils.findRequiredViewAsType(source, R.id.shuxing, "field 'shuxing'", TextView.class);
    target.biaozhi = Utils.findRequiredViewAsType(source, R.id.biaozhi, "field 'biaozhi'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.pricelin = Utils.findRequiredViewAsType(source, R.id.pricelin, "field 'pricelin'", LinearLayout.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderItemNewAtapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above rather than
    // run again.
    this.target = null;

    target.img = null;
    target.title = null;
    target.shuxing = null;
    target.biaozhi = null;
    target.money = null;
    target.xiaoshu = null;
    target.pricelin = null;
    target.sum = null;
  }
}
