/*
 * Shows red-packet records as one paged list that switches between received and sent records.
 * initViews builds both header views, shows the received list first and requests its first page.
 * Results arrive through showReceiveData or showSendData, which fill the header and give the
 * records to the adapter. A bottom sheet opened from the top bar swaps header, adapter and mStatus
 * between the two lists, and onLoadMore uses mStatus to request more of whichever list is shown.
 * The last list object for each side is passed back on each request and reset to null when the
 * other side is chosen, so the header is filled again on return.
 */
package com.zd.app.im.ui.fragment.red_envelopes.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.pojo.redpacket.RedPactetRList;
import com.zd.app.im.pojo.redpacket.RedPactetSList;
import com.zd.app.im.ui.view.ListView;
import com.zd.app.im.ui.view.LoadMoreFooter;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import com.cocosw.bottomsheet.BottomSheet;
import lib.core.common.base.util.StatusBarUtils;
import app.redpacket.list.RedPacketListPresenter;
import app.redpacket.list.RedPacketListPresenterImpl;
import app.redpacket.list.RedPacketListView;
import lib.im.core.ui.fragment.redpacket.envelopes.list.adapter.ReceiveRecordAdapter;
import lib.im.core.ui.fragment.redpacket.envelopes.list.adapter.SendRecordAdapter;
import app.util.ImageLoader;
import app.im.util.MoneyFormatUtils;

