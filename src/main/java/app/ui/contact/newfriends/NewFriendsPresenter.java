/*
 * Presenter contract for the new-friends screen; adds nothing beyond BasePresenter.
 */
package app.ui.contact.newfriends;

import app.mvp.base.BasePresenter;

public interface NewFriendsPresenter extends BasePresenter {
}
