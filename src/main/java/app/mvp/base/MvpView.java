/*
 * UI view contract adding presenter injection and messages given as text or resource id.
 */
package app.mvp.base;

import app.core.base.ui.view.BaseUiView;

public interface MvpView<T> extends BaseUiView {

    void setPresenter(T presenter);

    void showMsg(String msg);

    void showMsg(int msgRes);

}
