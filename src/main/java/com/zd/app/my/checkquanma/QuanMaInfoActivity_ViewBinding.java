/*
 * Binds the eleven view fields of QuanMaInfoActivity from its inflated layout and clears them on
 * unbind, in the same way as the binding for CheckQuanMaActivity. The constructor runs on the UI
 * thread and fills every field at once. Once unbind has run, target is null and a second call
 * throws instead of clearing again.
 */
package com.zd.app.my.checkquanma;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class QuanMaInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it back to null.
   */
  public QuanMaInfoActivity target;

  @UiThread
  public QuanMaInfoActivity_ViewBinding(QuanMaInfoActivity target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if its id is not in the layout or has another view type. The
    // quoted field name appears in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNo'", TextView.class);
    target.mOrderUser = Utils.findRequiredViewAsType(source, R.id.order_user, "field 'mOrderUser'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'mOrderMoney'", TextView.class);
    // The image view must be a RoundImageView, since the activity loads product images into a
    // field of that type.
    target.mProductImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", RoundImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanMaInfoActivity target = this.target;
    // A second call stops here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are nulled so the activity keeps no view references after unbinding.
    target.mTitleBar = null;
    target.mOrderNo = null;
    target.mOrderUser = null;
    target.mOrderTime = null;
    target.mOrderStatus = null;
    target.mOrderMoney = null;
    target.mProductImg = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
  }
}
