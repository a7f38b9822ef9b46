/*
 * One category floor: its id and name, a product count kept as a string, and the products listed
 * under it. It has only getters, so the fields are filled directly.
 */
package com.zd.app.base.fragment.mall.model;

import java.util.List;

/**
 * One category floor of basic/product/IndexTwo with its products.
 */
public class MallBean {
    public String category_id;
    public String category_name;
    public String sub_products_total;
    public List<ProductEntity> sub_products;

    public String getCategory_id() { return category_id; }
    public String getCategory_name() { return category_name; }
    public String getSub_products_total() { return sub_products_total; }
    public List<ProductEntity> getSub_products() { return sub_products; }
}
