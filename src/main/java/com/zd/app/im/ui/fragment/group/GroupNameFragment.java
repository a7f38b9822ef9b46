/*
 * Lets the user name a new group whose member ids arrive as the fragment's parameter, then asks
 * the presenter to create it. The presenter answers through toGroupConversion. If initViews found
 * pending forward data, that data is sent to the new group and the screen closes. Otherwise the
 * conversation with the new group opens. The click handler and the forwarding both go through
 * mPresenter, so it must be set before the create button is pressed.
 */
package com.zd.app.im.ui.fragment.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.core.base.EventBus;
import lib.core.app.im.event.EventMessage;
import imlib.core.app.module.ui.fragment.group.GroupNamePresenter;
import imlib.core.app.module.ui.fragment.group.GroupNamePresenterImpl;
import imlib.core.app.module.ui.fragment.group.GroupNameView;

public class GroupNameFragment extends BaseFragment<GroupNamePresenter> implements GroupNameView {
    public static final String TAG = "GroupNameFragment";

    @BindView(R2.id.group_name_top_bar)
    public TopBackBar mGroupNameTopBar;
    @BindView(R2.id.group_name_ed_name)
    public EditText mGroupNameEdName;
    @BindView(R2.id.group_name_bt_create)
    public Button mGroupNameBtCreate;

    public String memberIds;
    public ForwardData mForwardData;

    @Override
    public void getBundleData(boolean isArrayString) {
        // The incoming flag is ignored and the parent is always asked with true.
        super.getBundleData(true);
        // Any parameter that is not a String leaves memberIds null, and null is what createGroup
        // then receives.
        if (mParamData instanceof String) {
            memberIds = (String) mParamData;
        }
    }

    @Override
    public void initEvents() {
        mGroupNameBtCreate.setOnClickListener(v -> {
            // Only surrounding whitespace is removed; an empty name still goes to the presenter
            // unchanged.
            String groupName = mGroupNameEdName.getText().toString().trim();
            mPresenter.createGroup(groupName, memberIds, "", "");
        });
    }

    @Override
    public void initViews() {
        // The constructed presenter is not kept in a local here; later calls go through
        // mPresenter.
        new GroupNamePresenterImpl(this);
        mGroupNameTopBar.setTitleWithBack(R.string.set_group_name, R.color.default_text_color, v -> {
            mActivity.finish();
        });
        // The forward data is read once, at view setup; a non-null value switches
        // toGroupConversion into forwarding mode.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_name, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void toGroupConversion(ImGroup group) {
        if (mForwardData != null) {
            forwardData(group);
            // The event is posted before the success message and before the activity closes.
            EventBus.getDefault().post(new EventMessage(8));
            showMsg(R.string.forward_success);
            mActivity.finish();
        } else {
            Chat groupChat = new Chat(group.groupId, group.groupName,
                    group.invitePeople, 0);
            // The conversation screen is opened with the new group's id, name and invitePeople and
            // a type of 0, and this activity then finishes.
            targetFragment4P(ConversionFragment.class.getName(), groupChat);
            mActivity.finish();
        }
    }

    /**
     * The presenter call is chosen by the forward type, with the new group's id as target. A type
     * that matches no case sends nothing, but the caller still shows success.
     */
    private void forwardData(ImGroup group) {
        // forward type codes: 4097 message, 4098 other, 4099 share
        switch (mForwardData.getType()) {
            case ForwardData.TYPE_IMAGE:
                mPresenter.forwardMessage(group.groupId, mForwardData.getData());
                break;
            case ForwardData.TYPE_TEXT:
                mPresenter.forwardOther(group.groupId, mForwardData.getData());
                break;
            case ForwardData.TYPE_CARD:
                // Card forwarding sends getShareData rather than getData.
                mPresenter.forwardShare(group.groupId, mForwardData.getShareData());
                break;
        }
    }
}
