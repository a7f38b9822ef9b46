package lib.core.app.im.ui.fragment.detail.group.more;

import app.mvp.base.MvpView;

/** All members of a group in a grid. */
public interface GroupMoreView extends MvpView<GroupMorePresenter> {
    /** The shown list was refilled. */
    void showMember();
}
