/*
 * Shows the device address book as a scrolling list with a letter index down the right side.
 * initViews builds the presenter and the adapter around one shared mLocalContacts list, starts
 * loading and shows a loading animation. When the presenter calls showData, the spinner is hidden
 * and the adapter is told to redraw from that same list. Row taps on unregistered contacts send an
 * SMS through the presenter, and the follow button adds a friend. Dragging on the index scrolls
 * the list to the first contact whose firstPinyin equals the touched label.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.LocalContact;
import com.zd.app.im.ui.fragment.contact.item.localcontact.adapter.LocalContactAdapter;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RecyclerViewDivider;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;

import java.util.ArrayList;

/**
 * 本地通讯录联系人
 */
public class LocalContactFragment extends BaseFragment<ContactActions>
        implements ContactView {

    public static final String TAG = "LocalContactFragment";

    @BindView(R2.id.local_contact_topbar)
    public TopBackBar mLocalcontatcTopbar;
    @BindView(R2.id.lcoal_contact_recyclerView)
    public RecyclerView mLcoalContactRecyclerView;
    @BindView(R2.id.tv_friends_header)
    public TextView mTvFriendsHeader;
    @BindView(R2.id.lcoal_default_tab_text_color_center_tip)
    public CenterTipView mLcoalContactTvCenterTip;
    @BindView(R2.id.lcoal_contact_vg_right_container)
    public RightIndexView mLcoalContactVgRightContainer;
    @BindView(R2.id.lcoal_contact_create_group_empty)
    public ImageView mLcoalContactCreateGroupEmpty;
    @BindView(R2.id.lcoal_contact_create_group_empty_msg)
    public TextView mLcoalContactCreateGroupEmptyMsg;
    @BindView(R2.id.contact_loading_anim)
    public ImageView mContactLoadingAnim;
    @BindView(R2.id.contact_loading_msg)
    public TextView mContactLoadingMsg;
    public LinearLayoutManager mLayoutManager;
    public AnimationDrawable mAnim;
    public LocalContactAdapter mContactAdapter;
    /**
     * The presenter fills this same object and the adapter reads it, so both must keep this
     * reference rather than a copy.
     */
    public ArrayList<LocalContact> mLocalContacts = new ArrayList<>();
    /**
     * Labels for the right-side index, filled once in iniRecyData.
     */
    public ArrayList<String> firstList = new ArrayList<>();

    @Override
    public void initEvents() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_contact, container, false);
        // The binder is kept so the bound views can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        mLocalcontatcTopbar.setOnBackClickListener(v -> mActivity.finish());
        mLocalcontatcTopbar.setTitle(R.string.add_local_contact, R.color.default_titlebar_title_color);
        // The presenter is given the shared list and this view, and mPresenter is used on the
        // lines below, so this must run first.
        new ContactPresenter(mLocalContacts, this);
        mContactAdapter = new LocalContactAdapter(mLocalContacts,mActivity);

        // Loading starts before the spinner is shown, and showData later reverses the loading
        // state.
        mPresenter.loadData();
        showLoading(true);

        mLayoutManager = new LinearLayoutManager(mActivity);
        mLcoalContactRecyclerView.setLayoutManager(mLayoutManager);
        mLcoalContactRecyclerView.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL,
                getResources().getColor(R.color.default_dividing_line), mActivity));
        mLcoalContactRecyclerView.setAdapter(mContactAdapter);
        mContactAdapter.setOnItemClickListener((mPosition, contact) -> {

            // Only unregistered contacts trigger an SMS to their phone number; taps on registered
            // contacts do nothing here.
            if (contact.isRegister == 0) {
                mPresenter.sendSms(contact.phone);
            }

        });
        iniRecyData();
    }

    private void iniRecyData() {
        // The follow button's click is turned into an add-friend request for that row's contact.
        mContactAdapter.setIFocus((v, localContact) -> mPresenter.addFriend(localContact));

        // The index holds two resource labels, then 'A' to 'Z', then '#', 29 entries in all.
        firstList.add(getString(R.string.contact_up));
        firstList.add(getString(R.string.contact_star));
        for (int i = 0; i < 26; i++) {
            firstList.add(String.valueOf((char) (65 + i)));
        }
        firstList.add("#");
        mLcoalContactVgRightContainer.setData(firstList);

        mLcoalContactVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int position, String letter, boolean isTouching) {
                // The centre tip shows the touched label only while the finger is down, but the
                // scroll below runs on every callback.
                if (isTouching) {
                    mLcoalContactTvCenterTip.setVisibility(View.VISIBLE);
                    Logger.debug(TAG, letter);
                    mLcoalContactTvCenterTip.setText(letter);
                } else {
                    mLcoalContactTvCenterTip.setVisibility(View.INVISIBLE);
                }
                // A linear search for the first contact with an exactly equal firstPinyin; when
                // none matches, the list does not move.
                for (int i = 0; i < mLocalContacts.size(); i++) {
                    if (mLocalContacts.get(i).firstPinyin.equals(letter)) {
                        mLcoalContactRecyclerView.stopScroll();// 停止滚动
                        // 获取当前显示的item View集合中第一个和最后一个的position
                        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                        int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                        // Example: with rows 10 to 20 visible, target 3 scrolls straight to row 3
                        // and target 30 uses scrollToPosition. Target 15 takes child 5's top
                        // offset and scrolls by it, so that row ends up at the top.
                        if (i <= firstPosition) {
                            // 目标位置在第一个可见项之前（或就是它），直接scrollToPosition()让其置顶
                            mLcoalContactRecyclerView.scrollToPosition(i);
                        } else if (i <= lastPosition) {
                            // 目标已显示在RecyclerView中，则用scrollBy()滚动其距顶部的距离
                            int top = mLcoalContactRecyclerView.getChildAt(i - firstPosition).getTop();
                            mLcoalContactRecyclerView.scrollBy(0, top);
                        } else {
                            // 否则调用scrollToPosition()滚动到指定位置
                            mLcoalContactRecyclerView.scrollToPosition(i);
                        }
                        break;
                    }
                }
            }
        });

    }

    private void showLoading(boolean isShow) {
        // Showing starts the frame animation and hides the list, header and index so only the
        // spinner and message remain.
        if (isShow) {
            mContactLoadingMsg.setVisibility(View.VISIBLE);
            mContactLoadingAnim.setImageResource(R.drawable.waitting);
            mAnim = (AnimationDrawable) mContactLoadingAnim.getDrawable();
            mAnim.start();
            mLcoalContactRecyclerView.setVisibility(View.GONE);
            mTvFriendsHeader.setVisibility(View.GONE);
            mLcoalContactVgRightContainer.setVisibility(View.GONE);
        } else {
            // Needs an earlier showLoading(true), because that call is what assigns mAnim.
            mAnim.stop();
            mContactLoadingMsg.setVisibility(View.GONE);
            mContactLoadingAnim.setVisibility(View.GONE);
            mLcoalContactRecyclerView.setVisibility(View.VISIBLE);
            mLcoalContactVgRightContainer.setVisibility(View.VISIBLE);
            // The pinned header copies the first contact's letter, using the same 'A'–'Z' or '#'
            // rule as the adapter's first row. It is hidden again when that first contact is
            // registered.
            if (mLocalContacts != null && mLocalContacts.size() > 0) {

                LocalContact contact = mLocalContacts.get(0);
                char firstChar = contact.firstPinyin.trim().charAt(0);
                if (firstChar >= 'A' && firstChar <= 'Z' || firstChar == '#') {
                    mTvFriendsHeader.setVisibility(View.VISIBLE);
                } else {
                    mTvFriendsHeader.setVisibility(View.GONE);
                }
                mTvFriendsHeader.setText(contact.firstPinyin);

                // 已注册的联系人不显示该头部
                if (1 == contact.isRegister) {
                    mTvFriendsHeader.setVisibility(View.GONE);
                }


            }
        }
    }

    @Override
    public void showData() {
        // The spinner is hidden first, then the adapter redraws from the shared list the presenter
        // has filled.
        showLoading(false);
        mContactAdapter.notifyDataSetChanged();
    }
}
