/*
 * Builds the invite-friends screen: a horizontal bar of three entries (local contacts, WeChat, QQ)
 * above a list of local contacts grouped by first pinyin letter, with a sticky section header and
 * a right-side letter index. initViews reads the arguments set by newInstance, creates the
 * presenter over the shared mLocalContacts list, registers the WeChat and QQ SDK handles and
 * builds the contact list, and initEvents then wires the entry bar and the search box. The
 * presenter fills mLocalContacts in place and calls back showRegistData or succeed. Tapping search
 * slides the whole layout up, and onActivityResult with request code 1 slides it back.
 */
package com.zd.app.im.ui.fragment.contact.item.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.me.adapter.CommonBarAdapter;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Search;
import com.zd.app.im.model.entity.LocalContact;
import com.zd.app.im.ui.dialog.share.ShareDialogFragment;
import com.zd.app.im.ui.fragment.contact.item.invitation.adapter.InvitationAdapter;
import com.zd.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.InvitateRecyclerViewDivider;
import com.zd.app.im.ui.view.RecyclerViewDivider;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.util.ScreenUtils;
import lib.shared.app.im.event.ShareResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  邀请好友界面,上面是 本地通讯录/微信好友/QQ 三个item,下面是展示本地通信录用户是否注册的数据
 */
public class InvitationFragment extends BaseFragment<InvitationActions> implements InvitationView {

    /**
     * Log tag passed to Logger by the scroll, index and activity-result handlers.
     */
    public static final String TAG = "InvitationFragment";

    @BindView(R2.id.contact_invitation_topbar)
    public TopBackBar mContactInvitationTopbar;

    @BindView(R2.id.contact_invitation_rv)
    public RecyclerView mContactInvitationRv;

    @BindView(R2.id.search)
    public TextView mTvSearch;

    @BindView(R2.id.invitation_parent)
    public LinearLayout mInvitationParent;

    @BindView(R2.id.invitation_contact_recyclerView)
    public RecyclerView mInvitationContactRecyclerView;

    @BindView(R2.id.tv_friends_header)
    public TextView mTvFriendsHeader;

    @BindView(R2.id.invitation_default_tab_text_color_center_tip)
    public CenterTipView mLcoalContactTvCenterTip;

    @BindView(R2.id.invitation_contact_vg_right_container)
    public RightIndexView mLcoalContactVgRightContainer;

    @BindView(R2.id.invitation_recy)
    public RelativeLayout mInvitationRecy;

    // 邀请入口栏adapter
    public CommonBarAdapter mBarAdapter;
    // 邀请入口名的数组
    public String[] mCommonBarNames;
    // 邀请入口图片的数组
    public int[] mCommonBarIcos;
    // 本地通讯录联系人
    public ArrayList<LocalContact> mLocalContacts = new ArrayList<>();
    // 本地通信录列表adapter
    public InvitationAdapter mContactAdapter;
    public LinearLayoutManager mLayoutManager;
    // 用于显示右侧索引: ↑、*、A~Z 和 #
    public ArrayList<String> firstList = new ArrayList<>();
    // 是否是添加联系人
    public boolean mIsAddContact = false;

    public IWXAPI mApi;
    public Tencent mTencent;
    public Search mSearch;
    // 点击搜索框时整体上移的距离, 返回时用于还原
    public int mHeight = 0;

