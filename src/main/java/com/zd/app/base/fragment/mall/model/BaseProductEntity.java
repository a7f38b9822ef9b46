/*
 * One page of product rows in data, placed in the whole list by current_page, last_page and total.
 */
package com.zd.app.base.fragment.mall.model;

import java.util.List;

/**
 * One page of basic/product/Listss.
 */
public class BaseProductEntity {
    public int current_page;
    public int last_page;
    public int total;
    public List<ProductEntity> data;

    public List<ProductEntity> getData() { return data; }
}
