/*
 * Lets the search presenter trigger a redraw and obtain a Context for avatar loading.
 */
package app.im.search.presenter;

import android.content.Context;

import app.mvp.base.MvpView;

public interface ConversationSearchView extends MvpView<ConversationSearchPresenter> {
    /**
     * 显示消息列表
     */
    void showData();

    Context getContext();
}
