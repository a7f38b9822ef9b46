/*
 * Actions a shop list screen asks of its presenter: filtered search, paging and area loading.
 */
package app.shop.ui;

import com.baidu.mapapi.model.LatLng;

import app.mvp.base.BasePresenter;

public interface ShopListPresenter extends BasePresenter {

    void searchShops(String industryId, String addressId, String sortId, LatLng location, String supplyName);
    void loadShops();
    void loadAddress();
}
