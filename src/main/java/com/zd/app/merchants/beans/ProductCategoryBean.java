/*
 * One platform product category, made of cid and cname strings, with public fields plus a getter
 * and setter for each.
 */
package com.zd.app.merchants.beans;

/** 平台商品分类. */
public class ProductCategoryBean {
    public String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String cname;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
