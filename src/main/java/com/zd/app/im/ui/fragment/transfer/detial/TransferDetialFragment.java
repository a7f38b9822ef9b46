/*
 * Shows one transfer, identified by the id given as the fragment parameter, from the viewpoint of
 * the current IM account. initViews creates the presenter and requests the details, and
 * showTransDetial draws the screen for the status it gets back. While a transfer waits for
 * payment, the receiver can collect it or send it back, and the sender can send it again with a
 * new message. After a successful collect, senCollectSuccess sends a note to the sender. Each
 * action reads mInfo, so it needs showTransDetial to have run first.
 */
package com.zd.app.im.ui.fragment.transfer.detial;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.pojo.redpacket.TransferInfo;
import com.zd.app.im.ui.dialog.transfer.TranferDialogFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.util.ResourceUtils;
import lib.core.common.base.util.StatusBarUtils;
import app.chat.redpacket.transfer.TransferPresenter;
import app.chat.redpacket.transfer.TransferView;
import app.chat.redpacket.transfer.TransferPresenterImpl;
import app.im.util.MoneyFormatUtils;
import imsdk.ImClient;

public class TransferDetialFragment extends BaseFragment<TransferPresenter> implements TransferView {

    public static final String TAG = "TransferDetialFragment";

    @BindView(R2.id.transfer_detial_topbar)
    public TopBackBar mTransferDetialTopbar;

    @BindView(R2.id.transfer_detial_ico)
    public RoundImageView mTransferDetialIco;

    @BindView(R2.id.transfer_detial_name)
    public TextView mTransferDetialName;

    @BindView(R2.id.transfer_detial_balance)
    public TextView   mTransferDetialBalance;
    @BindView(R2.id.transfer_detial_tips)
    public TextView   mTransferDetialTips;
    @BindView(R2.id.transfer_detial_time)
    public TextView   mTransferDetialTime;
    @BindView(R2.id.transfer_receive)
    public Button     mTransferReceive;
    /**
     * Last loaded details; set in showTransDetial and read by the click handlers and
     * senCollectSuccess.
     */
    public TransferInfo       mInfo;
    /**
     * Transfer id from the fragment parameter; it is used for loading, collecting, rejecting and
     * resending.
     */
    public String             mID;
    /**
     * Created fresh each time the sender taps the resend link.
     */
    public TranferDialogFragment mDialogFragment;

    @Override
    public void getBundleData(boolean isArrayString) {
        // Unlike the send screen, this forwards the argument unchanged; a String parameter becomes
        // mID.
        super.getBundleData(isArrayString);
        if (mParamData instanceof String) {
            mID = (String) mParamData;
        }
    }


    @Override
    public void initEvents() {

        // Sets the loading title and shows loading before the request; hindeLoading in
        // showTransDetial hides it again when new details arrive.
        mTransferReceive.setOnClickListener(v -> {
            setTitle(getString(R.string.gain_transfer));
            showLoading();
            mPresenter.collectTransfer(mID);

        });
    }

