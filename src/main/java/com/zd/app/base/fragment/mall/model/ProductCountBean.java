package com.zd.app.base.fragment.mall.model;

/**
 * Number of products and of today's new products.
 */
public class ProductCountBean {
    public String product_total;
    public String product_new_total;

    public String getProduct_total() { return product_total; }
    public String getProduct_new_total() { return product_new_total; }
}
