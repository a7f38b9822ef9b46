/*
 * Holds one page of BrandBean results together with its paging counters current_page, per_page and
 * total. The accessors only read and write the fields.
 */
package com.zd.app.mall.bean;

import java.util.List;

public class BaseBrandBean {
    public int current_page;
    /**
     * Holds the brands of the current page only; total counts across all pages.
     */
    public List<BrandBean> data;
    public int per_page;
    public int total;

    public int getCurrent_page() {
        return current_page;
    }

    public List<BrandBean> getData() {
        return data;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<BrandBean> data) {
        this.data = data;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
