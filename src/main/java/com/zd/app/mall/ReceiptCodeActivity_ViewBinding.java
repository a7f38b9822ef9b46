/*
 * Connects ReceiptCodeActivity's annotated fields to the views inside source and routes clicks on
 * three of them to onViewClicked. Each lookup passes a description string that Utils uses in its
 * error when a view is missing or of the wrong type. unbind reverses all of this by nulling every
 * field and removing the listeners, and it can run only once.
 */
package com.zd.app.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

public class ReceiptCodeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; a null value marks the bindings as cleared.
   */
  public ReceiptCodeActivity targetActivity;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View saveQrcodeView;

  public View receiptJieshaoView;

  public View receiptHistoryView;

  @UiThread
  public ReceiptCodeActivity_ViewBinding(final ReceiptCodeActivity target, View source) {
    targetActivity = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    View view;
    // Found as a plain View and cast afterwards, because the same view is both assigned to a field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.save_qrcode, "field 'saveQrcode' and method 'onViewClicked'");
    target.saveQrcode = Utils.castView(view, R.id.save_qrcode, "field 'saveQrcode'", TextView.class);
    saveQrcodeView = view;
    // The debouncing listener ignores further clicks that follow too quickly, so rapid taps do not
    // start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xiaofeiPrice2 = Utils.findRequiredViewAsType(source, R.id.xiaofei_price2, "field 'xiaofeiPrice2'", TextView.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
    target.userSetting = Utils.findRequiredViewAsType(source, R.id.user_setting, "field 'userSetting'", LinearLayout.class);
    target.xiaofeiPrice = Utils.findRequiredViewAsType(source, R.id.xiaofei_price, "field 'xiaofeiPrice'", TextView.class);
    target.notJoinMoney = Utils.findRequiredViewAsType(source, R.id.not_join_money, "field 'notJoinMoney'", TextView.class);
    target.businessSetting = Utils.findRequiredViewAsType(source, R.id.business_setting, "field 'businessSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.receipt_jieshao, "field 'receiptJieshao' and method 'onViewClicked'");
    target.receiptJieshao = Utils.castView(view, R.id.receipt_jieshao, "field 'receiptJieshao'", TextView.class);
    receiptJieshaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receipt_history, "field 'receiptHistory' and method 'onViewClicked'");
    target.receiptHistory = Utils.castView(view, R.id.receipt_history, "field 'receiptHistory'", TextView.class);
    receiptHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.downImg = Utils.findRequiredViewAsType(source, R.id.down_img, "field 'downImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // Bound as a plain View; getCreatePoster takes its image.
    target.downView = Utils.findRequiredView(source, R.id.down_view, "field 'downView'");
  }

  /**
   * A second call throws IllegalStateException because targetActivity has already been set to
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReceiptCodeActivity target = targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.titleBarView = null;
    target.top = null;
    target.qrcode = null;
    target.saveQrcode = null;
    target.xiaofeiPrice2 = null;
    target.remarks = null;
    target.userSetting = null;
    target.xiaofeiPrice = null;
    target.notJoinMoney = null;
    target.businessSetting = null;
    target.receiptJieshao = null;
    target.receiptHistory = null;
    target.downImg = null;
    target.userName = null;
    target.downView = null;

    // Removing the listeners drops their references to the target activity.
    saveQrcodeView.setOnClickListener(null);
    saveQrcodeView = null;
    receiptJieshaoView.setOnClickListener(null);
    receiptJieshaoView = null;
    receiptHistoryView.setOnClickListener(null);
    receiptHistoryView = null;
  }
}
