/*
 * Presenter contract for the followed-friends list; adds nothing beyond BasePresenter.
 */
package app.ui.contact.focus;

import app.mvp.base.BasePresenter;

public interface FocusPresenter extends BasePresenter {
}
