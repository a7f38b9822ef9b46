package com.zd.app.base.fragment.mall.adapter.bean;

import com.zd.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * New products of the mall home and the count of today's new products.
 */
public class BaseMallNewProductBean {
    public List<ProductEntity> list;
    public String num;

    public List<ProductEntity> getList() { return list; }
    public void setList(List<ProductEntity> list) { this.list = list; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
}
