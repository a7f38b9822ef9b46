/*
 * Presenter contract for saving the vibrate, notice and voice notification settings.
 */
package app.chat.setting.notify;

import com.zd.app.im.model.entity.ImSetting;

import app.mvp.base.BasePresenter;

public interface NotifySettingPresenter extends BasePresenter {

    void updateVibrate(ImSetting imSetting);

    void updateNotice(ImSetting imSetting);

    void updateVoice(ImSetting imSetting);
}
