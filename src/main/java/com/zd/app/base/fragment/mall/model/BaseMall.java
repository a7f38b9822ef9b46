package com.zd.app.base.fragment.mall.model;

import java.util.List;

/**
 * Reply of basic/product/IndexTwo: category floors and product counts.
 */
public class BaseMall {
    public List<MallBean> list_category;
    public ProductCountBean product_count;

    public List<MallBean> getList_category() { return list_category; }
    public ProductCountBean getProduct_count() { return product_count; }
}
