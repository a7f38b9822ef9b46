/*
 * Presenter contract that adds a favorite toggle for a shop.
 */
package app.zenmelix.mvp;

import app.mvp.base.BasePresenter;

public interface ZenmeLixPresenter extends BasePresenter {

    void toggleFavorite(int isCollection, String shopId);

}