    @Override
    public void initViews() {
        mTransferDetialTopbar.setBackTitle(R.string.transfer_detial, R.color.white,
                R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press,
                v -> mActivity.finish());
        mTransferDetialTopbar.setBarColor(R.color.rp_top_red_color);
        // The presenter must exist before the next line uses mPresenter.
        new TransferPresenterImpl(this);
        mPresenter.loadTransferDetail(mID);
        // Placeholder icon until showTransDetial picks one that matches the status.
        mTransferDetialIco.setImageResource(R.drawable.transfer_wait);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(getActivity(), 0xFFD24F44);
        View root = inflater.inflate(R.layout.fragment_transfer_detial, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void senCollectSuccess() {
        // Tells the sender the transfer was received, using the sender id and amount from mInfo.
        mPresenter.sendTransferNote(mInfo.mSendID, getString(R.string.transfer_detial_receive_receive),
                mInfo.mBalance, mID);
    }


    @Override
    public void showTransDetial(TransferInfo info) {
        Logger.log(TAG, info.toString());
        // Any loading shown by a collect or reject action ends when new details are drawn.
        hindeLoading();
        mInfo = info;
        // 当前用户是否为收款人
        boolean isRecevice = TextUtils.equals(info.mReceiveID, ImClient.getInstance().getAccount());
        mTransferDetialBalance.setText(MoneyFormatUtils.formatString(R.string.transfer_banlace_format, info.mBalance));
        setTouchableSpan(mTransferDetialTips);

        // Status values other than 1, 2 and 3 only update the amount and the touchable span set
        // above.
        switch (mInfo.mPacketStaus) {
            case 1: // 待收款


                // The receiver sees a waiting label, and the sender sees a label built from the
                // nickname.
                if (isRecevice) {
                    mTransferDetialName.setText(R.string.wait_receive);
                } else {
                    mTransferDetialName.setText(MoneyFormatUtils.formatString(R.string.transfer_detial_name,
                            info.mNickname));
                }
                // spanTips and spanInfo are declared here but belong to the whole switch block, so
                // case 3 assigns them again without declaring them.
                String spanTips = getString(R.string.transfer_detial_tips);
                String spanInfo = getString(R.string.transfer_detial_resend);
                if (isRecevice) {
                    spanTips = getString(R.string.transfer_detial_send_tips);
                    spanInfo = getString(R.string.transfer_detial_reback);
                    // Receiver's link, covering only spanInfo from spanTips.length() to the end:
                    // it shows loading and asks the presenter to return the amount to the sender
                    // with the transfer_reject text.
                    mTransferDetialTips.setText(ResourceUtils.buildSpannable(spanTips + spanInfo, spanTips.length(), (spanTips +
                                    spanInfo).length(), R.color.default_button_color,
                            R.color.default_button_color,
                            v -> {
                                setTitle(getString(R.string.reject_transfer_tips));
                                showLoading();
                                mPresenter.transferAndReload(mID, mInfo.mSendID, mInfo.mBalance,
                                        getString(R.string.transfer_reject));

                            }));
                }

                if (!isRecevice) {
                    mTransferDetialTips.setText(ResourceUtils.buildSpannable(spanTips + spanInfo, spanTips.length(), (spanTips +
                                    spanInfo).length(), R.color.default_button_color,
                            R.color.default_button_color,
                            v -> {
                                // Sender's link opens a message dialog; empty text falls back to
                                // transfer_tips_const, and the transfer is then sent again to the
                                // same receiver for the same amount.
                                mDialogFragment = new TranferDialogFragment();
                                mDialogFragment.setShowContent(text -> {
                                    if (TextUtils.isEmpty(text)) {
                                        text = getString(R.string.transfer_tips_const);
                                    }

                                    mPresenter.sendTransferDirect(mInfo.mReceiveID, mInfo.mBalance, text,
                                            mID);
                                });
                                mDialogFragment.show(getChildFragmentManager(),
                                        mDialogFragment.getClass()
                                                .getSimpleName());
                            }));
                }

                // Only the receiver gets the collect button while payment is pending.
                mTransferReceive.setVisibility(isRecevice ? View.VISIBLE : View.GONE);
                mTransferDetialIco.setImageResource(R.drawable.transfer_wait);
                mTransferDetialTime.setText(MoneyFormatUtils.formatString(R.string.transfer_begin_time_format, MoneyFormatUtils
                        .formatTime(mInfo.mBeginTime)));
                break;
            // Once paid, the receiver's link opens the wallet screen, while the sender gets plain
            // text; both see the start and end times, separated by a blank line.
            case 2: // 已收款
                if (isRecevice) {
                    mTransferDetialName.setText(R.string.transfer_detial_receive_receive);
                    mTransferDetialTips.setText(ResourceUtils.buildSpannable(getActivity(),
                            R.string.transfer_detial_receive_tips,
                            R.color.default_button_color, R.color.default_button_color,
                            v -> ActivityRouter.startActivity(mActivity, "com.zd.app.my.wallet.NewWalletActivity")));
                } else {
                    mTransferDetialName.setText(MoneyFormatUtils.formatString(R.string.transfer_detial_receive, info.mNickname));

                    mTransferDetialTips.setText(R.string.transfer_detial_send_receive_tips);
                }
                mTransferReceive.setVisibility(View.GONE);
                mTransferDetialIco.setImageResource(R.drawable.transfer_receive);
                SpannableString spanBegin = new SpannableString(MoneyFormatUtils.formatString(R.string.transfer_begin_time_format, MoneyFormatUtils
                        .formatTime(mInfo.mBeginTime)) +
                        "\n\n" +
                        MoneyFormatUtils
                                .formatString(
                                        R.string.transfer_begin_end_format,
                                        MoneyFormatUtils.formatTime(mInfo.mEndTime)));

                mTransferDetialTime.setText(spanBegin);
                break;
            case 3: // 已退回
                // 超过24小时视为过期退回
                mTransferDetialName.setText(mInfo.mEndTime - mInfo.mBeginTime > 24 * 60 * 60
                        ? R.string.transfer_detial_send_rejct_expired
                        : R.string.transfer_detial_send_rejct);

                // The wallet tip is hidden for the receiver and shown for the sender.
                mTransferDetialTips.setVisibility(isRecevice ? View.GONE : View.VISIBLE);
                spanTips = getString(R.string.transfer_detial_reject_wallet);
                spanInfo = getString(R.string.transfer_detial_wallet);
                mTransferDetialTips.setText(ResourceUtils.buildSpannable(spanTips + spanInfo, spanTips.length(), (spanTips +
                                spanInfo).length(), R.color.default_button_color,
                        R.color.default_button_color,
                        v -> ActivityRouter.startActivity(mActivity, "com.zd.app.my.wallet.NewWalletActivity")));


                SpannableString spanEndTime = new SpannableString(MoneyFormatUtils.formatString(R.string
                        .transfer_begin_time_format,
                        MoneyFormatUtils.formatTime(mInfo.mBeginTime)) +
                        "\n\n" +
                        MoneyFormatUtils.formatString(R.string.transfer_reject_format, MoneyFormatUtils.formatTime(mInfo.mEndTime)));
                mTransferDetialTime.setText(spanEndTime);
                mTransferReceive.setVisibility(View.GONE);
                // The icon differs by role for a returned transfer.
                mTransferDetialIco.setImageResource(isRecevice ? R.drawable.transfer_reject_receive : R.drawable
                        .transfer_reject);
                break;
        }
    }
}
