/*
 * Store screen contract: receives its presenter, loading state, store details, evaluation summary
 * and orders, and favorite state changes.
 */
package app.shop.ui;

import com.zd.app.mall.bean.ShopElevInfo;
import com.zd.app.mall.bean.ShopElevOrder;
import com.zd.app.mall.bean.StoreDetailsBean;

import java.util.List;

public interface StoreView {

    void setPresenter(StorePresenter presenter);

    void changeCollection(int isCollect);
    void showLoading();
    void hideLoading();
    void showData(StoreDetailsBean data);
    void showEvleInfo(ShopElevInfo shopElevInfo);
    void showEvleOrdes(List<ShopElevOrder> list);
}
