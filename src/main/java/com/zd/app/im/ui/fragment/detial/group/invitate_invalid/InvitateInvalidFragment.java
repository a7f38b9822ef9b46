/*
 * Shows why a group invitation cannot be used: the group's logo and name, plus the error text
 * carried in the ImGroup's mErrorInfo. It is opened through getGroupIntent. For instance, the
 * join-confirmation screen opens it when a join comes back with an invite id of "-1". The only
 * action offered is the back button, which closes the activity.
 */
package com.zd.app.im.ui.fragment.detial.group.invitate_invalid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.ImageLoader;

public class InvitateInvalidFragment  extends BaseFragment {

    @BindView(R2.id.group_invitate_invalid_topbar)
    public TopBackBar mGroupInvitateConfirmTopbar;
    @BindView(R2.id.group_invitate_invalid_ico)
    public RoundImageView mGroupInvitateConfirmIco;
    @BindView(R2.id.group_invitate_invalid_name)
    public TextView mGroupInvitateConfirmName;
    @BindView(R2.id.group_invitate_invalid_tips)
    public TextView mGroupInvitateInvalidTips;

    public ImGroup mImGroup;

    public static Intent getGroupIntent(Context context, ImGroup group) {
        return BaseFragment.getParIntent(context,group, InvitateInvalidFragment.class.getName());
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // As in the confirmation screen, the flag is ignored and true is passed up. mImGroup stays
        // null unless the parameter is an ImGroup, and initViews reads it directly.
        super.getBundleData(true);
        if(mParamData instanceof ImGroup){
            mImGroup = (ImGroup) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invitate_invalid, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViews() {
        mGroupInvitateConfirmTopbar.setBackClickListener(v -> mActivity.finish());
        mGroupInvitateConfirmTopbar.setTitleText(R.string.group_invitate_title, R.color.default_titlebar_title_color);
        ImageLoader.loadImage(mActivity,mImGroup.getGroupLogo(),mGroupInvitateConfirmIco);
        this.mGroupInvitateConfirmName.setText(mImGroup.getGroupName());
        // The tip text is whatever the opener placed in mErrorInfo before building the intent.
        this.mGroupInvitateInvalidTips.setText(mImGroup.mErrorInfo);
    }

    @Override
    public void initEvents() {

    }
}
