/*
 * Holds one page of BusinessCategoryBean entries plus the paging counters current_page, per_page
 * and total. The getters and setters copy nothing and check nothing.
 */
package com.zd.app.mall.bean;

import java.util.List;

public class BaseBusinessCategoryBean {

    public int current_page;
    /**
     * Only this page's categories; a field that was never set stays null.
     */
    public List<BusinessCategoryBean> data;
    public int per_page;
    public int total;

    public int getCurrent_page() {
        return current_page;
    }

    public List<BusinessCategoryBean> getData() {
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

    public void setData(List<BusinessCategoryBean> data) {
        this.data = data;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
