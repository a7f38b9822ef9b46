package lib.chat.app.im.ui.fragment.group.changeowner;

import app.mvp.base.MvpView;

/** The owner's screen for handing the group to another member. */
public interface ChangeGroupOwnerView extends MvpView<ChangeGroupOwnerPresenter> {
    void showMembers();

    void showSearchData();

    /** The group has its new owner; remarkName names them in the group's notice. */
    void changeSuccess(String remarkName);
}
