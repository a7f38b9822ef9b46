package com.zd.app.base.fragment.mall.adapter.bean;

/**
 * One cart class of buyer/cart/GetNums: its name, sort key and item count.
 */
public class ShopCarClassBean {
    public String name;
    public String sort;
    public String num;

    public String getName() { return name; }
    public String getSort() { return sort; }
    public String getNum() { return num; }
}
