/*
 * Lets the user enter one red-envelope amount on an in-page numeric keypad and shows it as a
 * formatted total. It hands the send and payment-confirm steps to a RedEnvelopeSendPresenter.
 * initViews sets up the top bar and the starting total, and stops the system keyboard from opening
 * for the amount field. initEvents wires the keypad grid, the two-decimal limit, the rule that
 * enables the send button, and the send click. The send click goes to mPresenter, toPay stores the
 * RedPaketSBack it is given and opens the payment screen, and onActivityResult confirms payment
 * with that packet's id before closing the activity.
 */
package com.zd.app.im.ui.fragment.red_envelopes.send;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;
import com.zd.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.zd.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.ResourceUtils;
import lib.core.common.base.util.StatusBarUtils;
import lib.core.app.im.module.redpacket.send.envelope.RedEnvelopeSendPresenter;
import lib.core.app.im.module.redpacket.send.envelope.RedEnvelopeSendPresenterImpl;
import lib.core.app.im.module.redpacket.send.envelope.RedEnvelopeSendView;
import app.im.util.MoneyFormatUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * Works as the RedEnvelopeSendView, and the presenter talks back to it through setPresenter and
 * toPay.
 */
public class SingleRedEnvelopesFragment extends BaseFragment implements RedEnvelopeSendView {

    @BindView(R2.id.single_read_envelop_bar)
    public TopBackBar mSingleReadEnvelopBar;
    @BindView(R2.id.single_read_envelop_tv_total_money)
    public TextView mSingleReadEnvelopTvTotalMoney;
    @BindView(R2.id.single_read_envelop_tv_money_unit)
    public TextView mSingleReadEnvelopTvMoneyUnit;
    /**
     * Amount field filled only by the custom keypad. Its text is read by the watcher, the send
     * click and onActivityResult.
     */
    @BindView(R2.id.single_read_envelop_et_money_amount)
    public EditText mSingleReadEnvelopEtMoneyAmount;
    @BindView(R2.id.single_money_amount_layout)
    public RelativeLayout mSingleMoneyAmountLayout;
    @BindView(R2.id.single_red_envelopes_message)
    public TextView mSingleRedEnvelopesMessage;
    @BindView(R2.id.single_read_envelop_ed_greeting)
    public EditText mSingleReadEnvelopEdGreeting;
    @BindView(R2.id.single_red_envelopes_tv_money)
    public TextView mSingleRedEnvelopesTvMoney;
    @BindView(R2.id.single_btn_group_put_money)
    public Button mSingleBtnGroupPutMoney;
    @BindView(R2.id.single_red_envelopes_fee)
    public TextView mSingleRedEnvelopesFee;

    /**
     * Custom keypad that is shown and hidden with the two animations below; its grid and back
     * layout are wired in initEvents.
     */
    @BindView(R2.id.single_red_envelopes_keyboard)
    public VirtualKeyboardView mSingleRedEnvelopesKeyboard;


