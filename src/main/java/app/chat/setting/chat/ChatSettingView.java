/*
 * View for chat settings, exposing a Context and failure hooks for two toggles.
 */
package app.chat.setting.chat;

import android.content.Context;

import app.mvp.base.MvpView;

public interface ChatSettingView extends MvpView<ChatSettingPresenter> {
    Context getContext();

    void setReceiver2Voice();

    void setEnter4SendMsg();

}
