/*
 * Store screen presenter contract, adding a favorite toggle for a store.
 */
package app.shop.ui;

import app.mvp.base.BasePresenter;

public interface StorePresenter extends BasePresenter {
   void toggleFavorite(final int isCollect,String storeId);
}
