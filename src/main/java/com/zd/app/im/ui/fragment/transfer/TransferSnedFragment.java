/*
 * Screen for sending a money transfer to one friend, whose account comes in as the fragment
 * parameter. initViews creates the presenter and asks it to load the friend, and showFriends fills
 * in the avatar and name. Tapping the button sends the amount and message through sendRedPacket.
 * The presenter answers with showBack, which opens a payment screen for the returned order. An OK
 * result from that screen sends the transfer with the same amount, message and order id, then
 * closes the activity.
 */
package com.zd.app.im.ui.fragment.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;
import com.zd.app.im.ui.dialog.transfer.TranferDialogFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.util.ResourceUtils;
import lib.core.common.base.util.StatusBarUtils;
import app.chat.redpacket.RedPacketPresenter;
import app.chat.redpacket.RedPacketView;
import app.chat.redpacket.RedPacketPresenterImpl;
import app.im.util.MoneyFormatUtils;
import app.util.ImageLoader;

public class TransferSnedFragment extends BaseFragment<RedPacketPresenter> implements RedPacketView {

    public static final String TAG = "TransferSnedFragment";

    @BindView(R2.id.transfer_sned_topbar)
    public TopBackBar mTransferSnedTopbar;

    @BindView(R2.id.transfer_sned_ico)
    public RoundImageView mTransferSnedIco;

    @BindView(R2.id.transfer_sned_name)
    public TextView mTransferSnedName;

    @BindView(R2.id.transfer_sned_balance)
    public EditText mTransferSnedBalance;

    @BindView(R2.id.transfer_sned_bt)
    public Button mTransferSnedBt;

    @BindView(R2.id.transfer_sned_tips)
    public TextView mTransferSnedTips;

    /**
     * Stays null until showFriends runs, so the send button does nothing before the friend has
     * loaded.
     */
    public Friends mFriends;

    /**
     * Request code for the payment screen, matched again in onActivityResult.
     */
    public static final int PAY_REQUESTCODE = 0x1001;
    /**
     * Kept from showBack so onActivityResult can attach its mId to the transfer.
     */
    public RedPaketSBack mRedPaketSBack;

    /**
     * Receiver account taken from the fragment parameter and passed to loadFriends.
     */
    public String mAccount;
    /**
     * Message sent with the transfer: empty at first, set to transfer_tips_const in initViews,
     * then replaced by any non-empty text from the dialog.
     */
    public String            mTips = "";
    public TranferDialogFragment mDialogFragment;

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true to the base instead of the argument; a String parameter becomes
        // mAccount, and anything else leaves it null.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mAccount = (String) mParamData;
        }
    }


    @Override
    public void showFriends(Friends friends) {
        mFriends = friends;
        ImageLoader.loadImage(mActivity, friends.avatar, mTransferSnedIco);
        mTransferSnedName.setText(mFriends.nickName);
    }

    @Override
    public void showBack(RedPaketSBack redPaketSBack) {
        // Presenter callback after sendRedPacket: the order is stored first, then its id and type
        // go to the payment screen, whose result comes back to onActivityResult.
        mRedPaketSBack = redPaketSBack;
        Intent intent = ActivityRouter.getIntent(mActivity, "PaymentOptions");
        intent.putExtra("id", redPaketSBack.mId);
        intent.putExtra("orderType", redPaketSBack.mTname);
        intent.putExtra("fromPage", "ordersPage");
        startActivityForResult(intent, PAY_REQUESTCODE);
    }


    @Override
    public void initEvents() {
        mTransferSnedBt.setOnClickListener(v -> {
            // No friend has loaded yet, so there is no account to send to.
            if (mFriends == null) {
                return;
            }
            String balance = mTransferSnedBalance.getText().toString().trim();
            // The negated greater-than test rejects zero, negative values and NaN; for example
            // "0.00" parses to 0, which is not above 0, so nothing is sent.
            if (TextUtils.isEmpty(balance) || !(Float.parseFloat(balance) > 0)) {
                return;
            }
            // The amount is passed on as the trimmed text, not as the parsed float.
            mPresenter.sendRedPacket(mFriends.account, balance, mTips);
        });
        mTransferSnedBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits input to two decimals: for "12.345" the dot is at index 2 and 6 - 1 - 2 =
                // 3 digits follow, so the text is cut to substring(0, 5) = "12.34".
                String str = s.toString();
                if (str.contains(".")) {//判断是否包含有小数点

                    if (str.length() - 1 - str.indexOf(".") > 2) {//小数点后多于2位时截取到2位小数

                        str = str.substring(0, str.indexOf(".") + 3);

                        // setText runs this watcher again with the shortened text, which now has
                        // at most two decimals, so it does not cut again.
                        mTransferSnedBalance.setText(MoneyFormatUtils.format(Float.valueOf(str)));


                    }
                    // A lone "." becomes "0.".
                    if (str.trim().length() == 1) {//只输入了小数点时前面补0

                        mTransferSnedBalance.setText("0" + str);
                    }
                    Editable ea = mTransferSnedBalance.getText();
                    // setText puts the cursor back at the start, so it is moved to the end to keep
                    // typing natural.
                    mTransferSnedBalance.setSelection(ea.length());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void initViews() {
        mTips = getString(R.string.transfer_tips_const);
        mTransferSnedTopbar.setBackTitle(R.string.transfer, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> {
            mActivity.finish();
        });
        mTransferSnedTopbar.setBarColor(R.color.rp_top_red_color);
        // One dialog instance is shared by both tip links.
        mDialogFragment = new TranferDialogFragment();
        // Empty dialog text leaves the message unchanged; otherwise the span runs from
        // mTips.length() to the end, so only the appended change label is the clickable link.
        mDialogFragment.setShowContent(text -> {
            if (!TextUtils.isEmpty(text)) {
                mTips = text;
                String spanInfo = mActivity.getString(R.string.transfer_change_tips);
                Logger.log(TAG, mTips + spanInfo);
                mTransferSnedTips.setText(ResourceUtils.buildSpannable(mTips + spanInfo, mTips.length(), (mTips + spanInfo)
                        .length(), R.color.default_button_color, R.color.default_button_color,
                        v -> mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass()
                                .getSimpleName())));
            }
        });

        // First tips line before any custom message; its link opens the same dialog.
        mTransferSnedTips.setText(ResourceUtils.buildSpannable(getActivity(), R.string.transfer_tips, R.color.default_button_color,
                R.color.default_button_color, v -> {

                    mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass()
                            .getSimpleName());

                }));
        setTouchableSpan(mTransferSnedTips);
        // The presenter must exist before the next line uses mPresenter.
        new RedPacketPresenterImpl(this);
        mPresenter.loadFriends(mAccount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the payment request sends the transfer; any other result leaves
        // the screen open.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == PAY_REQUESTCODE) {
                // Sends the amount text and message as they are now, plus the order id kept from
                // showBack.
                mPresenter.sendTransfer(mFriends.account, mTransferSnedBalance.getText()
                        .toString()
                        .trim(), mTips, mRedPaketSBack.mId);
                mActivity.finish();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status bar color is set before inflating; the ButterKnife binding is stored in
        // mUnbinder.
        StatusBarUtils.setStatusBarColor(getActivity(), 0xFFD24F44);
        View root = inflater.inflate(R.layout.fragment_transfer_sned, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }
}
