/*
 * Builds a screen for composing a red packet to one account, using an on-screen number keyboard
 * instead of the system input method for the amount and count fields. getBundleData stores the
 * target account. initViews creates the presenter and asks it for group info, which arrives
 * through showGroupInfo and caps how many packets may be sent. Text watchers on the two fields go
 * through canSend and showMoney to refresh the displayed total. Send asks the presenter for a
 * random or normal packet; the presenter answers with toPay, which opens payment, and a successful
 * payment result confirms the packet in onActivityResult and closes the activity.
 */
package com.zd.app.im.ui.fragment.red_envelopes.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;
import com.zd.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.zd.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.app.im.ui.fragment.redpacket.send.SendRedPacketPresenter;
import lib.core.app.im.ui.fragment.redpacket.send.SendRedPacketPresenterImpl;
import lib.core.app.im.ui.fragment.redpacket.send.SendRedPacketView;
import lib.core.app.im.ui.view.keyboard.adapter.VirtualKeyboardAdapter;
import app.im.util.MoneyFormatUtils;
import app.util.ResourceUtils;
import lib.core.common.base.util.StatusBarUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * 发红包
 */
public class SRedEnvelopesFragment extends BaseFragment implements SendRedPacketView {
    public static final String TAG = "SRedEnvelopesFragment";
    @BindView(R2.id.read_envelop_bar)
    public TopBackBar mReadEnvelopBar;
    @BindView(R2.id.read_envelop_tv_total_money)
    public TextView mTvTotalMoney;
    @BindView(R2.id.read_envelop_iv_random_icon)
    public ImageView mIvRandomIcon;
    @BindView(R2.id.read_envelop_tv_money_unit)
    public TextView mTvMoneyUnit;

    @BindView(R2.id.read_envelop_et_money_amount)
    public EditText mEtMoneyAmount;
    @BindView(R2.id.money_amount_layout)
    public RelativeLayout mMoneyAmountLayout;
    @BindView(R2.id.read_envelop_tv_type_info)
    public TextView mTvTypeInfo;
    @BindView(R2.id.read_envelop_tv_change_type)
    public TextView mTvChangeType;
    @BindView(R2.id.read_envelop_tv_money_count)
    public TextView mTvMoneyCount;
    @BindView(R2.id.read_envelop_tv_count_unit)
    public TextView mTvCountUnit;
    @BindView(R2.id.et_money_count)
    public EditText mEtMoneyCount;
    @BindView(R2.id.read_envelop_tv_group_count)
    public TextView mTvGroupCount;
    @BindView(R2.id.red_envelopes_message)
    public TextView mMessage;
    @BindView(R2.id.read_envelop_ed_greeting)
    public EditText mEdGreeting;
    @BindView(R2.id.red_envelopes_tv_money)
    public TextView mTvMoney;
    @BindView(R2.id.btn_group_put_money)
    public Button mBtnGroupPutMoney;
    @BindView(R2.id.red_envelopes_fee)
    public TextView mFee;
    @BindView(R2.id.red_envelopes_keyboard)
    public VirtualKeyboardView mRedEnvelopesKeyboard;
    /**
     * Slide-in and slide-out animations for the custom keyboard, loaded in initAnim before any
     * listener can use them.
     */
    public Animation enterAnim;
    public Animation exitAnim;
    public String mAccount;
    /**
     * Key list read once from the keyboard; grid click positions index into it, and each entry's
     * "name" value is the text typed for that key.
     */
    public ArrayList<Map<String, String>> mValueList;
    public GridView mGridView;
    /**
     * True means the amount field holds the total to split at random; false means it holds the sum
     * per packet, multiplied by the count.
     */
    public boolean isRandom = true;
    /**
     * Arming flag for canSend: the first call with non-empty text only sets it, and the display is
     * refreshed only on later calls.
     */
    public boolean mCansend = false;

