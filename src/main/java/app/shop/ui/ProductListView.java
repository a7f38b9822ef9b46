package app.shop.ui;

import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.bean.ShaixuanPopBean;

import java.util.List;

/**
 * Screen of a product list with a filter drawer.
 */
public interface ProductListView {
    void showProductList(List<ProductEntity> productList);

    void setPopData(ShaixuanPopBean popData);

    void showError();

    void hideLoading();
}
