package lib.core.app.im.ui.fragment.detail.group.more;

import app.mvp.base.BasePresenter;

public interface GroupMorePresenter extends BasePresenter {
    /** All members of the group. */
    void loadMembers(String groupId);

    /** The members whose group nickname, nickname or account holds key. */
    void searchMembers(String key, String groupId);
}
