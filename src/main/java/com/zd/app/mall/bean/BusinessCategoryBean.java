package com.zd.app.mall.bean;

/**
 * A category of a store's own products.
 */
public class BusinessCategoryBean {
    public String category_id;
    public String category_name;
}
