/*
 * Shows a pull-to-refresh list of IM groups that pages through results via ImGroupPagePresenter,
 * and opens a group chat or a group browser on tap. onCreateView binds the views, initViews wires
 * the presenter, adapter and refresh listener, and initEvents handles taps. The presenter and
 * GroupListAdapter are given the same mGroups list. showData then switches between the list and
 * the empty placeholder by the list's size and redraws the adapter.
 */
package com.zd.app.im.ui.fragment.contact.item.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.fragment.detial.group.GDetialFragment;
import com.zd.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.ui.contact.imgroup.ImGroupPagePresenter;
import app.ui.contact.imgroup.ImGroupPresenter;
import app.ui.contact.imgroup.ImGroupView;

import java.util.ArrayList;
import java.util.List;

public class AllGroupFragment extends BaseFragment<ImGroupPresenter> implements ImGroupView {
    @BindView(R2.id.content_view)
    public PullableListView mGroupList;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;
    @BindView(R2.id.group_empty_message)
    public TextView mGroupEmptyMessage;
    @BindView(R2.id.group_empty)
    public RelativeLayout mGroupEmpty;
    @BindView(R2.id.group_empty_img)
    public ImageView mGroupEmptyImg;


    /**
     * One list instance is handed to both the presenter and the adapter and is never reassigned
     * here, so both always refer to the same contents.
     */
    public List<ImGroup> mGroups = new ArrayList<>();
    public GroupListAdapter mGroupAdapter;
    public ForwardData mForwardData;
    public String sharestr = "", path = "";
    public List<String> shareimglist;
    public String shareurl;

    public void setShare(String sharestr, String path, List<String> shareimglist, String url) {
        this.sharestr = sharestr;
        this.path = path;
        this.shareimglist = shareimglist;
        this.shareurl = url;
    }


    @Override
    public void initEvents() {
        // Positions past the last adapter item are ignored: with 3 groups getCount() is 3, so
        // position 3 fails 3 <= 2. A group with mInGroup equal to 1 opens GDetialFragment with a
        // group Chat; any other value opens GroupBrowserFragment with only the group id.
        mGroupList.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long l) -> {
            if (position <= mGroupAdapter.getCount() - 1) {
                ImGroup group = (ImGroup) mGroupAdapter.getItem(position);
                if (group.mInGroup == 1) {
                    //已进群直接跳转
                    Chat chat = new Chat(Chat.CHATTYPE_GROUP, group.groupId, group.groupName);
                    targetFragment4P(GDetialFragment.class.getName(), chat);
                } else {
                    //未进群跳转详情
                    targetFragment4S(GroupBrowserFragment.class.getName(), group.groupId);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The new presenter gets this view and the shared mGroups list; the adapter below receives
        // the same list plus mPresenter.
        new ImGroupPagePresenter(this, mGroups);
        mGroupAdapter = new GroupListAdapter(mActivity, mGroups, mPresenter);
        mGroupList.setFooterDividersEnabled(false);
        mGroupList.setAdapter(mGroupAdapter);
        mPresenter.loadData();
        mForwardData = ThreadLocalForward.getInstance().getMessage();

        // Pull-down resets the static page counter on ImGroupPagePresenter to 1 before fetching,
        // while pull-up fetches with that counter left as it is, so paging state is kept on that
        // class rather than in this fragment.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ImGroupPagePresenter.page = 1;
                mPresenter.getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.getData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allgroup, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showData() {
        // A null or empty list shows the placeholder and hides the refresh layout, and a non-empty
        // one does the reverse. Both the refresh and load-more indicators are finished, since
        // either gesture may have started this update.
        if (null == mGroups || mGroups.size() < 1) {
            mGroupEmpty.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            mGroupEmpty.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
        refreshView.refreshFinish(0);
        refreshView.loadMoreFinish(0);
        mGroupAdapter.notifyDataSetChanged();
    }


    @Nullable
    public Activity getParentActivity() {
        return super.getActivity();
    }
}
