/*
 * ButterKnife binding for SRedEnvelopesFragment. The constructor looks up each view by id in the
 * inflated layout and assigns it to the fragment's field. unbind clears those fields again; it may
 * run only once per binding.
 */
package com.zd.app.im.ui.fragment.red_envelopes.send;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.zd.app.xsyimlibray.R;

public class SRedEnvelopesFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; set to null by unbind, which marks this binding as cleared.
     */
    public SRedEnvelopesFragment target;

    /**
     * Each findRequiredViewAsType call finds the view by id and casts it to the given type. It
     * fails with an exception naming the field if the view is missing or has another type, so a
     * changed layout shows up here at bind time.
     */
    @UiThread
    public SRedEnvelopesFragment_ViewBinding(SRedEnvelopesFragment target, View source) {
        this.target = target;

        target.mReadEnvelopBar = Utils.findRequiredViewAsType(source, R.id.read_envelop_bar, "field 'mReadEnvelopBar'", TopBackBar.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mIvRandomIcon = Utils.findRequiredViewAsType(source, R.id.read_envelop_iv_random_icon, "field 'mIvRandomIcon'", ImageView.class);
        target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
        target.mEtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.read_envelop_et_money_amount, "field 'mEtMoneyAmount'", EditText.class);
        target.mMoneyAmountLayout = Utils.findRequiredViewAsType(source, R.id.money_amount_layout, "field 'mMoneyAmountLayout'", RelativeLayout.class);
        target.mTvTypeInfo = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_type_info, "field 'mTvTypeInfo'", TextView.class);
        target.mTvChangeType = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_change_type, "field 'mTvChangeType'", TextView.class);
        target.mTvMoneyCount = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_money_count, "field 'mTvMoneyCount'", TextView.class);
        target.mTvCountUnit = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_count_unit, "field 'mTvCountUnit'", TextView.class);
        target.mEtMoneyCount = Utils.findRequiredViewAsType(source, R.id.et_money_count, "field 'mEtMoneyCount'", EditText.class);
        target.mTvGroupCount = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_group_count, "field 'mTvGroupCount'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.red_envelopes_message, "field 'mMessage'", TextView.class);
        target.mEdGreeting = Utils.findRequiredViewAsType(source, R.id.read_envelop_ed_greeting, "field 'mEdGreeting'", EditText.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.red_envelopes_tv_money, "field 'mTvMoney'", TextView.class);
        target.mBtnGroupPutMoney = Utils.findRequiredViewAsType(source, R.id.btn_group_put_money, "field 'mBtnGroupPutMoney'", Button.class);
        target.mFee = Utils.findRequiredViewAsType(source, R.id.red_envelopes_fee, "field 'mFee'", TextView.class);
        target.mRedEnvelopesKeyboard = Utils.findRequiredViewAsType(source, R.id.red_envelopes_keyboard, "field 'mRedEnvelopesKeyboard'", VirtualKeyboardView.class);

    }

    /**
     * A second call throws IllegalStateException. target is cleared before the view fields are
     * nulled, so the fragment no longer holds its views after it is unbound.
     */
    @Override
    @CallSuper
    public void unbind() {
        SRedEnvelopesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mReadEnvelopBar = null;
        target.mTvTotalMoney = null;
        target.mIvRandomIcon = null;
        target.mTvMoneyUnit = null;
        target.mEtMoneyAmount = null;
        target.mMoneyAmountLayout = null;
        target.mTvTypeInfo = null;
        target.mTvChangeType = null;
        target.mTvMoneyCount = null;
        target.mTvCountUnit = null;
        target.mEtMoneyCount = null;
        target.mTvGroupCount = null;
        target.mMessage = null;
        target.mEdGreeting = null;
        target.mTvMoney = null;
        target.mBtnGroupPutMoney = null;
        target.mFee = null;
        target.mRedEnvelopesKeyboard = null;

    }
}
