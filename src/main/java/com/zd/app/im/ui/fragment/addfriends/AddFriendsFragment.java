/*
 * Lists the friend requests the user has received and lets them accept one or open the profile of
 * someone already added. The adapter and the presenter share the one mFriends list, which
 * showNewFriends refills in place. initViews builds the adapter and constructs the presenter.
 * initEvents wires the row clicks and asks the presenter to load, which must come after initViews
 * because it uses mAdapter. Each delivered batch is shown and its unread requests are marked read.
 */
package com.zd.app.im.ui.fragment.addfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.AddNewFriends;
import com.zd.app.im.ui.fragment.addfriends.adapter.AddFriendsAdapter;
import com.zd.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

import lib.im.app.module.ui.home.newfriends.AddFriendsPresenter;
import lib.im.app.module.ui.home.newfriends.AddFriendsPresenterImpl;
import lib.im.app.module.ui.home.newfriends.AddFriendsView;

/**
 * The friend requests the user received (from the friends list's "new friends" row, the
 * friend-request notices in chats): accept a request, or look at a friend already added.
 */
public class AddFriendsFragment extends BaseFragment<AddFriendsPresenter> implements AddFriendsView {
    public TopBackBar mTopBar;
    public ListView mList;
    /**
     * Final and handed to both the adapter and the presenter, so it is only ever refilled in
     * place, never replaced.
     */
    public final ArrayList<AddNewFriends> mFriends = new ArrayList<>();
    public AddFriendsAdapter mAdapter;

    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, AddFriendsFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friends, container, false);
        mTopBar = view.findViewById(R.id.add_friends_topbar);
        mList = view.findViewById(R.id.add_friends_list);
        return view;
    }

    @Override
    public void initViews() {
        mTopBar.setTitleAndBack(R.string.im_add_friends_title, R.color.default_text_color, v -> mActivity.finish());
        mAdapter = new AddFriendsAdapter(mActivity, mFriends);
        mList.setAdapter(mAdapter);
        // The new presenter is not kept here; later calls go through mPresenter.
        new AddFriendsPresenterImpl(this, mFriends);
    }

    @Override
    public void initEvents() {
        mAdapter.setOperateListener(new AddFriendsAdapter.OnFriendOperateListener() {
            @Override
            public void onLookClick(AddNewFriends friend) {
                // The detail screen is opened by class name through the router, with the friend
                // entry as its content.
                ActivityRouter.startPContentActivity(mActivity, "com.zd.app.im.ui.fragment.detial.single.DetailFragment", friend);
            }

            @Override
            public void onAddClick(AddNewFriends friend) {
                mPresenter.acceptFriend(friend);
            }
        });
        mPresenter.loadData();
    }

    @Override
    public void showNewFriends(List<AddNewFriends> friends) {
        // Clear and addAll keep the list instance the adapter reads, so notifyDataSetChanged sees
        // the new data.
        mFriends.clear();
        mFriends.addAll(friends);
        mAdapter.notifyDataSetChanged();
        List<AddNewFriends> unread = new ArrayList<>();
        for (AddNewFriends f : friends) {
            // Anything other than "1" counts as unread, null included: entries with isRead "1",
            // "0" and null mark two as read.
            if (!"1".equals(f.isRead)) {
                unread.add(f);
            }
        }
        // Called even when the unread list is empty.
        mPresenter.markAsRead(unread);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view goes away, so results arriving late are not
        // delivered to a destroyed view.
        mPresenter.detachView();
        super.onDestroyView();
    }
}
