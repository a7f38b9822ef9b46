package core.app.lib.im.ui.fragment.setting.item.blacklist;

import app.mvp.base.MvpView;

/** The blacklist screen: the presenter fills the list it shares with it, then calls showData. */
public interface BlackListView extends MvpView<BlackListPresenter> {

    void showData();
}
