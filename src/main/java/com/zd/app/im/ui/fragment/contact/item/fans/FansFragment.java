/*
 * Lists Friends entries with a letter index on the right and an empty-state view when there are
 * none. initViews creates a list shared by the presenter and the adapter, starts loading and picks
 * the adapter. If a forward message is pending, tapping a friend opens the forward dialog;
 * otherwise it opens a single chat. The presenter answers through showData, which refreshes the
 * empty view, the index and the active adapter. In both modes row 0 is a search entry that posts
 * the row's screen height on the event bus.
 */
package com.zd.app.im.ui.fragment.contact.item.fans;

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
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.dialog.forward.ForWardDialog;
import com.zd.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter;
import com.zd.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RecyclerViewDivider;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.ScreenUtils;
import app.core.base.EventBus;
import app.ui.contact.friends.FriendsPresenter;
import app.ui.contact.friends.FriendsView;
import app.ui.contact.friends.FriendsListPresenter;

import java.util.ArrayList;

/**
 * 新朋友
 */
public class FansFragment extends BaseFragment<FriendsPresenter> implements FriendsView {

    public static final String TAG = "NewFansFragment";

    @BindView(R2.id.fans_new_re_list)
    public RecyclerView mFansNewReList;

    @BindView(R2.id.fans_new_tv_center_tip)
    public CenterTipView mFansNewTvCenterTip;

    @BindView(R2.id.fans_new_right_container)
    public RightIndexView mFansNewRightContainer;

    @BindView(R2.id.fans_new_empty_img)
    public ImageView mFansNewEmptyImg;

    @BindView(R2.id.fans_new_empty_message)
    public TextView mFansNewEmptyMessage;

    @BindView(R2.id.fans_new_empty)
    public RelativeLayout mFansNewEmpty;

    /**
     * Shared list read by both adapters and by the index scroll.
     */
    public ArrayList<Friends> mData;

    public LinearLayoutManager mLayoutManager;

    public NewFansAdapter mNewFansAdapter;

    public Search mSearch;

    public int mHeight;

    public SearchFriendsAdapter mSearchFriendsAdapter;

    /**
     * Pending forward message taken from ThreadLocalForward in initViews; when it is not null, the
     * screen works as a forward target.
     */
    public ForwardData mForwardData;

    private void initEmptyView() {
        boolean empty = mData.isEmpty();
        // The empty view and the letter index are always shown in opposite states.
        mFansNewEmpty.setVisibility(empty?View.VISIBLE:View.GONE);
        mFansNewRightContainer.setVisibility(empty?View.GONE:View.VISIBLE);
    }

    private void initNormalEvent() {
        mNewFansAdapter.setOnItemClickListener((position, friends, view) -> {
            // Row 0 is the search entry, not a friend.
            if (position == 0) {
                searchRouter(view);
                return;
            }
            if (mForwardData != null) {
                ForWardDialog.forwardFriends(friends, mForwardData,getChildFragmentManager());
                return;
            }
            Chat chat = new Chat(Chat.CHATTYPE_SINGLE, friends.getAccount(),
                    friends.getNickName(), friends.avatar);
            targetFragment4P(ConversionFragment.class.getName(), chat);
        });
    }

    private void initSearchEvent() {
        mSearchFriendsAdapter.setOnItemClickListener((position, friends, view) -> {
            if (position == 0) {
                // Put back into ThreadLocalForward so the search step can pick up the same
                // message.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);
                return;
            }
            ForWardDialog.forwardFriends(friends, mForwardData,getChildFragmentManager());
        });
    }

    private void searchRouter(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mFansNewReList.getLayoutParams();
        // Example: a row top at y 260 and a 60 px status bar give mHeight 200, which the Search
        // event carries.
        mHeight = location[1] - ScreenUtils.getStatusBarHeight();
        // 传递位置过去
        mSearch = new Search(3, mHeight);
        EventBus.getInstance().post(mSearch);
    }

    @Override
    public void initEvents() {
        mFansNewRightContainer.initIndex();
        mFansNewRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int position, String letter, boolean isTouching) {
                mFansNewRightContainer.showCenterTip(letter, isTouching, mFansNewTvCenterTip);

                // 需要正确滚动到对应字母开头的位置
                for (int i = 0; i < mData.size(); i++) {
                    // 找到某一个字母对应的数据类中对应的pinyin首字母
                    if (mData.get(i).firstPinyin.equals(letter)) {
                        // The first friend whose firstPinyin equals the touched letter wins, and
                        // index i sits at row i + 1 because row 0 is the search entry. If no
                        // friend matches, the list does not scroll.
                        mFansNewRightContainer.scrollToPosition(i + 1, mFansNewReList, mLayoutManager);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        mData = new ArrayList<>();
        // The presenter gets the same mData list that the adapters are built on.
        new FriendsListPresenter(this, mData);
        mPresenter.loadData();

        // 空白页
        initEmptyView();

        mLayoutManager = new LinearLayoutManager(mActivity);
        mFansNewReList.setLayoutManager(mLayoutManager);
        mFansNewReList.addItemDecoration(new RecyclerViewDivider(1, 0xE8E8E8,
                mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));
        mFansNewReList.setAdapter(mNewFansAdapter);

        // 拿到转发的消息
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        if (mForwardData != null) {
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFansNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            mNewFansAdapter = new NewFansAdapter(mData, mActivity);
            mFansNewReList.setAdapter(mNewFansAdapter);
            initNormalEvent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_new_fans, container, false);
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void showData() {
        // initEmptyView runs first, then the next line overrides the index visibility: with 20 or
        // fewer friends the index stays hidden. For example, 15 friends hide it and 21 show it.
        initEmptyView();

        // 数据不超过20时右侧不显示
        mFansNewRightContainer.setVisibility(mData.size() > 20?View.VISIBLE:View.GONE);

        // 更新UI
        if (mForwardData != null) {
            // Only the adapter chosen in initViews exists, so the same mForwardData test picks
            // which adapter to refresh.
            mSearchFriendsAdapter.notifyDataSetChanged();
        } else {
            mNewFansAdapter.notifyDataSetChanged();
        }

    }
}
