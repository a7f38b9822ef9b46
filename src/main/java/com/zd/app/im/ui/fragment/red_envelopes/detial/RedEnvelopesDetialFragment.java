/*
 * Shows the details of one red packet: a header with the sender's avatar, name, blessing and a
 * summary line, a list of the users who drew from it, and a footer that can open a yearly view.
 * getBundleData takes the packet id from the fragment's parameter data. initViews adds the list
 * header and footer, creates the presenter and asks it to load that id. showData, the view
 * callback, fills the header, refills the shared mDrawUsers list and refreshes the adapter.
 * onCreateView binds the top bar and list that initViews relies on.
 */
package com.zd.app.im.ui.fragment.red_envelopes.detial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.pojo.redpacket.RedPacketInfo;
import com.zd.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.util.ResourceUtils;
import shared.base.app.module.ui.fragment.redpacket.detail.RedPacketDetailPresenter;
import shared.base.app.module.ui.fragment.redpacket.detail.RedPacketDetailPresenterImpl;
import shared.base.app.module.ui.fragment.redpacket.detail.RedPacketDetailView;
import shared.base.app.module.ui.fragment.redpacket.detail.adapter.ReadPacketInfoAdapter;
import app.util.ImageLoader;
import app.im.util.MoneyFormatUtils;
import imsdk.ImClient;
import lib.core.common.base.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopesDetialFragment extends BaseFragment<RedPacketDetailPresenter> implements RedPacketDetailView {


    public static final String TAG = "RedEnvelopesDetialFragment";
    public String mId;
    public RoundImageView mRedPacketInfoIco;
    public TextView mRedPacketInfoName;
    public TextView mRedPacketInfoBless;
    public TextView mRedPacketInfoBalance;
    public TextView mRedPacketInfoAmount;
    public TextView mRedPacketInfoWallet;
    public List<RedPacketInfo.DrawUser> mDrawUsers;
    public ReadPacketInfoAdapter mReadPacketInfoAdapter;
    public View mTopHeader;
    public View mButtomFooter;
    @BindView(R2.id.red_packet_info_topbar)
    public TopBackBar mRedPacketInfoTopbar;
    @BindView(R2.id.red_packet_info_list)
    public ListView mRedPacketInfoList;

    public RedPacketInfo mRedPacketInfo;
    public TextView mTarget2Year;
    public TextView mRedPacketInfoTips;

    @Override
    public void getBundleData(boolean isArrayString) {
        // The incoming flag is ignored; the base class is always called with true.
        super.getBundleData(true);
        Object data = mParamData;
        if (data instanceof String) {
            // If the parameter is not a String, mId stays null and that null is what
            // loadRedPacketInfo later receives.
            mId = (String) mParamData;

        }
    }

    @Override
    public void initViews() {
        Logger.d("ConRowNotice", mId + "====");
        // Must run first: it adds the header and footer before setAdapter below, and it finds the
        // header and footer views that initEvents and showData use.
        initView();
        // Created before the load call below, which goes through mPresenter.
        new RedPacketDetailPresenterImpl(this);
        // The adapter gets this same list instance, so showData refills it in place instead of
        // replacing it, and the adapter then sees the new rows.
        mDrawUsers = new ArrayList<>();
        mRedPacketInfoTopbar.setTopBgColor(R.color.redpacket_top_bg);
        mRedPacketInfoTopbar.setLeftButton(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press,
                v -> {
                    mActivity.finish();
                });
        mRedPacketInfoTopbar.setTitle(R.string.read_packet_title, R.color.white);
        mRedPacketInfoTopbar.setTitleSize(16.0f);
        mPresenter.loadRedPacketInfo(mId);
        mReadPacketInfoAdapter = new ReadPacketInfoAdapter(mDrawUsers, mActivity);
        mRedPacketInfoList.setAdapter(mReadPacketInfoAdapter);
    }

    @Override
    public void initEvents() {
        mRedPacketInfoWallet.setOnClickListener(v -> {
            ActivityRouter.startActivity(mActivity, "com.zd.app.my.wallet.NewWalletActivity");

        });
    }

    private void initView() {
        mTopHeader = LayoutInflater.from(mActivity).inflate(R.layout.repacket_head_layout, null);
        mButtomFooter = LayoutInflater.from(mActivity).inflate(R.layout.read_packet_footer_layout, null);
        // Passing true makes the header and footer rows selectable; no extra data object is
        // attached.
        mRedPacketInfoList.addHeaderView(mTopHeader, null, true);
        mRedPacketInfoList.addFooterView(mButtomFooter, null, true);
        mRedPacketInfoList.setHeaderDividersEnabled(false);
        mRedPacketInfoList.setFooterDividersEnabled(false);
        mRedPacketInfoIco = mTopHeader.findViewById(R.id.red_packet_info_ico);
        mRedPacketInfoName = mTopHeader.findViewById(R.id.red_packet_info_name);
        mRedPacketInfoBless = mTopHeader.findViewById(R.id.red_packet_info_bless);
        mRedPacketInfoBalance = mTopHeader.findViewById(R.id.red_packet_info_balance);
        mRedPacketInfoAmount = mTopHeader.findViewById(R.id.red_packet_info_amount);
        mRedPacketInfoWallet = mTopHeader.findViewById(R.id.red_packet_info_wallet);
        mTarget2Year = mButtomFooter.findViewById(R.id.red_packet_info_year);
        mRedPacketInfoTips = mButtomFooter.findViewById(R.id.read_envelop_footer);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Opaque ARGB colour for the status bar, set before the layout is inflated.
        StatusBarUtils.setStatusBarColor(getActivity(), 0xffd24f44);
        View view = inflater.inflate(R.layout.fragment_rred_envelopes, container, false);
        // Assigns the top bar and list through the generated binding; the returned Unbinder is
        // kept for later release.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void showData(RedPacketInfo redPacketInfo) {
        mRedPacketInfo = redPacketInfo;
        mDrawUsers.clear();
        mDrawUsers.addAll(redPacketInfo.mDrawUsers);
        ImageLoader.loadUserAvatar(mActivity, mRedPacketInfo.mIco, mRedPacketInfoIco);
        mRedPacketInfoName.setText(mRedPacketInfo.mNickname);
        mRedPacketInfoBless.setText(mRedPacketInfo.mBlessing);

        // mIsGroup == 2 selects the group wording; only the user whose id matches mUid gets the
        // four-value summary, everyone else the two-value one.
        if (mRedPacketInfo.mIsGroup == 2) {
            if (TextUtils.equals(mRedPacketInfo.mUid, ImClient.getInstance().getUserId())) {
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_group_format), String.valueOf
                        (mRedPacketInfo.mCountRec), String.valueOf(mRedPacketInfo.mAmount), String.valueOf(MoneyFormatUtils.formatMoney
                        (mRedPacketInfo.mBalanceRec)), String.valueOf(MoneyFormatUtils.formatMoney(mRedPacketInfo.mAmountBalancce))));
            } else {
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_group_receive_format), String.valueOf
                        (mRedPacketInfo.mCountRec), String.valueOf(mRedPacketInfo.mAmount)));
            }
        } else {
            // Any non-group packet counts as complete when mAmount equals mCountRec. For example,
            // 3 and 3 use read_packet_info_format with mAmount and the formatted balance; 3 and 1
            // use the single format with the balance and the receive_wait text.
            boolean isComplete = mRedPacketInfo.mAmount == mRedPacketInfo.mCountRec;
            if (isComplete) {
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_format), String.valueOf(mRedPacketInfo
                        .mAmount), String.valueOf(MoneyFormatUtils.formatMoney(mRedPacketInfo.mAmountBalancce))));
            } else {
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_format_single), String.valueOf(MoneyFormatUtils.formatMoney
                        (mRedPacketInfo.mAmountBalancce)), getString(R.string.receive_wait)));
            }
        }
        // The gained amount and the wallet link appear only for a group packet with mReceived ==
        // 1; otherwise both are hidden.
        if (mRedPacketInfo.mIsGroup == 2 && 1 == (mRedPacketInfo.mReceived)) {
            String gainText = String.format(getString(R.string.balabce_unit), String.valueOf(MoneyFormatUtils.formatMoney(mRedPacketInfo.mGain)));
            // Shrinks only the last character of the formatted text to half the view's text size.
            // For a text size of 40 px, that span covers index length-1 to length at 20 px.
            mRedPacketInfoAmount.setText(ResourceUtils.setSizeSpan(gainText, gainText.length() - 1, gainText.length() + 0, (int) (mRedPacketInfoAmount.getTextSize
                    () * 1.0f / 2), R.color.default_text_color));
            mRedPacketInfoWallet.setVisibility(View.VISIBLE);
            mRedPacketInfoAmount.setVisibility(View.VISIBLE);
        } else {
            mRedPacketInfoAmount.setVisibility(View.GONE);
            mRedPacketInfoWallet.setVisibility(View.GONE);
        }

        // The year link shows only when mCountRec is above zero; its listener is set again on each
        // showData call.
        if (mRedPacketInfo.mCountRec > 0) {
            mTarget2Year.setVisibility(View.VISIBLE);
            mTarget2Year.setOnClickListener(v -> {
                targetFragment(YearRedPacketFragment.class.getName());
            });
        } else {
            mTarget2Year.setVisibility(View.GONE);
        }

        // Called after mDrawUsers has been cleared and refilled above, so the list redraws with
        // the new rows.
        mReadPacketInfoAdapter.notifyDataSetChanged();
        // Uses the same mAmount == mCountRec test as the non-group branch: the footer tip hides
        // once the two match.
        mRedPacketInfoTips.setVisibility(mRedPacketInfo.mAmount == mRedPacketInfo.mCountRec ? View.GONE : View.VISIBLE);
    }

}
