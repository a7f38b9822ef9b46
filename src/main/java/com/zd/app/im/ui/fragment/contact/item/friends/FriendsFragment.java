/*
 * Shows the user's friend list in one of two modes chosen in initViews: when ThreadLocalForward
 * holds ForwardData, a SearchFriendsAdapter is used and tapping a friend opens the forward dialog;
 * otherwise a NewFriendsAdapter is used whose first rows are search, add friends and local
 * contacts, and tapping a friend opens a single chat. mData and mAddNewFriends are created here,
 * handed to NewFriendsListPresenter and shared with the adapter, so the presenter fills them and
 * showData only refreshes the views. The right letter index scrolls the list to the first friend
 * with the touched letter, and succeed closes the activity in forward mode for one EventMessage
 * type.
 */
package com.zd.app.im.ui.fragment.contact.item.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.event.Search;
import com.zd.app.im.model.entity.AddNewFriends;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.dialog.forward.ForWardDialog;
import com.zd.app.im.ui.fragment.addfriends.AddFriendsFragment;
import com.zd.app.im.ui.fragment.contact.item.friends.adapter.NewFriendsAdapter;
import com.zd.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.zd.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RecyclerViewDivider;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.util.ScreenUtils;
import app.core.base.EventBus;
import lib.core.app.im.event.EventMessage;
import app.ui.contact.newfriends.NewFriendsPresenter;
import app.ui.contact.newfriends.NewFriendsView;
import app.ui.contact.newfriends.NewFriendsListPresenter;

import java.util.ArrayList;

/**
 * 好友列表界面
 */
public class FriendsFragment extends BaseFragment<NewFriendsPresenter> implements NewFriendsView {

    public static final String TAG = "NewFriendsFragment";

