/*
 * Holds one page of POPBean entries with its paging counters. The type parameter T does not change
 * any field type, and per_page is stored as a String, unlike the int in the sibling page beans.
 */
package com.zd.app.mall.bean;

import java.util.List;

public class BasePopBean<T> {

    public int current_page;
    /**
     * Always typed as List<POPBean>, whatever type argument is given for T.
     */
    public List<POPBean> data;
    public String per_page;
    public int total;

    public int getCurrent_page() {
        return current_page;
    }

    public List<POPBean> getData() {
        return data;
    }

    public String getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<POPBean> data) {
        this.data = data;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
