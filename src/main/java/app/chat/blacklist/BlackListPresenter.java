/*
 * Presenter contract for loading the blacklist filtered by a keyword.
 */
package app.chat.blacklist;

import app.mvp.base.BasePresenter;

public interface BlackListPresenter extends BasePresenter {

    /**
     * 加载黑名单数据
     */
    void loadBlackList(String keyword);

}