    /**
     * Delegates to BaseFragment.getEmptyIntent with this class's name.
     */
    public static Intent getEmptyIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, FriendsFragment.class.getName());
    }

    @BindView(R2.id.friends_new_re_list)
    public RecyclerView mFriendsNewReList;
    //中间提示
    @BindView(R2.id.friends_new_tv_center_tip)
    public CenterTipView mFriendsNewTvCenterTip;
    //右侧字母
    @BindView(R2.id.friends_new_right_container)
    public RightIndexView mFriendsNewRightContainer;

    @BindView(R2.id.friends_new_empty_img)
    public ImageView mFriendsNewEmptyImg;
    @BindView(R2.id.friends_new_empty_message)
    public TextView mFriendsNewEmptyMessage;
    @BindView(R2.id.friends_new_empty)
    public RelativeLayout mFriendsNewEmpty;

    public NewFriendsAdapter mFriendsAdapter;
    public SearchFriendsAdapter mSearchFriendsAdapter;

    //转发的数据
    public ForwardData mForwardData;

    public Search mSearch;
    /**
     * Screen y of the tapped search row minus the status bar height, set by searchRouter.
     */
    public int mHeight;
    //布局管理
    public LinearLayoutManager mLayoutManager;
    //显示数据,主要的存储对象
    public ArrayList<Friends> mData;
    //请求添加的朋友
    public ArrayList<AddNewFriends> mAddNewFriends;

    @Override
    public void initViews() {
        mData = new ArrayList<>();
        //### 添加朋友界面
        mAddNewFriends = new ArrayList<>();
        // Read once here; whether it is null decides the adapter, the click handlers, the index
        // scroll offset and succeed's behaviour.
        mForwardData = ThreadLocalForward.getInstance().getMessage();

        //创建presenter
        new NewFriendsListPresenter(this, mData, mAddNewFriends);
        //拉取好友信息列表
        mPresenter.loadData();

        // Sets the index visibility from mData as it stands now; showData recomputes it after each
        // load.
        initEmptyView();
        //创建LinearLayoutManager
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFriendsNewReList.setLayoutManager(mLayoutManager);
        // 设置分隔线
        mFriendsNewReList.addItemDecoration(
                new RecyclerViewDivider(1, 0xe8e8e8, mActivity, R.dimen.dimen_12dp,
                        R.dimen.dp_20));
        //创建联系人界面
        if( mForwardData != null ){
            // Both adapters receive the same mData instance the presenter fills, so showData only
            // needs notifyDataSetChanged.
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            //关联到ui组件
            mFriendsNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            mFriendsAdapter = new NewFriendsAdapter(mData, mAddNewFriends, mActivity);
            //关联到ui组件
            mFriendsNewReList.setAdapter(mFriendsAdapter);
            initNormalEvent();
        }
    }

    @Override
    public void initEvents() {
        mFriendsNewRightContainer.initIndex();
        //给ScrollBar添加事件
        mFriendsNewRightContainer.setOnRightTouchMoveListener((position, letter, isTouching) -> {
            mFriendsNewRightContainer.showCenterTip(letter, isTouching, mFriendsNewTvCenterTip);
            // Takes the first friend whose firstPinyin equals the touched letter; with no match
            // nothing scrolls.
            for (int i = 0; i < mData.size(); i++) {
                Friends mFriend = mData.get(i);
                if (mFriend.firstPinyin.equals(letter)) {
                    // List index i becomes an adapter position: forward mode has one search row
                    // before the friends, normal mode has search, add friends and local contacts
                    // plus one row per friend request, so with two requests index 4 lands at 4+3+2
                    // = 9.
                    mFriendsNewRightContainer.scrollToPosition(mForwardData != null ? i + 1 : i + 3 + mAddNewFriends.size(), mFriendsNewReList, mLayoutManager);
                    break;
                }
            }
        });
    }

    //初始化空数据的
    private void  initEmptyView(){
        boolean isEmpty = mData.isEmpty();
        mFriendsNewRightContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_friends, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showData() {
        initEmptyView();
        // Overrides the line above with a stricter rule: a single friend also hides the index, so
        // it shows only from two entries up.
        mFriendsNewRightContainer.setVisibility(mData.size() > 1 ? View.VISIBLE : View.GONE);
        // Refreshes whichever adapter initViews attached; the other adapter field stays null.
        if( mForwardData != null){
            mSearchFriendsAdapter.notifyDataSetChanged();
        } else {
            mFriendsAdapter.notifyDataSetChanged();
        }
    }

    //点击事件
    private void initNormalEvent(){
        this.mFriendsAdapter.setOnItemClickListener((position, data, view) -> {
            // Positions follow NewFriendsAdapter's layout: 0 search, 1 add friends, 2 local
            // contacts, then the remaining rows.
            if (position == 0) {
                searchRouter(view);
            } else if(position == 1) {
                //添加我的朋友
                targetFragment(AddFriendsFragment.class.getName());
            } else if(position == 2){
                //通讯录
                targetFragment(LocalContactFragment.class.getName());
            }else {
                // The last row does nothing when the adapter's dataEmpty() is true; any other row
                // must carry a Friends entry, whose account, nickname and avatar open a single
                // chat.
                if (mFriendsAdapter.dataEmpty() && position == mFriendsAdapter.getItemCount() - 1) {
                } else {
                    Chat mChat = new Chat(Chat.CHATTYPE_SINGLE, data.getAccount(), data.getNickName(), data.avatar);
                    Logger.log(TAG, mChat.toString());
                    targetFragment4P(ConversionFragment.class.getName(), mChat);
                }
            }
        });
    }

    private void initSearchEvent(){
        this.mSearchFriendsAdapter.setOnItemClickListener((position, data, view) -> {
            if (position == 0) {
                // Puts mForwardData back into ThreadLocalForward, the holder initViews read it
                // from, before the search event is posted.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);
            } else {
                // Any other row passes its Friends entry with the forward payload to the dialog,
                // shown in this fragment's child fragment manager.
                ForWardDialog.forwardFriends(data, mForwardData, getChildFragmentManager());
            }
        });
    }

    private void searchRouter(View view) {
        //获取到点击的view相关的坐标
        int[] location = new int[2];
        // Only the y value of the tapped view's on-screen position is used.
        view.getLocationOnScreen(location);
        mFriendsNewReList.getLayoutParams();
        //拿到点选的座标
        mHeight = location[1] - ScreenUtils.getStatusBarHeight();
        mSearch = new Search(1, mHeight);
        // The event carries 1 and the computed height to whatever listens on the app EventBus.
        EventBus.getInstance().post(mSearch);
    }

    @Override
    public void succeed(Object data){
        // Acts only on an EventMessage of type 8, and only in forward mode, where it closes the
        // hosting activity; any other data is ignored.
        if( data instanceof EventMessage && 8 == ((EventMessage) data).type ){
            if( mForwardData != null ){
                mActivity.finish();
            }
        }
    }
}
