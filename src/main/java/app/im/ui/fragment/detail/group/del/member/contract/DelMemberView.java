package app.im.ui.fragment.detail.group.del.member.contract;

import app.mvp.base.MvpView;

/** The owner's screen for removing members of a group. */
public interface DelMemberView extends MvpView<DelMemberPresenter> {
    void showMembers();

    void showSearchData();

    void deleteSuccess();
}
