/*
 * Binds each view field of SingleRedEnvelopesFragment to the view with the matching id under the
 * inflated root, and sets those fields back to null on unbind. The instance keeps the fragment as
 * its target from construction until unbind. The fragment holds this object as its Unbinder after
 * binding.
 */
package com.zd.app.im.ui.fragment.red_envelopes.send;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.zd.app.xsyimlibray.R;

public class SingleRedEnvelopesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null, so each binding can be cleared
   * only once.
   */
  public SingleRedEnvelopesFragment target;

  @UiThread
  public SingleRedEnvelopesFragment_ViewBinding(SingleRedEnvelopesFragment target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and of this type. Otherwise Utils throws, naming the
    // quoted field in the message.
    target.mSingleReadEnvelopBar = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_bar, "field 'mSingleReadEnvelopBar'", TopBackBar.class);
    target.mSingleReadEnvelopTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_tv_total_money, "field 'mSingleReadEnvelopTvTotalMoney'", TextView.class);
    target.mSingleReadEnvelopTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_tv_money_unit, "field 'mSingleReadEnvelopTvMoneyUnit'", TextView.class);
    target.mSingleReadEnvelopEtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_et_money_amount, "field 'mSingleReadEnvelopEtMoneyAmount'", EditText.class);
    target.mSingleMoneyAmountLayout = Utils.findRequiredViewAsType(source, R.id.single_money_amount_layout, "field 'mSingleMoneyAmountLayout'", RelativeLayout.class);
    target.mSingleRedEnvelopesMessage = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_message, "field 'mSingleRedEnvelopesMessage'", TextView.class);
    target.mSingleReadEnvelopEdGreeting = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_ed_greeting, "field 'mSingleReadEnvelopEdGreeting'", EditText.class);
    target.mSingleRedEnvelopesTvMoney = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_tv_money, "field 'mSingleRedEnvelopesTvMoney'", TextView.class);
    target.mSingleBtnGroupPutMoney = Utils.findRequiredViewAsType(source, R.id.single_btn_group_put_money, "field 'mSingleBtnGroupPutMoney'", Button.class);
    target.mSingleRedEnvelopesFee = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_fee, "field 'mSingleRedEnvelopesFee'", TextView.class);
    target.mSingleRedEnvelopesKeyboard = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_keyboard, "field 'mSingleRedEnvelopesKeyboard'", VirtualKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleRedEnvelopesFragment target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a failed second call can't reach the fragment again.
    this.target = null;

    // Every bound field becomes null, which is why the fragment checks the keypad for null before
    // using it in onBackPressed.
    target.mSingleReadEnvelopBar = null;
    target.mSingleReadEnvelopTvTotalMoney = null;
    target.mSingleReadEnvelopTvMoneyUnit = null;
    target.mSingleReadEnvelopEtMoneyAmount = null;
    target.mSingleMoneyAmountLayout = null;
    target.mSingleRedEnvelopesMessage = null;
    target.mSingleReadEnvelopEdGreeting = null;
    target.mSingleRedEnvelopesTvMoney = null;
    target.mSingleBtnGroupPutMoney = null;
    target.mSingleRedEnvelopesFee = null;
    target.mSingleRedEnvelopesKeyboard = null;
  }
}
