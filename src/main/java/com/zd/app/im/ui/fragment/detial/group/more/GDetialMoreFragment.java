/*
 * Lists a group's members in a grid with a search box, and sends taps on the grid to member
 * details, the user's own settings, adding members or removing members. initViews creates the
 * adapter over mGroupMembers, hands the same list to a GroupMembersLoader and asks the presenter
 * to load the group; showMember then redraws the grid. What the last grid cells do depends on
 * whether the signed-in account owns the group, and isOwner recomputes that on every tap. A
 * RESULT_OK return from a started screen reloads the members.
 */
package com.zd.app.im.ui.fragment.detial.group.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.detial.group.del.DelMemberFragment;
import com.zd.app.im.ui.fragment.detial.single.DetailFragment;
import com.zd.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.app.AccountManager;
import lib.core.app.im.event.EventMessage;
import lib.core.app.im.ui.fragment.detail.group.adapter.GroupMemberAdapter;
import lib.core.app.im.ui.fragment.detail.group.more.GroupMembersLoader;
import lib.core.app.im.ui.fragment.detail.group.more.GroupMorePresenter;
import lib.core.app.im.ui.fragment.detail.group.more.GroupMoreView;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GDetialMoreFragment extends BaseFragment<GroupMorePresenter> implements GroupMoreView {

    public static final String TAG = "GDetialMoreFragment";
    @BindView(R2.id.gdetial_member)
    public TopBackBar mGdetialMember;
    @BindView(R2.id.gdetial_more_x)
    public GridView mGdetialMoreX;
    @BindView(R2.id.gdetial_search)
    public EditText mGdetialSearch;

    /**
     * Taken from mGroup in getBundleData; stays null if the parameter was not an ImGroup.
     */
    public String mGroupId;
    public ImGroup mGroup;
    public GroupMemberAdapter mMemberAdapter;
    /**
     * The same list object is handed to both the adapter and the loader, so this field should not
     * be pointed at a different list after initViews.
     */
    public List<GroupMember> mGroupMembers = new ArrayList<>();
    public Account mAccount;
    /**
     * Holds the result of the last isOwner() call; stays false until a tap runs that check with a
     * group present.
     */
    public boolean isOwner = false;

    @Nullable
    public Activity getHostActivity() {
        // Returns null when the fragment is not attached.
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        if(mParamData instanceof ImGroup){
            mGroup = (ImGroup) mParamData;
            mGroupId = mGroup.groupId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gdetial_more, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViews() {
        // Without a group there is nothing to show, so the activity is closed and nothing else is
        // set up; mMemberAdapter then stays null.
        if (mGroup == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        mGdetialMember.setBackClickListener(v -> mActivity.finish());
        mGdetialMember.setTitleText(R.string.gdetial_more_titel, R.color.default_titlebar_title_color);
        mAccount = AccountManager.getInstance().getAccount();
        mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers, mGroup.groupOwner);
        mGdetialMoreX.setAdapter(mMemberAdapter);
        new GroupMembersLoader(this,mGroupMembers);
        mPresenter.loadMembers(mGroupId);
    }

    @Override
    public void initEvents() {
        mGdetialSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so input made only of spaces reloads the full list instead
                // of searching.
                String key = mGdetialSearch.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    mPresenter.loadMembers(mGroupId);
                } else {
                    mPresenter.searchMembers(key, mGroupId);
                }
            }
        });

        mGdetialMoreX.setOnItemClickListener((adapterView, view, position, id) -> {
            // Positions are matched from the end of count. Example with count 10: for the owner,
            // position 9 opens removal, 8 opens adding and 0 to 7 are members; for anyone else, 9
            // opens adding and 0 to 8 are members.
            int count = mMemberAdapter.getCount();
            if (isOwner()) {
                Logger.debug(TAG, "count:" + count + "\tposition:" + position);
                if (position == count - 1) {
                    // 移除群成员
                    targetFragment4SForResult(DelMemberFragment.class.getName(), mGroupId);
                } else if (position == count - 2) {
                    // 新添人员
                    CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_INVITE", mGroupId, 1);
                    targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                    // The slide animation is applied only on the owner's add path.
                    mActivity.overridePendingTransition(R.anim.up_down_enter, R.anim.up_down_exit);
                } else {
                    // 成员信息
                    GroupMember groupMember = (GroupMember) mMemberAdapter.getItem(position);
                    // A tap on the user's own entry opens the settings activity by class name
                    // instead of a member detail.
                    if (groupMember.account != null
                            && groupMember.account.equals(mAccount.innerAccount)) {
                        ActivityRouter.startActivity(mActivity, "com.zd.app.my.setting.MySettingActivity");
                    } else {
                        Chat chat = new Chat(Chat.CHATTYPE_SINGLE, groupMember.getAccount(),groupMember.getNickName());
                        targetFragment4P(DetailFragment.class.getName(),chat);
                    }
                }
            } else {
                if (position == count - 1) {
                    // 新添人员
                    if (mGroup != null && mGroup.allowInvites() != 1) {
                        showMsg(getString(R.string.only_qunzhu_invitation));
                        return;
                    }
                    // Example: inviteNeedConfirm() of 1 gives 0; 0, any other value, or no group
                    // gives 1.
                    int invite = mGroup == null || mGroup.inviteNeedConfirm() != 1 ? 1 : 0;
                    CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_INVITE", mGroupId, invite);
                    targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                } else {
                    GroupMember groupMember = (GroupMember) mMemberAdapter.getItem(position);
                    Logger.debug(TAG, groupMember.account + "\t" + mAccount.innerAccount);
                    if (groupMember.account != null
                            && groupMember.account.equals(mAccount.innerAccount)) {
                        //自己
                        ActivityRouter.startActivity(mActivity, "com.zd.app.my.setting.MySettingActivity");
                    } else {
                        Chat chat = new Chat(Chat.CHATTYPE_SINGLE, groupMember.getAccount(),groupMember.getNickName());
                        targetFragment4P(DetailFragment.class.getName(),chat);
                    }
                }
            }
        });
    }

    private boolean isOwner() {
        // Recomputed on each call from the current account and mGroup.groupOwner, and the result
        // is also pushed to the adapter with setOwner. With no group, the previous value is
        // returned unchanged.
        if (mGroup != null) {
            // 判断是否为群主
            isOwner = AccountManager.getInstance().getAccount().innerAccount.equals(mGroup.groupOwner);
            mMemberAdapter.setOwner(isOwner);
        }
        return isOwner;
    }

    @Override
    public void showMember() {
        // Only asks the grid to redraw; the list contents are changed elsewhere.
        mMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof EventMessage) {
            // An EventMessage of type 9 closes the screen; other types and other objects are
            // ignored.
            if (9 == ((EventMessage) object).type) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK return, including one from the removal screen, reloads all members; the
        // current search text is not applied again.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.loadMembers(mGroupId);
        }
    }
}
