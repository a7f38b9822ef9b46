/*
 * Shows the IM chat settings screen: a title bar whose back action closes the host activity, and
 * five text rows that each open their own settings fragment through targetFragment. The layout is
 * inflated and bound in onCreateView. initViews and initEvents read the bound fields, so binding
 * must have run before either of them.
 */
package com.zd.app.im.ui.fragment.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment;
import com.zd.app.im.ui.fragment.setting.item.common.ImSettingCommonFragment;
import com.zd.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment;
import com.zd.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment;
import com.zd.app.im.ui.fragment.setting.item.privacy.ImSettingPrivacyFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.mvp.base.MvpView;
import core.app.lib.im.ui.fragment.setting.ImSettingPresenter;

/**
 * 消息页面 设置
 *
 */
public class ImSettingFragment extends BaseFragment<ImSettingPresenter> implements MvpView<ImSettingPresenter> {

    /**
     * ButterKnife fills each of these six fields from fragment_im_setting. Each one is null until
     * onCreateView binds it, and null again after the binding is undone.
     */
    @BindView(R2.id.im_seeting_topbar)
    public TopBackBar mImSeetingTopbar;
    @BindView(R2.id.im_seeting_msg_notice)
    public TextView mImSeetingMsgNotice;
    @BindView(R2.id.im_seeting_msg_not_disturb)
    public TextView mImSeetingMsgNotDisturb;
    @BindView(R2.id.im_seeting_msg_chat)
    public TextView mImSeetingMsgChat;
    @BindView(R2.id.im_seeting_msg_privacy)
    public TextView mImSeetingMsgPrivacy;
    @BindView(R2.id.im_seeting_msg_common)
    public TextView mImSeetingMsgCommon;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting, container, false);
        // The returned Unbinder is kept in mUnbinder, which is the handle for clearing these view
        // fields later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // The title text and color come from resources. The back action finishes the whole host
        // activity, not only this fragment.
        mImSeetingTopbar.setTitle(R.string.im_chat_setting, R.color.default_text_color
                , (v) -> mActivity.finish());
    }

    /**
     * Builds an intent aimed at ContentActivity, with this fragment's class name under "CLASS" and
     * 0 under "TYPE" in its extras. The caller supplies the context and starts the intent.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 0);
        bundle.putString("CLASS", ImSettingFragment.class.getName());
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void initEvents() {
        // Each row passes only the target fragment's class name to targetFragment, and no other
        // argument goes with it.
        mImSeetingMsgNotice.setOnClickListener(v ->
                targetFragment(ImSettingNoticeFragment.class.getName()));
        mImSeetingMsgNotDisturb.setOnClickListener(v ->
                targetFragment(ImSettingDisturbFragment.class.getName()));
        mImSeetingMsgChat.setOnClickListener(v ->
                targetFragment(ImSettingChatFragment.class.getName()));
        mImSeetingMsgPrivacy.setOnClickListener(v ->
                targetFragment(ImSettingPrivacyFragment.class.getName()));
        mImSeetingMsgCommon.setOnClickListener(v ->
                targetFragment(ImSettingCommonFragment.class.getName()));
    }

}
