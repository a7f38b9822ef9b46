package core.app.lib.im.ui.fragment.setting;

import app.mvp.base.BasePresenter;

/** The IM settings hub's presenter: the hub only opens the settings screens, so it adds nothing. */
public interface ImSettingPresenter extends BasePresenter {
}