public class YearRedPacketFragment extends BaseFragment<RedPacketListPresenter> implements
        RedPacketListView, LoadMoreFooter.OnLoadMoreListener {
    @BindView(R2.id.year_red_packet_topbar)
    public TopBackBar mYearRedPacketTopbar;
    @BindView(R2.id.red_packet_year_list)
    public ListView mRedPacketYearList;
    /**
     * Each adapter is created again every time its side is selected, so rows from an earlier visit
     * are not kept.
     */
    public SendRecordAdapter mYearSendAdapter;
    public ReceiveRecordAdapter mYearReceiveAdapter;
    /**
     * Both headers are inflated once in init; only one is attached to the list at a time, and the
     * other is removed and re-added on each switch.
     */
    public View mReceiveHeader, mSendHeader;
    public RoundImageView mRpReceivedIvAvatar, mRpSendIvAvatar;
    public TextView mRpReceivedTvUsername, mRpReceivedMoneyAmount, mRpReceivedReceivedCount,
            mRpReceivedBestCount, mRpSendTvUsername, mRpSendMoneyAmount, mRpSendMoneyCount;
    public LinearLayout mRpReceivedReceivedCountParent, mRpReceivedBestCountParent, mRpSendMoneyParent;
    public long mTime;
    // 0: sent list shown, 1: received list shown
    public int mStatus = 0;
    /**
     * Item ids given to the bottom sheet; its listener compares the which argument against them.
     */
    public static final int CODE_SEND = 1, CODE_RECEIVE = 2;
    public BottomSheet.Builder mBuilder;
    /**
     * Last list object received for each side; null means no response has come since that side was
     * selected, so the next one fills the header.
     */
    public RedPactetSList mRedPactetSList; //发出
    public RedPactetRList mRedPactetRList; //收到
    public LoadMoreFooter mLoadMoreFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(getActivity(), 0xFFD24F44);
        View view = inflater.inflate(R.layout.fragment_year_red_packet, container, false);
        // ButterKnife.bind fills the two @BindView fields through the generated binding class, and
        // the returned Unbinder is kept for clearing them later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // Must run before showSend, which reads the header views this creates.
        init();
        // false shows the received-header views and hides the sent ones, matching the received
        // list shown first.
        showSend(false);
        // mPresenter is used a few lines below, so it must be set by the time this constructor
        // returns.
        new RedPacketListPresenterImpl(this);
        mStatus = 1;
        if (mStatus == 1) {
            mYearReceiveAdapter = new ReceiveRecordAdapter(mActivity, null);
            mRedPacketYearList.addHeaderView(mReceiveHeader, null, true);
            mRedPacketYearList.setAdapter(mYearReceiveAdapter);
            // A null list object asks for the first page; the time is in whole seconds, e.g.
            // 1234567 ms / 1000 = 1234, with the remainder dropped by integer division.
            mPresenter.loadReceiveRecords(mRedPactetRList, System.currentTimeMillis() / 1000);
        } else {
            mYearSendAdapter = new SendRecordAdapter(mActivity, null);
            mRedPacketYearList.addHeaderView(mSendHeader, null, true);
            mRedPacketYearList.setAdapter(mYearSendAdapter);
            mPresenter.loadSendRecords(mRedPactetSList, System.currentTimeMillis() / 1000);
        }

        // showSendData and showReceiveData set this footer's state, so it must exist before their
        // first call.
        mLoadMoreFooter = new LoadMoreFooter(mActivity, mRedPacketYearList, this);
        mRedPacketYearList.setHeaderDividersEnabled(false);
        // The left button closes the whole host activity, not only this fragment.
        mYearRedPacketTopbar.setLeftButton(R.string.close,
                R.color.white,
                R.drawable.redpacket_left_normal,
                R.drawable.redpacket_left_press,
                v -> mActivity.finish());
        // The lambda reads mBuilder only when clicked, so the builder can be created further down
        // in this method.
        mYearRedPacketTopbar.setRightButton(R.string.group_action, R.color.white, view -> {
            mBuilder.build().show();
        });
        mYearRedPacketTopbar.setBackgroundColorRes(R.color.rp_top_red_color);
        mBuilder = new BottomSheet.Builder(mActivity, com.cocosw.bottomsheet.R.style.BottomSheet_Dialog);
        mBuilder.sheet(CODE_SEND, getString(R.string.code_send_red_packet));
        mBuilder.sheet(CODE_RECEIVE, getString(R.string.code_receive_red_packet));
        // which is the id passed to sheet() for the tapped item, CODE_SEND or CODE_RECEIVE.
        mBuilder.listener((dialog, which) -> {
            switch (which) {
                case CODE_SEND:
                    // Header and adapter are swapped only when leaving the received list; picking
                    // sent again while it is shown keeps them and just requests with the current
                    // sent list object.
                    if (1 == mStatus) {
                        mRedPacketYearList.removeHeaderView(mReceiveHeader);
                        mRedPacketYearList.addHeaderView(mSendHeader, null, true);
                        mYearSendAdapter = new SendRecordAdapter(mActivity, null);
                        mRedPacketYearList.setAdapter(mYearSendAdapter);
                        showSend(true);
                    }
                    mStatus = 0;
                    // Clearing the received state makes a later return to that list fill its
                    // header again and start from a null list object.
                    mRedPactetRList = null;
                    // mRedPactetSList is null here after a switch, because the receive case clears
                    // it.
                    mPresenter.loadSendRecords(mRedPactetSList, System.currentTimeMillis() / 1000);
                    break;
                case CODE_RECEIVE:
                    // Mirrors the send case: swap only when leaving the sent list, then clear the
                    // sent state.
                    if (mStatus == 0) {
                        mRedPacketYearList.removeHeaderView(mSendHeader);
                        mRedPacketYearList.addHeaderView(mReceiveHeader, null, true);
                        mYearReceiveAdapter = new ReceiveRecordAdapter(mActivity, null);
                        mRedPacketYearList.setAdapter(mYearReceiveAdapter);
                        showSend(false);
                    }
                    mStatus = 1;
                    mRedPactetSList = null;
                    mPresenter.loadReceiveRecords(mRedPactetRList, System.currentTimeMillis() / 1000);
                    break;
            }
        });
    }

    @Override
    public void initEvents() {

    }


    /**
     * Headers are inflated with no parent; the list lays them out once they are added as header
     * views.
     */
    private void init() {
        mSendHeader = LayoutInflater.from(mActivity).inflate(R.layout.rp_send_record_list_header, null);
        mReceiveHeader = LayoutInflater.from(mActivity).
                inflate(R.layout.rp_received_record_list_header, null);
        mRpSendMoneyParent = mSendHeader.findViewById(R.id.rp_send_money_parent);
        mRpReceivedReceivedCountParent = mReceiveHeader.findViewById(R.id.rp_received_received_count_parent);
        mRpReceivedBestCountParent = mReceiveHeader.findViewById(R.id.rp_received_best_count_parent);
        mRpReceivedIvAvatar = mReceiveHeader.findViewById(R.id.rp_received_iv_avatar);
        mRpReceivedTvUsername = mReceiveHeader.findViewById(R.id.rp_received_tv_username);
        mRpReceivedMoneyAmount = mReceiveHeader.findViewById(R.id.rp_received_money_amount);
        mRpReceivedReceivedCount = mReceiveHeader.findViewById(R.id.rp_received_received_count);
        mRpReceivedBestCount = mReceiveHeader.findViewById(R.id.rp_received_best_count);
        mRpSendIvAvatar = mSendHeader.findViewById(R.id.rp_send_iv_avatar);
        mRpSendTvUsername = mSendHeader.findViewById(R.id.rp_send_tv_username);
        mRpSendMoneyAmount = mSendHeader.findViewById(R.id.rp_send_money_amount);
        mRpSendMoneyCount = mSendHeader.findViewById(R.id.rp_send_money_count);
    }

    @Override
    public void showSendData(RedPactetSList redPactetSList) {
        // The header is filled only by the first response since the sent side was selected; later
        // pages only change the rows.
        if (mRedPactetSList == null) {
            ImageLoader.loadUserAvatar(mActivity, redPactetSList.mIco, mRpSendIvAvatar);
            mRpSendTvUsername.setText(redPactetSList.mNickname);
            mRpSendMoneyAmount.setText(String.valueOf(redPactetSList.mAmountBanlace));
            mRpSendMoneyCount.setText(String.valueOf(redPactetSList.mAmountCount));
        }
        mRedPactetSList = redPactetSList;
        // Rows come from mRecorders.mItems, and the adapter's count is then compared with
        // mRecorders.mTotal to decide whether more can be loaded.
        mYearSendAdapter.setData(mRedPactetSList.mRecorders.mItems);
        mYearSendAdapter.notifyDataSetChanged();
        // 2 once every record is loaded, otherwise 3
        mLoadMoreFooter.setState(mYearSendAdapter.getCount() >= mRedPactetSList.mRecorders.mTotal ? 2 : 3);
    }

    /**
     * Toggles children in both headers, although only one header is attached at a time; true shows
     * the sent fields and hides the received ones.
     */
    private void showSend(boolean show) {
        mRpReceivedIvAvatar.setVisibility(show ? View.GONE : View.VISIBLE);
        mRpReceivedTvUsername.setVisibility(show ? View.GONE : View.VISIBLE);
        mRpReceivedMoneyAmount.setVisibility(show ? View.GONE : View.VISIBLE);
        mRpReceivedReceivedCount.setVisibility(show ? View.GONE : View.VISIBLE);
        mRpReceivedBestCount.setVisibility(show ? View.GONE : View.VISIBLE);
        mRpReceivedReceivedCountParent.setVisibility(show ? View.GONE : View.VISIBLE);
        mRpReceivedBestCountParent.setVisibility(show ? View.GONE : View.VISIBLE);

        mRpSendIvAvatar.setVisibility(show ? View.VISIBLE : View.GONE);
        mRpSendTvUsername.setVisibility(show ? View.VISIBLE : View.GONE);
        mRpSendMoneyAmount.setVisibility(show ? View.VISIBLE : View.GONE);
        mRpSendMoneyCount.setVisibility(show ? View.VISIBLE : View.GONE);
        mRpSendMoneyParent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore() {
        // mStatus 0 is the sent list, anything else the received list; the stored list object
        // tells the request where to continue.
        if (mStatus == 0) {
            mPresenter.loadSendRecords(mRedPactetSList, System.currentTimeMillis() / 1000);
        } else {
            mPresenter.loadReceiveRecords(mRedPactetRList, System.currentTimeMillis() / 1000);
        }
    }

    @Override
    public void showReceiveData(RedPactetRList redPactetRList) {
        if (mRedPactetRList == null) {
            ImageLoader.loadUserAvatar(mActivity, redPactetRList.mIco, mRpReceivedIvAvatar);
            // The nickname is placed into the year_receive_format string resource rather than
            // shown as is.
            mRpReceivedTvUsername.setText(MoneyFormatUtils.format(R.string.year_receive_format,redPactetRList.mNickname));
            mRpReceivedMoneyAmount.setText(String.valueOf(redPactetRList.mAmountBanlace));
            mRpReceivedReceivedCount.setText(String.valueOf(redPactetRList.mAmountCount));
            mRpReceivedBestCount.setText(String.valueOf(redPactetRList.mBestCount));
        }
        mRedPactetRList = redPactetRList;
        mYearReceiveAdapter.setData(mRedPactetRList.mRecorders.mItems);
        mYearReceiveAdapter.notifyDataSetChanged();
        // 2 once every record is loaded, otherwise 3
        mLoadMoreFooter.setState(mYearReceiveAdapter.getCount() >= mRedPactetRList.mRecorders.mTotal ? 2 : 3);
    }
}