    /**
     * The flag is stored as a String under "PARAM_DATA" and parsed back with Boolean.parseBoolean
     * in getBundleData, so true becomes "true" and back to true.
     */
    public static BaseFragment newInstance(boolean isAddContact) {
        BaseFragment fragment = new InvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_DATA", String.valueOf(isAddContact));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(isArrayString);
        // A Search value and the String flag are mutually exclusive; any other type leaves both
        // mSearch and mIsAddContact at their defaults.
        if (mParamData instanceof Search) {
            mSearch = (Search) mParamData;
        }
        else if (mParamData instanceof String) {
            mIsAddContact = Boolean.parseBoolean((String) mParamData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitation, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // 搜索框前面的图片
        setLeftDrawable(mTvSearch, R.drawable.common_search, getDimension(R.dimen.search_drawable_size));
        // 标题栏
        mContactInvitationTopbar.setLeftClickListener(v -> mActivity.finish());
        mContactInvitationTopbar.setTitleText(R.string.invitate_user, R.color.default_titlebar_title_color);
        // When embedded for adding contacts, the back/title bar is hidden.
        if (mIsAddContact) {
            mContactInvitationTopbar.setVisibility(View.GONE);
        }
        // The same mLocalContacts instance goes to the presenter here and to the adapter in
        // iniRecyData, so loaded data only needs a notify; this must run before iniRecyData, which
        // calls mPresenter.
        new InvitationPresenter(this, mLocalContacts);
        mTvSearch.setText(R.string.search);
        mCommonBarNames = getResources().getStringArray(R.array.contatc_invitation);
        // Icon order must match the names array and the positions 0 to 2 handled by the bar click
        // listener in initEvents.
        mCommonBarIcos = new int[]{R.drawable.invite_lcoal, R.drawable.invite_wechat, R.drawable.invite_qq};
        reg();
        // The contact list area starts INVISIBLE (still taking layout space) until showRegistData
        // finds contacts.
        showRecy(false);
        iniRecyData();
    }

    @Override
    public void initEvents() {
        // 邀请入口栏
        mContactInvitationRv.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        mContactInvitationRv.addItemDecoration(new InvitateRecyclerViewDivider(mActivity, GridLayoutManager.HORIZONTAL));
        // Position 0 opens the local contact page; 1 and 2 open the share dialog with index 0
        // (WeChat) or 1 (QQ) and that platform's tip texts, copied into a new ArrayList.
        mBarAdapter = new CommonBarAdapter(mActivity, mCommonBarNames, mCommonBarIcos, (v, position) -> {
            BaseDialogFragment dialogFragment = null;
            switch (position) {
                case 0:
                    // 本地通信录
                    targetFragment(LocalContactFragment.class.getName());
                    break;
                case 1:
                    List<String> textsList = Arrays.asList(getResources().getStringArray(R.array.weixin_tips));
                    // 微信好友邀请
                    dialogFragment = ShareDialogFragment.getFragment(0, new ArrayList<>(textsList));
                    dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
                    break;
                case 2:
                    // qq好友邀请
                    List<String> qqtextsList = Arrays.asList(getResources().getStringArray(R.array.qq_tips));
                    dialogFragment = ShareDialogFragment.getFragment(1, new ArrayList<>(qqtextsList));
                    dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
                    break;
            }
        });
        mBarAdapter.setTextSize(getDimension(R.dimen.dimen_12sp));
        mContactInvitationRv.setAdapter(mBarAdapter);
        // 点击搜索框
        mTvSearch.setOnClickListener(view -> {

            // 整体上移, 使搜索框移到顶部
            int[] outLocation = new int[2];
            mTvSearch.getLocationOnScreen(outLocation);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mTvSearch.getLayoutParams();
            // Distance from the search box's top margin edge to just below the status bar; for
            // example a box at screen y 400 with a 60px status bar and 20px top margin gives 320,
            // so the parent moves up 320px.
            mHeight = outLocation[1] - ScreenUtils.getStatusBarHeight() - marginLayoutParams.topMargin;
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mHeight);
            animation.setDuration(100);
            // setFillAfter keeps the layout in its moved position after the 100 ms animation;
            // onActivityResult later reverses it using the saved mHeight.
            animation.setFillAfter(true);
            animation.setAnimationListener(new SearchAnimationListener(this));
            mInvitationParent.startAnimation(animation);
        });

    }

    // 根据本地通信录里用户注册的情况进行加载注册数据
    private void iniRecyData(){
        mContactAdapter = new InvitationAdapter(mLocalContacts, mActivity);
        // 添加好友
        mContactAdapter.setIFocus((position, localContact) -> mPresenter.addFriend(localContact));
        mPresenter.loadContacts();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mInvitationContactRecyclerView.setLayoutManager(mLayoutManager);

        mInvitationContactRecyclerView.addItemDecoration(new RecyclerViewDivider(1, Color.LTGRAY, mActivity));
        mInvitationContactRecyclerView.setAdapter(mContactAdapter);

        mInvitationContactRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 找到顶部的 view
                View stikyInfoView = recyclerView.findChildViewUnder(0, 1);
                // 如果view 带有 contentDescription
                if (stikyInfoView != null && stikyInfoView.getContentDescription() != null) {
                    String contentDescription = String.valueOf(stikyInfoView.getContentDescription()).toUpperCase().trim();
                    char hl = contentDescription.charAt(0);
                    Logger.log(TAG, contentDescription.length() + "\t" + contentDescription.toCharArray().length + "\t" + hl + "\t" + (hl > 'A' && hl < 'Z'));
                    // 首字母为 A~Z 或 # 时显示悬浮头
                    if (hl >= 'A' && hl <= 'Z' || hl == '#') {
                        mTvFriendsHeader.setVisibility(View.VISIBLE);
                    } else {
                        mTvFriendsHeader.setVisibility(View.GONE);
                    }
                    // 悬浮头显示 contentDescription
                    mTvFriendsHeader.setText(String.valueOf(stikyInfoView.getContentDescription()));
                    Logger.log(TAG, contentDescription);
                }
                // Picks the row just under the sticky header's bottom edge to detect a section
                // boundary reaching the header.
                View transInfoView = recyclerView.findChildViewUnder(0, mTvFriendsHeader.getMeasuredHeight() + 1);
                // 如果悬浮头下方的view 带有 tag, 根据 tag 调整悬浮头位置
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int tag = (int) transInfoView.getTag();
                    // 与悬浮头的距离
                    int dheight = transInfoView.getTop() - mTvFriendsHeader.getMeasuredHeight();
                    // For a row that starts a new section, a positive top means it overlaps the
                    // header, so the header is shifted by top minus header height; for example a
                    // 40px header and a row top of 25 gives translationY -15, pushing it up.
                    if (tag == InvitationAdapter.SHOW_HEADER_VIEW) {
                        // 如果交汇，则向上推动悬浮导航条
                        if (transInfoView.getTop() > 0) {
                            mTvFriendsHeader.setTranslationY(dheight);
                        }
                        // 如果超过，则保持位置
                        else {
                            mTvFriendsHeader.setTranslationY(0);
                        }
                    }
                    else if (tag == InvitationAdapter.DISMISS_HEADER_VIEW) {
                        mTvFriendsHeader.setTranslationY(0);
                    }
                }
            }
        });

        // Sets the header for the first contact before any scroll happens, using the same A to Z
        // or # rule as onScrolled.
        if (mLocalContacts != null && mLocalContacts.size() > 0) {
            char hl = mLocalContacts.get(0).firstPinyin.trim().charAt(0);
            if (hl >= 'A' && hl <= 'Z' || hl == '#') {
                mTvFriendsHeader.setVisibility(View.VISIBLE);
            } else {
                mTvFriendsHeader.setVisibility(View.GONE);
            }
            mTvFriendsHeader.setText(mLocalContacts.get(0).firstPinyin);
        }


        if (mLocalContacts != null && mLocalContacts.size() > 0) {
            mTvFriendsHeader.setText(mLocalContacts.get(0).firstPinyin);
        }
        // 右侧索引: ↑、*、A~Z、#
        firstList.add("↑");
        firstList.add("*");
        // Adds 'A' (65) through 'Z' (90), giving 29 index entries in total with the arrow, star
        // and '#'.
        for (int i = 0; i < 26; i++) {
            firstList.add(String.valueOf((char) (65 + i)));
        }
        firstList.add("#");
        mLcoalContactVgRightContainer.setData(firstList);
        mLcoalContactVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int position, String letter, boolean isTouching) {
                // 改变滑动的时候更改中间的提示
                if (isTouching) {
                    // The center tip shows the letter only while the finger is down and becomes
                    // INVISIBLE on release.
                    mLcoalContactTvCenterTip.setVisibility(View.VISIBLE);
                    Logger.log(TAG, letter);
                    mLcoalContactTvCenterTip.setText(letter);
                } else {
                    mLcoalContactTvCenterTip.setVisibility(View.INVISIBLE);
                }
                // Scrolls to the first contact whose firstPinyin equals the touched letter; if no
                // contact matches, the list does not move.
                for (int i = 0; i < mLocalContacts.size(); i++) {
                    if (mLocalContacts.get(i).firstPinyin.equals(letter)) {
                        // mInvitationContactRecyclerView终止滚动.
                        mInvitationContactRecyclerView.stopScroll();
                        // 找到可见的View的索引
                        int n = i;
                        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                        int lastItem = mLayoutManager.findLastVisibleItemPosition();
                        // 目标在第一个可见项之前, 直接定位
                        if (n <= firstItem) {
                            mInvitationContactRecyclerView.scrollToPosition(n);
                        }
                        // 目标在可见范围内, 滑动到目标的位置
                        else if (n <= lastItem) {
                            // Children are indexed from the first visible item, so the target's
                            // child index is n minus firstItem; for firstItem 3 and n 6 the child
                            // at index 3 is used, and scrolling by its top aligns it with the top.
                            int top = mInvitationContactRecyclerView.getChildAt(n - firstItem).getTop();
                            mInvitationContactRecyclerView.scrollBy(0, top);
                        }
                        else {
                            // Below the visible range, scrollToPosition only brings the target
                            // into view rather than aligning it to the top.
                            mInvitationContactRecyclerView.scrollToPosition(n);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Creates the QQ and WeChat SDK handles that succeed later passes to the presenter's share
     * calls; must run before any share result arrives.
     */
    private void reg() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    // 显示是否有注册成功的好友进行显示
    private void showRecy(boolean show) {
        if (show) {
            mInvitationRecy.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the list area's space in the layout.
            mInvitationRecy.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        Logger.log(TAG, requestCode + "===========================" + mHeight);
        // Only request code 1 with a recorded shift reverses the search-box animation; resetting
        // mHeight to 0 stops a later result from moving the layout again.
        if (requestCode == 1 && mHeight != 0) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, -mHeight, 0);
            animation.setDuration(100);
            animation.setFillAfter(true);
            mInvitationParent.startAnimation(animation);
            mHeight = 0;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showRegistData() {
        // Because the adapter shares mLocalContacts, notifying is enough to show the loaded rows;
        // an empty list keeps the area hidden.
        if (mLocalContacts.size() > 0) {
            showRecy(true);
            mContactAdapter.notifyDataSetChanged();
        }
        else{
            showRecy(false);
        }
    }

    // 根据分享结果选择微信或QQ分享
    @Override
    public void succeed(Object object) {
        // Results that are not a ShareResult are ignored.
        if (object instanceof ShareResult) {
            ShareResult shareResult = (ShareResult) object;
            // The four combinations map as follows: scene 0 on WeChat (platform 0) goes to WeChat
            // with 0; scene 0 on QQ goes to QQ with 2; another scene on WeChat goes to WeChat with
            // 1; another scene on QQ goes to QQ with 1.
            if (shareResult.scene == 0) {
                if (shareResult.platform == 0) {
                    mPresenter.shareToWeChat(mApi, 0);
                }
                else {
                    mPresenter.shareToQQ(mTencent, 2);
                }
            }
            else if (shareResult.platform == 0) {
                mPresenter.shareToWeChat(mApi, 1);
            }
            else {
                mPresenter.shareToQQ(mTencent, 1);
            }
        }
    }

    /**
     * Re-runs the same presenter load used in iniRecyData.
     */
    public void refreshData() {
        mPresenter.loadContacts();
    }

}
