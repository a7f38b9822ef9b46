/*
 * Lists friends for picking a contact in one of two modes, chosen by whether ThreadLocalForward
 * holds a ForwardData when the views are built. Without one, a NewFriendsAdapter puts fixed rows
 * for search, group creation and new invitations ahead of the friends, and tapping a friend opens
 * a single chat in ConversionFragment. With one, a SearchFriendsAdapter is used and tapping a
 * friend opens ForWardDialog. The presenter works on the shared mData list, and showData refreshes
 * whichever adapter is active. A letter index on the right scrolls to the first friend with that
 * pinyin initial.
 */
package com.zd.app.im.ui.fragment.new_chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.event.Search;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.dialog.forward.ForWardDialog;
import com.zd.app.im.ui.fragment.contact.item.friends.FriendsFragment;
import com.zd.app.im.ui.fragment.contact.item.friends.adapter.NewFriendsAdapter;
import com.zd.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.zd.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RecyclerViewDivider;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.util.ScreenUtils;
import app.ui.contact.newfriends.NewFriendsListPresenter;
import app.ui.contact.newfriends.NewFriendsPresenter;
import app.ui.contact.newfriends.NewFriendsView;
import lib.core.app.im.event.EventMessage;

import java.util.ArrayList;

/**
 * 选择联系人界面
 *
 */

public class MyContactFragment extends BaseFragment<NewFriendsPresenter> implements NewFriendsView {

    public static final String TAG = "NewFriendsFragment";

