/*
 * Shows the chat settings screen with two switches, voice receiver and enter-to-send, plus a row
 * that clears messages. The switches start from AppContext's getSetting(), while edits go into the
 * ImSetting object from getImSetting(), with 1 for on and 0 for off, and that object is passed to
 * the presenter. The presenter answers through the two ChatSettingView callbacks, which rewrite
 * the same ImSetting field and move the matching switch.
 */
package com.zd.app.im.ui.fragment.setting.item.chat;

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

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import core.shared.app.im.AppContext;
import app.chat.setting.chat.ChatSettingPresenter;
import app.chat.setting.chat.ChatSettingView;
import app.chat.setting.chat.ChatSettingPresenterImpl;

public class ImSettingChatFragment extends BaseFragment<ChatSettingPresenter> implements ChatSettingView {

    public static final String TAG = "ImSettingChatFragment";

    @BindView(R2.id.im_setting_chat_topbar)
    public TopBackBar mImSettingChatTopbar;
    @BindView(R2.id.im_setting_chat_voice_slide)
    public SlideSwitchButton mImSettingChatVoiceSlide;
    @BindView(R2.id.im_setting_chat_enter_slide)
    public SlideSwitchButton mImSettingChatEnterSlide;
    @BindView(R2.id.im_setting_chat_bg)
    public TextView mImSettingChatBg;
    @BindView(R2.id.im_setting_chat_bak)
    public TextView mImSettingChatBak;
    @BindView(R2.id.im_setting_chat_clear_msg)
    public TextView mImSettingChatClearMsg;

    /**
     * Settings object from AppContext that every listener and callback below dereferences, so
     * getBundleData must have run before a switch is moved.
     */
    public ImSetting mImSetting;

    public static Intent getEmptyIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, ImSettingChatFragment.class.getName());
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(isArrayString);
        mImSetting = AppContext.getInstance().getImSetting();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_chat, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // The presenter is not stored in this method; the listeners in initEvents call mPresenter,
        // so they rely on that field being set by the time the user acts.
        new ChatSettingPresenterImpl(this);
        mImSettingChatTopbar.setBackTitle(R.string.im_seeting_msg_chat, R.color.default_titlebar_title_color,
                v -> mActivity.finish());
        // Initial positions come from getSetting(), a different object from the mImSetting that
        // the listeners edit.
        mImSettingChatVoiceSlide.setDefaultState(AppContext.getInstance().getSetting().isReceiver2Voice());
        mImSettingChatEnterSlide.setDefaultState(AppContext.getInstance().getSetting().isEnter4SendMsg());
    }

    @Override
    public void initEvents() {
        mImSettingChatVoiceSlide.setSlideListener((slideState, view) -> {
            Logger.debug(TAG, mImSetting.toString());
            // Sliding to on stores 1 and sliding to off stores 0; the log line on each side
            // records the object before and after the change.
            mImSetting.receiver2Voice = slideState ? 1 : 0;
            Logger.debug(TAG, mImSetting.toString());
            mPresenter.setVoiceReceiver(mImSetting);
        });
        mImSettingChatEnterSlide.setSlideListener((slideState, view) -> {
            mImSetting.enter4SendMsg = slideState ? 1 : 0;
            mPresenter.setEnterSendMsg(mImSetting);
        });
        mImSettingChatClearMsg.setOnClickListener(v -> mPresenter.clearAllConversations());
    }

    @Override
    public void setReceiver2Voice() {
        Logger.debug(TAG, mImSetting.toString());
        // Stores the opposite of the switch's present position and moves the switch to match: an
        // open switch gives 0 and is then shown closed, and a closed one gives 1 and is shown
        // open.
        int chatVoice = mImSettingChatVoiceSlide.isOpen() ? 0 : 1;
        mImSetting.receiver2Voice = chatVoice;
        mImSettingChatVoiceSlide.setDefaultState(chatVoice == 1);
    }

    @Override
    public void setEnter4SendMsg() {
        // Same inversion as setReceiver2Voice, applied to enter4SendMsg and the enter switch.
        int enterSend = mImSettingChatEnterSlide.isOpen() ? 0 : 1;
        mImSetting.enter4SendMsg = enterSend;
        mImSettingChatEnterSlide.setDefaultState(enterSend == 1);
    }
}
