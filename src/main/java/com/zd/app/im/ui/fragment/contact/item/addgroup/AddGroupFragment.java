/*
 * Screen for starting a group: both action entries open CreateGroupFragment with a GROUP_CREATE
 * type. The search box slides the whole layout up, by its own distance from the top, before the
 * search step runs through AddGroupAnimationListener. mHeight records how far the layout moved, so
 * onActivityResult can slide it back by the same amount. An event whose code is 9 closes the host
 * activity.
 */
package com.zd.app.im.ui.fragment.contact.item.addgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.ScreenUtils;
import lib.core.app.im.event.EventMessage;
import app.ui.contact.addgroup.listener.AddGroupAnimationListener;

public class AddGroupFragment extends BaseFragment {

    @BindView(R2.id.search)
    public TextView mSearch;
    @BindView(R2.id.add_group_chat)
    public TextView mAddGroupChat;
    @BindView(R2.id.add_group_group)
    public TextView mAddGroupGroup;
    @BindView(R2.id.group_add_parent)
    public LinearLayout mGroupAddParent;
    /**
     * Distance in pixels of the last upward slide; zero means the layout is in its resting place.
     */
    public int mHeight;
    public Unbinder mUnbinder;

    private int getSize(TextView textView) {
        return (int) (textView.getTextSize() + 0.5f);
    }

    @Override
    public void initEvents() {

        mAddGroupChat.setOnClickListener(view -> {
            CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), groupType);
        });
        mAddGroupGroup.setOnClickListener(view -> {
            CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), groupType);
        });
        mSearch.setOnClickListener(view -> {
            int[] location = new int[2];
            mSearch.getLocationOnScreen(location);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Example: a search box top at y 300 on screen, a status bar of 50 and a top margin of
            // 10 give 300 - 50 - 10 = 240, so the parent moves 240 px up.
            mHeight = location[1] - ScreenUtils.getStatusBarHeight();
            mHeight -= marginLayoutParams.topMargin;

            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mHeight);
            translateAnimation.setDuration(100);
            // Fill-after keeps the layout at its moved spot once the 100 ms slide ends, instead of
            // letting it snap back.
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new AddGroupAnimationListener(this));
            mGroupAddParent.startAnimation(translateAnimation);
        });
    }

    @Override
    public void initViews() {
        mSearch.setText(R.string.add_group);
        setLeftDrawable(mSearch, R.drawable.add_group_search);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 控制返回时的动画
        if (requestCode == 1 && mHeight != 0) {
            // Runs from -mHeight back to 0, undoing the slide made in the search click.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -mHeight, 0);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            mGroupAddParent.startAnimation(translateAnimation);
            // Reset so that a later result with request code 1 does not slide the layout again.
            mHeight = 0;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_add_group, container, false);
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void succeed(Object o) {
        if (o instanceof EventMessage && ((EventMessage) o).code == 9) {
            mActivity.finish();
        }
    }
}