    /**
     * Works in two phases: while mCansend is false, non-empty text only arms the flag and nothing
     * is shown; once armed, non-empty text refreshes the total through showMoney, and empty text
     * resets the total to the default string. Example: typing "5" when unarmed only sets the flag;
     * typing "0" next shows the total for "50". Both armed branches enable the send button.
     */
    private void canSend(String moneyCount) {
        if (mCansend) {
            if (moneyCount.length() > 0) {
                showMoney();
                mBtnGroupPutMoney.setEnabled(true);
            } else {
                String testMoney = getString(R.string.default_money);
                mTvMoney.setText(ResourceUtils.buildSpannable(testMoney, R.color.redpacket_top_bg, Typeface.BOLD,
                        getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
                mBtnGroupPutMoney.setEnabled(true);
            }
        } else {
            if (moneyCount.length() > 0) {
                mCansend = true;
            } else {
                mCansend = false;
            }

        }
    }

    @Override
    public boolean needAutoHide() {
        return super.needAutoHide();
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true, whatever isArrayString is.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mAccount = (String) mParamData;
        }
    }

    @Override
    public void initEvents() {
        // Touching the greeting field hides the custom keyboard so the greeting can be typed
        // normally; returning false lets the touch still reach the field.
        mEdGreeting.setOnTouchListener((v, event) -> {
            boolean keyboardShown = mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
            if (keyboardShown) {
                mRedEnvelopesKeyboard.startAnimation(exitAnim);
                mRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
            return false;
        });

        mEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();

                // Cuts input to two decimals. Example: "1.234" has 5-1-1 = 3 digits after the
                // point, so it becomes "1.23", is formatted and set again; setText runs this
                // watcher a second time, and that pass finds only two decimals.
                if (str.contains(".")) {
                    if (str.length() - 1 - str.indexOf(".") > 2) {
                        str = str.substring(0, str.indexOf(".") + 3);
                        mEtMoneyAmount.setText(MoneyFormatUtils.format(Float.valueOf(str)));
                    }

                    // A lone "." becomes "0.".
                    if (str.trim().length() == 1) {
                        mEtMoneyAmount.setText("0" + str);
                    }

                    // Moves the caret to the end after any rewrite, since setText would otherwise
                    // leave it at the start.
                    Editable editable = mEtMoneyAmount.getText();
                    mEtMoneyAmount.setSelection(editable.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the amount is cleared, the flag is dropped and the state is re-checked from
                // the count text; otherwise the amount text drives canSend.
                String num = mEtMoneyAmount.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    mCansend = false;
                    String remindNum = mEtMoneyCount.getText().toString().trim();
                    canSend(remindNum);
                } else {
                    canSend(num);
                }
            }
        });
        mEtMoneyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remindNum = mEtMoneyCount.getText().toString().trim();
                // Empty count text is treated as 0.
                int count = !TextUtils.isEmpty(remindNum) ? Integer.parseInt(remindNum) : 0;
                // A count above the group's member count only shows an error and leaves the flag
                // and total alone; with no group info yet (mImGroup null) there is no cap.
                if (mImGroup != null && count > mImGroup.mMemberCount) {
                    showMsg(R.string.red_packet_group_count_err);
                } else {
                    if (count == 0) {
                        mCansend = false;
                        String money = mEtMoneyAmount.getText().toString().trim();
                        canSend(money);
                    } else {
                        canSend(remindNum);
                    }
                }

            }
        });

        mRedEnvelopesKeyboard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedEnvelopesKeyboard.startAnimation(exitAnim);
                mRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
        });

        // Loads the amount key set (which includes the point) into the keyboard and shows it.
        // Returning false lets the field take focus, and the grid click uses that focus to choose
        // where keys go.
        mEtMoneyAmount.setOnTouchListener((v, event) -> {
            VirtualKeyboardAdapter keyboardAdapter = mRedEnvelopesKeyboard.getKeyBoardAdapter();
            keyboardAdapter.setValueList(mRedEnvelopesKeyboard.getAmountValueList());
            keyboardAdapter.notifyDataSetChanged();
            showKeyboard(v);
            return false;
        });

        // Same as for the amount field, but loads the count key set.
        mEtMoneyCount.setOnTouchListener((v, event) -> {
            VirtualKeyboardAdapter keyboardAdapter = mRedEnvelopesKeyboard.getKeyBoardAdapter();
            keyboardAdapter.setValueList(mRedEnvelopesKeyboard.getCountValueList());
            keyboardAdapter.notifyDataSetChanged();
            showKeyboard(v);
            return false;
        });


        // Send checks that amount and count are present, puts in the default greeting when none is
        // given, and checks the member cap again before calling the presenter.
        mBtnGroupPutMoney.setOnClickListener(view -> {

            String amount = mEtMoneyAmount.getText().toString().trim();
            String count = mEtMoneyCount.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                showMsg(R.string.send_redpacket_sigle_err);
                return;
            }
            if (TextUtils.isEmpty(count)) {
                showMsg(R.string.send_redpacket_sigle_count_err);
                return;
            }

            // The product is computed in BigDecimal from the typed strings, so "0.5" × "3" gives
            // exactly 1.5 before it becomes a float; only normal mode uses it.
            BigDecimal decimal = new BigDecimal(amount);
            float mount = decimal.multiply(new BigDecimal(count)).floatValue();
            String desc = mEdGreeting.getText().toString().trim();
            if (TextUtils.isEmpty(desc)) {
                desc = getString(R.string.read_packet_tips);
            }
            if (mImGroup != null && Integer.parseInt(count) > mImGroup.mMemberCount) {
                showMsg(R.string.red_packet_group_count_err);
                return;
            }

            // Random mode sends the typed amount as the total; normal mode sends the amount times
            // the count.
            if (isRandom) {
                mPresenter.sendRandomRedPacket(mAccount, desc, decimal.floatValue(), count);
            } else {
                mPresenter.sendNormalRedPacket(mAccount, desc, mount, count);
            }
        });
    }

    /**
     * initAnim must run before any listener uses the animations. mPresenter is assigned only in
     * setPresenter, so the presenter's constructor has to lead there before loadGroupInfo runs.
     */
    @Override
    public void initViews() {
        initAnim();
        new SendRedPacketPresenterImpl(this);
        // mAccount was set earlier by getBundleData; the reply comes back through showGroupInfo.
        mPresenter.loadGroupInfo(mAccount);
        // init keyboard value list
        mValueList = mRedEnvelopesKeyboard.getValueList();
        // init top bar
        TopBackBar topBackBar = mReadEnvelopBar;
        topBackBar.setLeftButton(R.string.close, R.color.white,
                R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> mActivity.finish());
        topBackBar.setMiddleText(R.string.s_red_envelops, R.color.white);
        topBackBar.setRightText(R.string.s_red_envelops_record, R.color.white, v -> targetFragment(YearRedPacketFragment.class.getName()));
        topBackBar.setBarBackgroundColor(R.color.rp_top_red_color);
        // Toggling the mode changes what the amount field means, so the labels are swapped and the
        // total is recomputed.
        mTvChangeType.setOnClickListener(view -> {
            isRandom = !isRandom;
            if (isRandom) {
                mTvTotalMoney.setText(R.string.group_money_total);
                mTvChangeType.setText(R.string.group_change_normal);
                mTvTypeInfo.setText(R.string.group_rule_tips_random);
                mIvRandomIcon.setVisibility(View.VISIBLE);
            } else {
                mIvRandomIcon.setVisibility(View.GONE);
                mTvTotalMoney.setText(R.string.group_money_total_1);
                mTvChangeType.setText(R.string.group_change_normal_1);
                mTvTypeInfo.setText(R.string.group_rule_tips_random_1);
            }

            showMoney();
        });
        String testMoney = getString(R.string.default_money);
        mTvMoney.setText(ResourceUtils.buildSpannable(testMoney, R.color.redpacket_top_bg, Typeface.BOLD,
                getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
        // On API 10 and below, input type NULL stops the system keyboard. On newer versions, soft
        // input is hidden for the window and setShowSoftInputOnFocus(false) is called by
        // reflection on both fields, so they keep focus and caret without the system keyboard; a
        // failure is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            mEtMoneyAmount.setInputType(InputType.TYPE_NULL);
            mEtMoneyCount.setInputType(InputType.TYPE_NULL);
        } else {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtMoneyAmount, false);
                setShowSoftInputOnFocus.invoke(mEtMoneyCount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mGridView = mRedEnvelopesKeyboard.getGridView();
        // Keys go to the amount field if it has focus, otherwise to the count field. Positions 0–8
        // and 10 append the key's name, 9 is the point, 11 is backspace, and any higher position
        // does nothing. Each setText fires the field's text watcher.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            EditText focusEditText = null;
            if (mEtMoneyAmount.isFocused()) {
                focusEditText = mEtMoneyAmount;
            } else {
                focusEditText = mEtMoneyCount;
            }
            if (position < 11 && position != 9) {      //点击0-9按钮
                // Appends to the trimmed text, so the caret position is ignored and typing always
                // adds at the end.
                focusEditText.setText(focusEditText.getText().toString().trim() + mValueList.get(position).get("name"));
                focusEditText.setSelection(focusEditText.getText().length());
            } else {
                if (position == 9) {      //点击.
                    // The count field takes no point, and the amount field takes only one.
                    if (focusEditText == mEtMoneyCount) {
                        return;
                    }
                    String editText = focusEditText.getText().toString().trim();
                    if (!editText.contains(".")) {
                        focusEditText.setText(editText + mValueList.get(position).get("name"));
                        focusEditText.setSelection(focusEditText.getText().length());
                    }
                }
                if (position == 11) {      //点击退格键
                    String amount = focusEditText.getText().toString().trim();
                    if (amount.length() > 0) {
                        // Backspace removes the last character of the trimmed text; empty text is
                        // left as is.
                        focusEditText.setText(amount.substring(0, amount.length() - 1));
                        focusEditText.setSelection(focusEditText.getText().length());
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible custom keyboard and uses up the press; only when it is
        // hidden does the normal back handling run.
        if (mRedEnvelopesKeyboard != null) {
            boolean visible = mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
            if (visible) {
                mRedEnvelopesKeyboard.startAnimation(exitAnim);
                mRedEnvelopesKeyboard.setVisibility(View.GONE);
                return;
            }
        }
        super.onBackPressed();
    }

    private void initAnim() {
        //setting animation
        enterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);

    }

    /**
     * Hides any system keyboard for the touched view's window, then slides in the custom one; if
     * it is already visible, nothing happens, so the animation does not replay.
     */
    private void showKeyboard(View view) {
        boolean keyboardShown = mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
        if (!keyboardShown) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            mRedEnvelopesKeyboard.setFocusable(true);
            mRedEnvelopesKeyboard.setFocusableInTouchMode(true);
            mRedEnvelopesKeyboard.startAnimation(enterAnim);
            mRedEnvelopesKeyboard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless both fields have text. Random mode shows the amount as is; normal mode
     * multiplies it by the count. Example: "2.5" and "4" give 10.0, which is formatted into the
     * count_money string.
     */
    private void showMoney() {
        String smount = mEtMoneyAmount.getText().toString().trim();
        String scount = mEtMoneyCount.getText().toString().trim();
        if (!TextUtils.isEmpty(smount) && !TextUtils.isEmpty(scount)) {
            float mount = 0.0f;
            String stotal = "";
            if (isRandom) {
                stotal = mEtMoneyAmount.getText().toString().trim();
            } else {
                mount = Float.valueOf(smount);
                int count = Integer.valueOf(scount);
                // new BigDecimal(float) holds the float's exact binary value, so the product
                // string can carry many digits; parseFloat and MoneyFormatUtils later reduce it
                // for display.
                BigDecimal decimal = new BigDecimal(mount);
                stotal = decimal.multiply(new BigDecimal(count)).toString();
            }


            String testMoney = String.format(getString(R.string.count_money), MoneyFormatUtils.format(Float.parseFloat(stotal)));
            mTvMoney.setText(ResourceUtils.buildSpannable(testMoney, R.color.redpacket_top_bg, Typeface.BOLD,
                    getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and the unbinder is stored before super.onCreateView runs; this method
        // returns the inflated layout, not super's result.
        StatusBarUtils.setStatusBarColor(getActivity(), 0xffd24f44);
        View view = inflater.inflate(R.layout.fragment_sred_envelopes, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Request code that onActivityResult matches to a return from the payment screen.
     */
    public static final int PAY_REQUESTCODE = 0x1001;
    /**
     * Order returned by the presenter in toPay; its mId is used again to confirm the packet after
     * payment.
     */
    public RedPaketSBack mRedPaketSBack;
    public SendRedPacketPresenter mPresenter;
    /**
     * Stays null until showGroupInfo runs, and the member-count checks are skipped while it is
     * null.
     */
    public ImGroup mImGroup;

    @Override
    public void setPresenter(SendRedPacketPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showGroupInfo(ImGroup group) {
        mImGroup = group;
        mTvGroupCount.setText(String.format(getString(R.string.red_packet_format), String.valueOf(mImGroup.getMemberCount())));
    }

    /**
     * Keeps the order, then opens the payment screen through the router with the order id, order
     * type and a red-packet source marker.
     */
    @Override
    public void toPay(RedPaketSBack redPaketSBack) {
        mRedPaketSBack = redPaketSBack;
        Intent intent = ActivityRouter.getIntent(mActivity, "PaymentOptions");
        intent.putExtra("id", redPaketSBack.mId);
        intent.putExtra("orderType", redPaketSBack.mTname);
        intent.putExtra("fromPage", PaymentOptions.FROM_PAGE_RED);
        startActivityForResult(intent, PAY_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Confirms only when payment succeeded for this request. The greeting default and the
        // isRandom mode are read again at this point. The activity closes right after the confirm
        // call is made.
        if (Activity.RESULT_OK == resultCode && requestCode == PAY_REQUESTCODE) {
            String desc = mEdGreeting.getText().toString().trim();
            if (desc != null && desc.length() == 0) {
                desc = getString(R.string.read_packet_tips);
            }
            if (isRandom) {
                mPresenter.confirmRandomRedPacket(mAccount, desc, mRedPaketSBack.mId);
            } else {
                mPresenter.confirmNormalRedPacket(mAccount, desc, mRedPaketSBack.mId);
            }
            mActivity.finish();
        }
    }
}
