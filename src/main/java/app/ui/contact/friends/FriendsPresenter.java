/*
 * Presenter contract for the friends list; adds nothing beyond BasePresenter.
 */
package app.ui.contact.friends;

import app.mvp.base.BasePresenter;

public interface FriendsPresenter extends BasePresenter {
}
