/*
 * Shows the list of IM groups from ImGroupSearchPresenter with a footer that counts them, and
 * sends a tapped group to one of three places. With sharestr empty, a tap forwards the pending
 * ForwardData through ForWardDialog if one was read in initViews, or else opens ConversionFragment
 * for a group chat. With share content set through setShare, the tap starts a publish activity
 * loaded by class name and finishes the host activity. setIsIcreate must be called before
 * initViews, because is_icreate is read there; sharestr is read on each tap.
 */
package com.zd.app.im.ui.fragment.contact.item.group;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import com.zd.app.im.ui.dialog.forward.ForWardDialog;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.ScreenUtils;
import app.ui.contact.imgroup.ImGroupPresenter;
import app.ui.contact.imgroup.ImGroupView;
import app.ui.contact.imgroup.ImGroupSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseFragment<ImGroupPresenter> implements ImGroupView {
    @BindView(R2.id.group_list)
    public PullableListView mGroupList;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;
    @BindView(R2.id.group_empty_img)
    public ImageView mGroupEmptyImg;
    @BindView(R2.id.group_empty_message)
    public TextView mGroupEmptyMessage;
    @BindView(R2.id.group_empty)
    public RelativeLayout mGroupEmpty;


    public List<ImGroup> mGroups = new ArrayList<>();
    public GroupListAdapter mGroupAdapter;
    public ForwardData mForwardData;
    public View mButtomView;
    /**
     * Empty strings mean no share content; the click handler compares sharestr with "" to choose
     * the share path.
     */
    public String sharestr = "", path = "", is_icreate = "";
    public List<String> shareimglist;
    public String shareurl;

    public void setIsIcreate(String is_icreate) {
        this.is_icreate = is_icreate;
    }

    public void setShare(String sharestr, String path, List<String> shareimglist, String shareurl) {
        this.sharestr = sharestr;
        this.path = path;
        this.shareimglist = shareimglist;
        this.shareurl = shareurl;
    }


    @Override
    public void initEvents() {
        // Pull-down reloads the whole list. Pull-up does nothing and is also disabled in
        // initViews.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        mGroupList.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long l) -> {
            // Ignores positions past the last adapter item, such as the count footer: with 4
            // groups the footer sits at position 4, and 4 <= 3 fails.
            if (position <= mGroupAdapter.getCount() - 1) {
                ImGroup group = (ImGroup) mGroupAdapter.getItem(position);
                if ("".equals(sharestr)) {
                    if (null != mForwardData) {
                        //转发通过消息 跳转转发选择框
                        ForWardDialog.forwardData(group.groupId, group.groupName, group.groupLogo, true, mForwardData, getChildFragmentManager());
                    } else {
                        //直接跳转
                        Chat chat = new Chat(Chat.CHATTYPE_GROUP, group.groupId, group.groupName);
                        targetFragment4P(ConversionFragment.class.getName(), chat);
                    }
                } else {
                    //分享
                    try {
                        //直接跳转  反射
                        //通过反射获取字节码
                        Class clazz = Class.forName("com.zd.app.my.publishdynamic.Publish");
                        android.content.Intent intent = new android.content.Intent(getActivity(), clazz);
                        intent.putExtra("sharetext", sharestr);
                        intent.putExtra("shareurl", shareurl);
                        intent.putExtra("groupId", group.getGroupId());
                        // A list that is not an ArrayList makes this cast throw
                        // ClassCastException, which the catch below logs just like a missing
                        // class. A null list passes the cast.
                        intent.putStringArrayListExtra("imglist", (ArrayList<String>) shareimglist);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        Log.e("GroupFragment", "share to group failed", e);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        refreshView.disablePullUp();
        // Gets is_icreate only at this point, so a later setIsIcreate call does not reach the
        // presenter. The presenter and the adapter share mGroups.
        new ImGroupSearchPresenter(this, mGroups, is_icreate);
        mGroupAdapter = new GroupListAdapter(mActivity, mGroups, mPresenter);
        mButtomView = LayoutInflater.from(mActivity).inflate(R.layout.contact_buttom_count, null);
        // The footer is added before setAdapter, which older ListView versions require.
        mGroupList.addFooterView(mButtomView, null, true);
        mGroupList.setFooterDividersEnabled(false);
        mGroupList.setAdapter(mGroupAdapter);
        mPresenter.loadData();
        // Read only once here, so a forward message set later is not seen by taps.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showData() {
        // The footer layout's root must be a TextView for this cast. Its text fills the
        // group_item_count format with the list size, so 12 groups pass "12". Its height is 50dp
        // converted to pixels.
        TextView buttomText = (TextView) mButtomView;
        buttomText.setHeight(ScreenUtils.dp2px(getContext(), 50));
        buttomText.setGravity(Gravity.CENTER);
        buttomText.setText(String.format(getString(R.string.group_item_count), String.valueOf(mGroups.size())));
        mGroupAdapter.notifyDataSetChanged();

        // An empty list hides the whole refresh layout, footer included. Only the pull-down
        // indicator is finished, since pull-up is disabled.
        if (mGroups.size() < 1) {
            refreshView.setVisibility(View.GONE);
        } else {
            refreshView.setVisibility(View.VISIBLE);
        }
        refreshView.refreshFinish(0);


    }


    @Nullable
    public Activity getParentActivity() {
        return super.getActivity();
    }
}
