/*
 * Adds dismissView to what BasePresenter requires; UpdatePresenterImpl implements it.
 */
package app.update.ui;

import app.mvp.base.BasePresenter;

public interface UpdateView  extends BasePresenter {

    void dismissView();
}
