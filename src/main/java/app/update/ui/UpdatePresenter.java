/*
 * Has no members of its own; UpdatePresenterImpl calls its inherited setPresenter.
 */
package app.update.ui;

import app.mvp.base.BaseView;

public interface UpdatePresenter extends BaseView<UpdateView> {

}
