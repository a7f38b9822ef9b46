/*
 * Shows a group's logo, name and member count from an ImGroup passed in the launch intent, and
 * sends a join request for that group when the join button is pressed. getBundleData fills
 * mImGroup, onCreateView binds the views, initViews fills them, and initEvents wires the button to
 * the presenter. The presenter's answer arrives in addSuccess, which opens either the
 * invalid-invitation screen or the group conversation and then closes this screen.
 */
package com.zd.app.im.ui.fragment.detial.group.invitate_confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.app.im.ui.fragment.detail.group.invite.InvitateConfirmLoader;
import lib.core.app.im.ui.fragment.detail.group.invite.InvitateConfirmPresenter;
import lib.core.app.im.ui.fragment.detail.group.invite.InvitateConfirmView;
import app.util.ImageLoader;

public class InvitateConfirmFragment extends BaseFragment<InvitateConfirmPresenter> implements InvitateConfirmView {

    @BindView(R2.id.group_invitate_confirm_topbar)
    public TopBackBar mGroupInvitateConfirmTopbar;
    @BindView(R2.id.group_invitate_confirm_ico)
    public RoundImageView mGroupInvitateConfirmIco;
    @BindView(R2.id.group_invitate_confirm_name)
    public TextView mGroupInvitateConfirmName;
    @BindView(R2.id.group_invitate_confirm_member_count)
    public TextView mGroupInvitateConfirmMemberCount;
    @BindView(R2.id.group_invitate_confirm_join)
    public Button mGroupInvitateConfirmJoin;

    public ImGroup mImGroup;

    /**
     * Builds the intent that opens this fragment with the group attached as its parameter;
     * getBundleData reads it back.
     */
    public static Intent getGroupIntent(Context context, ImGroup group) {
        return BaseFragment.getParIntent(context,group,InvitateConfirmFragment.class.getName());
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // The flag is ignored and true is always passed to the base class. mImGroup is set only
        // when the parameter is an ImGroup, and both initViews and the join button read it without
        // a check, so this screen has to be opened with a group.
        super.getBundleData(true);
        if(mParamData instanceof ImGroup){
            mImGroup = (ImGroup) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invitate_confirm, container, false);
        // The unbinder is kept in mUnbinder; the annotated view fields stay null until this bind
        // runs, so initViews must come after it.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViews() {
        mGroupInvitateConfirmTopbar.setBackClickListener(v -> mActivity.finish());
        mGroupInvitateConfirmTopbar.setTitleText(R.string.invitateconfirm, R.color.default_titlebar_title_color);
        ImageLoader.loadImage(mActivity,mImGroup.getGroupLogo(),mGroupInvitateConfirmIco);
        this.mGroupInvitateConfirmName.setText(mImGroup.getGroupName());
        // The count goes through String.valueOf because setText with a bare int would be read as a
        // string resource id.
        this.mGroupInvitateConfirmMemberCount.setText(String.valueOf(mImGroup.mMemberCount));
        new InvitateConfirmLoader(this);
    }

    @Override
    public void initEvents() {
        // Only the group id is sent; the result comes back through addSuccess.
        mGroupInvitateConfirmJoin.setOnClickListener(view -> mPresenter.joinGroup(mImGroup.getGroupId()));
    }

    @Override
    public void addSuccess(ImGroup imGroup) {
        // An invite id equal to the string "-1" leads to the invalid-invitation screen, with the
        // need_qunzhu_invitation text placed in mErrorInfo for that screen to show as its tip.
        if ("-1".equals(imGroup.mInviteId)) {
            imGroup.mErrorInfo = getString(R.string.need_qunzhu_invitation);
            startActivity(InvitateInvalidFragment.getGroupIntent(mActivity, imGroup));
        } else {
            // 跳转到群聊会话
            imGroup.mIsQr = true;
            // A null or empty invitePeople is passed to Chat as "" instead.
            Chat chat = new Chat(imGroup.getGroupId(), imGroup.getGroupName()
                            , TextUtils.isEmpty(imGroup.invitePeople) ? "" : imGroup.invitePeople
                            , 3, imGroup.mInviteId, imGroup.groupOwner
            );
            targetFragment4P(ConversionFragment.class.getName(),chat);
        }
        // Runs after both branches, so this screen always closes after a successful join response,
        // whichever screen it moved on to.
        mActivity.finish();
    }
}