    @BindView(R2.id.friends_new_re_list)
    public RecyclerView mFriendsNewReList;
    @BindView(R2.id.friends_new_tv_center_tip)
    public CenterTipView mFriendsNewTvCenterTip;
    @BindView(R2.id.friends_new_right_container)
    public RightIndexView mFriendsNewRightContainer;
    @BindView(R2.id.friends_new_empty_img)
    public ImageView mFriendsNewEmptyImg;
    @BindView(R2.id.friends_new_empty_message)
    public TextView mFriendsNewEmptyMessage;
    @BindView(R2.id.friends_new_empty)
    public RelativeLayout mFriendsNewEmpty;
    public ArrayList<Friends> mData;
    public NewFriendsAdapter mFriendsAdapter;
    /**
     * Delegates to the inherited overload, passing FriendsFragment's class name instead of this
     * class's.
     */
    public static Intent getEmptyIntent(Context context) {
        return getEmptyIntent(context, FriendsFragment.class.getName());
    }
    /**
     * 转发到dialog
     */
    public ForwardData mForwardData;
    public LinearLayoutManager mLayoutManager;

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void initEvents() {
        mFriendsNewRightContainer.initIndex();
        mFriendsNewRightContainer.setOnRightTouchMoveListener((position, letter, touching) -> {
            // 右侧拖动
            mFriendsNewRightContainer.showCenterTip(letter, touching, mFriendsNewTvCenterTip);
            // The adapter position is the mData index plus the rows in front of the friends: 3 in
            // normal mode (search, create group, invitations) and 1 in forward mode (search only).
            // A match at index 4 therefore scrolls to 7 or 5. A letter with no match leaves the
            // list where it is.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).firstPinyin.equals(letter)) {
                    mFriendsNewRightContainer.scrollToPosition(mForwardData != null ? i + 1 : i + 3, mFriendsNewReList, mLayoutManager);
                    return;
                }
            }
        });
    }

    @Override
    public void initViews() {
        mData = new ArrayList<>();
        // A non-null result selects forward mode here and in initEvents, showData and succeed.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        // mData goes to the presenter and, below, to whichever adapter is built, so they all share
        // one list and showData only has to notify.
        new NewFriendsListPresenter(this,mData);
        mPresenter.loadData();

        // Hides the right-hand index if mData is empty at this point; showData sets its visibility
        // again after loading.
        initEmptyView();

        mLayoutManager = new LinearLayoutManager(mActivity);
        mFriendsNewReList.setLayoutManager(mLayoutManager);
        mFriendsNewReList.addItemDecoration(new RecyclerViewDivider(
                LinearLayoutManager.VERTICAL,
                15263976,
                mActivity,
                R.dimen.dimen_12dp, R.dimen.dp_20));

        if (mForwardData != null) {
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData,mActivity);
            mFriendsNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            mFriendsAdapter = new NewFriendsAdapter(mData,mActivity);
            mFriendsNewReList.setAdapter(mFriendsAdapter);
            initNormalEvent();
        }
    }

    public int mHeight;
    /**
     * 普通事件监听
     */
    private void initNormalEvent() {
        mFriendsAdapter.setOnItemClickListener((integer, entity, view_1) -> {
            // Positions 0 to 2 are the fixed rows: search, create a group with a GROUP_CREATE
            // type, and new invitations. Higher positions are friends.
            if (integer == 0) {
                searchRouter(view_1);
            } else if (integer == 1) {
                CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
                targetFragment4P(CreateGroupFragment.class.getName(),type);
            } else if (integer == 2) {
                targetFragment(NewInvitationFragment.class.getName());
            } else if (mFriendsAdapter.dataEmpty()) {
                if (integer != mFriendsAdapter.getItemCount() - 1) {
                    Chat chat = new Chat(Chat.CHATTYPE_SINGLE, entity.getAccount(), entity.getNickName(), entity.avatar);
                    Logger.debug(TAG,chat.toString());
                    targetFragment4P(ConversionFragment.class.getName(), chat);
                }
            } else {
                Chat chat = new Chat(Chat.CHATTYPE_SINGLE, entity.getAccount(), entity.getNickName(), entity.avatar);
                Logger.debug(TAG,chat.toString());
                targetFragment4P(ConversionFragment.class.getName(), chat);
            }
        });
    }

    private void searchRouter(View view) {
        /*
         * 搜索功能，跳转到一个仿dialog fragment
         */
        int[] location = new int[2]; // 控件在屏幕上的位置
        view.getLocationOnScreen(location);

        mFriendsNewReList.getLayoutParams();

        // The tapped row's top on screen minus the status bar height is stored in mHeight, e.g.
        // 300 - 72 = 228 px. It is passed to Search together with 1, and then the search screen
        // opens for a result with the search_enter/search_exit transition.
        mHeight = location[1] - ScreenUtils.getStatusBarHeight();
        mSearch = new Search(1, mHeight);
        mSearch.mSearchType = "PARAM_SEARCH_CONTACT";
        targetFragment4PForResult(SearchFragment.class.getName(), mSearch);
        mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    public Search mSearch;

    public SearchFriendsAdapter mSearchFriendsAdapter;
    private void initSearchEvent() {
        mSearchFriendsAdapter.setOnItemClickListener((integer, entity, view_1) -> {
            if (integer == 0) {
                // Puts the forward payload back into ThreadLocalForward, the holder initViews read
                // it from, before the search screen opens.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view_1);
            } else {
                ForWardDialog.forwardFriends(entity, mForwardData,getChildFragmentManager());
            }
        });
    }

    /**
     * 初始化 缺省界面
     */
    private void initEmptyView() {
        boolean empty = mData.isEmpty();
        mFriendsNewRightContainer.setVisibility(!empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycontact, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showData() {
        initEmptyView();
        // This size check sets the index's final visibility over what initEmptyView chose: 11 or
        // more friends show it, 10 or fewer hide it.
        mFriendsNewRightContainer.setVisibility(mData.size() > 10 ? View.VISIBLE : View.GONE);
        if (mForwardData != null) {
            mSearchFriendsAdapter.notifyDataSetChanged();
        } else {
            mFriendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof EventMessage) {
            final EventMessage eventMessage = (EventMessage) object;
            // An EventMessage of type 8 closes the host activity, but only in forward mode; any
            // other object or type is ignored.
            if (8 == eventMessage.type) {
                if (mForwardData != null) {
                    mActivity.finish();
                }
            }
        }
    }
}
