/*
 * Presenter contract for chat settings: clearing conversations and saving the receiver-voice and
 * enter-to-send options.
 */
package app.chat.setting.chat;

import com.zd.app.im.model.entity.ImSetting;

import app.mvp.base.BasePresenter;

public interface ChatSettingPresenter extends BasePresenter {

    /**
     * 清空全部会话
     */
    void clearAllConversations();

    void setVoiceReceiver(ImSetting imSetting);

    void setEnterSendMsg(ImSetting imSetting);
}
