/*
 * Shows the followed-contacts list and routes its clicks either to a chat or, when a forward
 * payload is waiting in ThreadLocalForward, to a forward dialog. initViews creates the shared
 * mData list, hands it to the list presenter, starts loading, and picks one of two adapters over
 * the same mData depending on that payload. When loading finishes, showData refreshes the empty
 * view, the letter index and whichever adapter is in use. The right-hand letter index scrolls the
 * list to the first contact whose firstPinyin matches the touched letter, and a tap on the search
 * row posts a Search event carrying the row's vertical offset.
 */
package com.zd.app.im.ui.fragment.contact.item.focus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zd.app.im.ui.fragment.contact.item.focus.adapter.NewFocusAdapter;
import com.zd.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RecyclerViewDivider;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.app.AppEventBus;
import app.util.ScreenUtils;
import app.ui.contact.focus.FocusListPresenter;
import app.ui.contact.focus.FocusPresenter;
import app.ui.contact.focus.FocusView;

import java.util.ArrayList;

/**
 * @Descrip  联系列表
 */
public class FocusFragment extends BaseFragment<FocusPresenter> implements FocusView {

    public static final String TAG = "NewFocusFragment";

    @BindView(R2.id.focus_new_re_list)
    public RecyclerView mFocusNewReList;
    @BindView(R2.id.focus_new_tv_center_tip)
    public CenterTipView mFocusNewTvCenterTip;
    @BindView(R2.id.focus_new_right_container)
    public RightIndexView mFocusNewRightContainer;
    @BindView(R2.id.focus_new_empty_img)
    public ImageView mFocusNewEmptyImg;
    @BindView(R2.id.focus_new_empty_message)
    public TextView mFocusNewEmptyMessage;
    @BindView(R2.id.focus_new_empty)
    public RelativeLayout mFocusNewEmpty;

    public NewFocusAdapter mFocusAdapter;
    public SearchFriendsAdapter mSearchFriendsAdapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * Single list shared by the presenter and the active adapter; it is filled in place and the
     * adapter is notified in showData.
     */
    public ArrayList<Friends> mData;
    public int mHeight;
    public Search mSearch;
    /**
     * Non-null only when ThreadLocalForward held a payload at setup; it selects forward mode for
     * the whole life of this view.
     */
    public ForwardData mForwardData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_focus, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        mData = new ArrayList<>();
        // The presenter is given this view and mData; loadData is called on mPresenter right
        // after, so later results land in mData and come back through showData.
        new FocusListPresenter(this, mData);
        mPresenter.loadData();
        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFocusNewReList.setLayoutManager(mLayoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(LinearLayoutManager.VERTICAL
                , 15263976, mActivity
                , R.dimen.dimen_12dp, R.dimen.dp_20);
        mFocusNewReList.addItemDecoration(divider);
        // The adapter choice depends on this payload, so it is read before the adapter and its
        // click handler are set.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        if (mForwardData != null) {
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFocusNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            mFocusAdapter = new NewFocusAdapter(mData, mActivity);
            mFocusNewReList.setAdapter(mFocusAdapter);
            initNormalEvent();
        }
    }

    @Override
    public void initEvents() {
        mFocusNewRightContainer.initIndex();
        mFocusNewRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int position, String letter, boolean isTouching) {
                mFocusNewRightContainer.showCenterTip(letter, isTouching, mFocusNewTvCenterTip);
                // Adapter position 0 is the search row, so list index i is scrolled to as position
                // i + 1; if the letter "B" first appears at index 3, the list scrolls to position
                // 4, and a letter with no match leaves the list where it is.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).firstPinyin.equals(letter)) {
                        mFocusNewRightContainer.scrollToPosition(i + 1, mFocusNewReList, mLayoutManager);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void showData() {
        // Runs before the index rule below, so with data present the index ends visible only when
        // there are more than 20 contacts.
        initEmptyView();
        mFocusNewRightContainer.setVisibility(mData.size() > 20 ? View.VISIBLE : View.GONE);
        if (mForwardData != null) {
            // Only the adapter created in initViews is notified; the other field stays null.
            mSearchFriendsAdapter.notifyDataSetChanged();
        } else {
            mFocusAdapter.notifyDataSetChanged();
        }
    }

    private void initNormalEvent() {
        mFocusAdapter.setOnItemClickListener((position, friends, view) -> {
            // Position 0 is the search row, whose listener call carries the clicked view and no
            // Friends.
            if (position == 0) {
                searchRouter(view);
            } else {
                if (mForwardData != null) {
                    ForWardDialog.forwardFriends(friends, mForwardData, getChildFragmentManager());
                } else {
                    // Opens a one-to-one chat built from the contact's account, nickname and
                    // avatar.
                    Chat chat = new Chat(Chat.CHATTYPE_SINGLE, friends.getAccount(), friends.getNickName(), friends.avatar);
                    targetFragment4P(ConversionFragment.class.getName(), chat);
                }
            }
        });
    }

    private void initSearchEvent() {
        mSearchFriendsAdapter.setOnItemClickListener((position, friends, view) -> {
            if (position == 0) {
                // Puts the forward payload back into the shared holder before opening search.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);
            } else {
                ForWardDialog.forwardFriends(friends, mForwardData, getChildFragmentManager());
            }
        });
    }

    /**
     * 点击后跳转的界面
     */
    private void searchRouter(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ViewGroup.LayoutParams layoutParams = mFocusNewReList.getLayoutParams();
        // Offset is the clicked view's screen y minus the status bar height: a view at y 300 with
        // a 60-pixel status bar gives 240.
        mHeight = location[1] - ScreenUtils.getStatusBarHeight();
        mSearch = new Search(2, mHeight);
        AppEventBus.getDefault().post(mSearch);
    }

    private void initEmptyView() {
        // With no data the empty layout is shown and the letter index hidden, and the reverse when
        // data exists.
        boolean isEmpty = mData.isEmpty();
        mFocusNewEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mFocusNewRightContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
