/*
 * Presenter contract that saves the general IM settings object.
 */
package app.chat.setting.general;

import com.zd.app.im.model.entity.ImSetting;

import app.mvp.base.BasePresenter;

public interface GeneralSettingPresenter extends BasePresenter {

    void saveSetting(ImSetting imSetting);

}
