/*
 * View side that receives the loaded blacklist users to display.
 */
package app.chat.blacklist;

import com.zd.app.im.model.entity.BlackUser;

import app.mvp.base.MvpView;

import java.util.List;

public interface BlackListView extends MvpView<BlackListPresenter> {

    void showBlackList(List<BlackUser> blackList);
}
