package app.shop.ui;

import com.baidu.mapapi.model.LatLng;

import app.mvp.base.BasePresenter;

public interface ShopListPresenter extends BasePresenter {

    /**
     * Starts a fresh search with these filters; results come back through ShopListView.
     */
    void searchShops(String industry, String keyword, String address, LatLng location, String orderIds);
    void loadShops();
    void loadAddress();
}
