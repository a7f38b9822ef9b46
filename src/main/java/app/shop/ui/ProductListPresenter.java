package app.shop.ui;

import java.util.Map;

/**
 * Loads product list pages (basic/product/Listss) and the filter conditions of a list.
 */
public interface ProductListPresenter {
    void loadProductList(Map<String, Object> params);

    void loadMoreProductList(Map<String, Object> params);

    void loadPopData(Map<String, Object> params);
}
