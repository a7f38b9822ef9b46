/*
 * View hooks called when a notification setting fails to save.
 */
package app.chat.setting.notify;

import app.mvp.base.MvpView;

public interface NotifySettingView extends MvpView<NotifySettingPresenter> {
    void setvibrateAvailable();

    void setrNotice();

    void setvoiceAvailable();
}
