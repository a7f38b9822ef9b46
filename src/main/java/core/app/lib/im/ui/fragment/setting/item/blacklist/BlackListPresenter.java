package core.app.lib.im.ui.fragment.setting.item.blacklist;

import app.mvp.base.BasePresenter;

/** loadData fills the screen's list with every blocked user. */
public interface BlackListPresenter extends BasePresenter {
}
