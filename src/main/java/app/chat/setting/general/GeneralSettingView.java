/*
 * View contract for general settings; it adds nothing to MvpView.
 */
package app.chat.setting.general;

import app.mvp.base.MvpView;

public interface GeneralSettingView extends MvpView<GeneralSettingPresenter> {
}