    /**
     * Slide-in and slide-out animations for the keypad, loaded in initViews through initAnim, so
     * they stay null until initViews has run.
     */
    public Animation enterAnim;
    public Animation exitAnim;
    public GridView mGridView;
    /**
     * Key values of the keypad, indexed by grid position; each map's "name" entry is the text that
     * a key adds to the amount.
     */
    public ArrayList<Map<String, String>> mValueList;
    /**
     * Receiving account, set in getBundleData only when the bundle parameter is a String;
     * otherwise it stays null and is passed to the presenter as null.
     */
    public String mAccount;
    /**
     * Written by toPay and read by onActivityResult for its id, so toPay must run before a payment
     * result comes back.
     */
    public RedPaketSBack mRedPaketSBack;
    /**
     * Request code that ties the payment screen's result back to onActivityResult.
     */
    public static final int PAY_REQUESTCODE = 4097;
    /**
     * Assigned only in setPresenter; both the send click and the payment confirmation call through
     * it.
     */
    public RedEnvelopeSendPresenter mPresenter;

    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result code leaves the screen open and confirms
        // nothing.
        if (-1 == resultCode) {
            switch (requestCode) {
                case PAY_REQUESTCODE:
                    String money = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                    String greet = mSingleReadEnvelopEdGreeting.getText().toString().trim();
                    // A blank greeting is replaced by the default tips string, the same rule the
                    // send click uses.
                    if (greet != null && greet.length() == 0) {
                        greet = getString(R.string.read_packet_tips);
                    }
                    // Confirms with the id of the packet saved by toPay, then closes the hosting
                    // activity.
                    mPresenter.confirmPayment(mAccount, greet, mRedPaketSBack.mId);
                    mActivity.finish();
                    break;
                default:
            }
        }
    }

    @Override
    public void initViews() {
        // The new presenter is not kept here; mPresenter is only set when setPresenter is called
        // on this view.
        new RedEnvelopeSendPresenterImpl(this);
        // Read here so the grid click handler set up in initEvents can look up key values by
        // position.
        mValueList = mSingleRedEnvelopesKeyboard.getValueList();
        // 初始化动画
        initAnim();
        TopBackBar topBackBar = mSingleReadEnvelopBar;
        // The left button closes the activity, and the right button opens the record screen by
        // fragment class name.
        topBackBar.setLeftButton(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> mActivity.finish());
        topBackBar.setTitle(R.string.s_red_envelops, R.color.white);
        topBackBar.setRightButton(R.string.s_red_envelops_record, R.color.white, v ->
                targetFragment(YearRedPacketFragment.class.getName())
        );
        topBackBar.setBarColor(R.color.rp_top_red_color);
        // 设置初始金额
        String defaultMoney = getString(R.string.default_money);
        // Shows the default amount as the total before any key is pressed.
        mSingleRedEnvelopesTvMoney.setText(
                ResourceUtils.buildSpannable(defaultMoney, R.color.redpacket_top_bg, 1, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money))
        );
        // 阻止系统软键盘弹出
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            mSingleReadEnvelopEtMoneyAmount.setInputType(InputType.TYPE_NULL);
            mSingleReadEnvelopEtMoneyAmount.setInputType(InputType.TYPE_NULL);
        } else {
            // Newer levels hide soft input for the whole window and switch off show-on-focus for
            // the amount field through reflection. Any exception is only printed, and the field
            // then keeps its default behaviour.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mSingleReadEnvelopEtMoneyAmount, false);
                setSoftInputShownOnFocus.invoke(mSingleReadEnvelopEtMoneyAmount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void initEvents() {
        mGridView = mSingleRedEnvelopesKeyboard.getGridView();
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions 0 to 8 and 10 append their key's value, 9 adds the point and 11 deletes
            // the last character; any higher position does nothing.
            if (position < 11 && position != 9) {
                String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                amount += mValueList.get(position).get("name");
                mSingleReadEnvelopEtMoneyAmount.setText(amount);
                Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                // Moves the cursor to the end after each rewrite, so the next key continues after
                // the last character.
                mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
            } else {
                if (position == 9) {      // 点
                    String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                    String s;
                    // A second point is ignored once the amount already contains one.
                    if (!amount.contains(".")) {
                        s = amount + mValueList.get(position).get("name");
                        // A one-character result means the field was empty before, so a leading 0
                        // is put in front of the point.
                        if (s.trim().length() == 1) {
                            mSingleReadEnvelopEtMoneyAmount.setText("0" + s);
                        } else {
                            mSingleReadEnvelopEtMoneyAmount.setText(s);
                        }
                        Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                        mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
                    }
                }

                if (position == 11) {      // 退格键
                    String amount = mSingleReadEnvelopEtMoneyAmount.getText()
                            .toString().trim();
                    // Backspace on an empty field does nothing.
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        mSingleReadEnvelopEtMoneyAmount.setText(amount);
                        Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
                        mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
                    }
                }

            }
        });
        // 隐藏键盘
        RelativeLayout layoutBack = mSingleRedEnvelopesKeyboard.getLayoutBack();
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the keypad's back area hides it with the exit animation.
                mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
                mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
        });
        // 触摸弹出键盘
        mSingleReadEnvelopEtMoneyAmount.setOnTouchListener((v, event) -> {
            // Returns false so the EditText still handles the touch and takes focus.
            showKeyboard(v);
            return false;
        });
        mSingleReadEnvelopEdGreeting.setOnTouchListener((v, event) -> {
            // Touching the greeting field hides the keypad if it is open, so it does not cover the
            // greeting.
            if (mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
                mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
                mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
            return false;
        });

        // 小数点保留后两位
        mSingleReadEnvelopEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                if (temp.contains(".")) {
                    int posDot = temp.indexOf(".");
                    // Counts the digits after the point. For "12.345", 6 - 1 - 2 = 3 > 2, so the
                    // text is cut to substring(0, 5) = "12.34" and then formatted.
                    if (temp.length() - 1 - posDot > 2) {
                        temp = temp.substring(0, posDot + 3);
                        // setText runs this watcher again with the shortened text.
                        mSingleReadEnvelopEtMoneyAmount.setText(MoneyFormatUtils.format(Float.valueOf(temp)));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
                // An empty field shows a formatted zero total and disables sending.
                if (money.length() > 0) {
                    BigDecimal bigDecimal = new BigDecimal(money);
                    // Only an amount above zero enables sending. For example, "0.00" shows the
                    // zero total and disables the button, while "0.01" shows 0.01 and enables it.
                    if (bigDecimal.subtract(new BigDecimal("0.0")).floatValue() > 0) {
                        String tip = String.format(getString(R.string.count_money), money);
                        mSingleRedEnvelopesTvMoney.setText(
                                ResourceUtils.buildSpannable(tip, R.color.redpacket_top_bg, 1, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money))
                        );
                        mSingleBtnGroupPutMoney.setEnabled(true);
                    } else {
                        mSingleRedEnvelopesTvMoney.setText(
                                ResourceUtils.buildSpannable(String.format(getString(R.string.count_money), MoneyFormatUtils.format(0))
                                        , R.color.redpacket_top_bg, 1, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money))
                        );
                        mSingleBtnGroupPutMoney.setEnabled(false);
                    }
                } else {
                    mSingleRedEnvelopesTvMoney.setText(
                            ResourceUtils.buildSpannable(String.format(getString(R.string.count_money), MoneyFormatUtils.format(0)),
                                    R.color.redpacket_top_bg, 1, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money))
                    );
                    mSingleBtnGroupPutMoney.setEnabled(false);
                }
            }
        });

        // 点击发送
        mSingleBtnGroupPutMoney.setOnClickListener(v -> {
            // The button is enabled only while the watcher saw an amount above zero, so money
            // holds a positive decimal here.
            String money = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
            String greet = mSingleReadEnvelopEdGreeting.getText().toString().trim();
            if (greet != null && greet.length() == 0) {
                greet = getString(R.string.read_packet_tips);
            }
            // The amount reaches the presenter as a Float parsed from the field text.
            mPresenter.sendRedEnvelope(mAccount, greet, Float.valueOf(money));
        });
    }


    /**
     * 显示自定义的键盘
     */
    private void showKeyboard(View view) {
        // Returning early when the keypad is already visible keeps the enter animation from
        // replaying on every touch.
        int visibility = mSingleRedEnvelopesKeyboard.getVisibility();
        if (visibility == View.VISIBLE) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
        // Hides any open system keyboard for the touched view's window before the custom one
        // slides in.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mSingleRedEnvelopesKeyboard.setFocusable(true);
        mSingleRedEnvelopesKeyboard.setFocusableInTouchMode(true);
        mSingleRedEnvelopesKeyboard.startAnimation(enterAnim);
        mSingleRedEnvelopesKeyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The status bar colour is set before the layout is inflated.
        StatusBarUtils.setStatusBarColor(getActivity(), 0xffd24f44);
        View view = inflater.inflate(R.layout.fragment_single_red_envelopes, container, false);
        // Binding happens before the base call, and the returned Unbinder is kept in mUnbinder so
        // the views can be cleared later.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true, whatever isArrayString holds.
        super.getBundleData(true);
        // Only a String parameter is taken as the account.
        if (mParamData instanceof String) {
            mAccount = (String) mParamData;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open keypad. The null check covers the time after
        // unbind, when the bound views are null.
        if (mSingleRedEnvelopesKeyboard != null && mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
            mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
            mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(RedEnvelopeSendPresenter presenter) {
        // Stores the presenter that every send and confirm call goes through.
        this.mPresenter = presenter;
    }

    @Override
    public void toPay(RedPaketSBack paketSBack) {
        mRedPaketSBack = paketSBack;
        // Opens the payment screen by name through ActivityRouter. It passes the packet id, the
        // packet's type name as the order type, and the red-packet origin marker.
        Intent intent = ActivityRouter.getIntent(mActivity, "PaymentOptions");
        intent.putExtra("id", mRedPaketSBack.mId);
        intent.putExtra("orderType", mRedPaketSBack.mTname);
        intent.putExtra("fromPage", PaymentOptions.FROM_PAGE_RED);
        // The result comes back to onActivityResult under PAY_REQUESTCODE.
        startActivityForResult(intent, PAY_REQUESTCODE);
    }
}
