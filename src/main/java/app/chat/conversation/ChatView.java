/*
 * View contract the conversation-list presenter drives, supplying Activity and Context and
 * redrawing the list.
 */
package app.chat.conversation;

import android.app.Activity;
import android.content.Context;

import app.mvp.base.MvpView;

public interface ChatView extends MvpView<ChatPresenter> {
    Activity getActivity();
    Context getContext();
    void refershListData();
    void showData();
}
