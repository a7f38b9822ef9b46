/*
 * Butter Knife view binding for the recharge history row holder. The constructor fills each holder
 * field from the row view by id and type, and unbind sets them all back to null, so one unbind is
 * expected per binding.
 */
package com.zd.app.my.recharge_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class RechargeHistoryLilstAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RechargeHistoryLilstAdapter.ViewHolder target;

  @UiThread
  public RechargeHistoryLilstAdapter$ViewHolder_ViewBinding(
      RechargeHistoryLilstAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or has
    // another view type, so a layout change shows up here, at bind time.
    target.mStatusImg = Utils.findRequiredViewAsType(source, R.id.statusImg, "field 'mStatusImg'", ImageView.class);
    target.mMyuser = Utils.findRequiredViewAsType(source, R.id.myuser, "field 'mMyuser'", TextView.class);
    target.mWTime = Utils.findRequiredViewAsType(source, R.id.w_time, "field 'mWTime'", TextView.class);
    target.mCRemark = Utils.findRequiredViewAsType(source, R.id.c_remark, "field 'mCRemark'", TextView.class);
    target.mBank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'mBank'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mToBank = Utils.findRequiredViewAsType(source, R.id.to_bank, "field 'mToBank'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", TextView.class);
    target.mLlItme = Utils.findRequiredViewAsType(source, R.id.ll_itme, "field 'mLlItme'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHistoryLilstAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again; @CallSuper requires any subclass override to keep this call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusImg = null;
    target.mMyuser = null;
    target.mWTime = null;
    target.mCRemark = null;
    target.mBank = null;
    target.mNumber = null;
    target.mToBank = null;
    target.mRemark = null;
    target.mLlItme = null;
  }
}
