/*
 * Holds one page of the seller's product list: a total and that page's rows. The two fields are
 * set independently, and nothing here keeps total in step with the size of data.
 */
package com.zd.app.merchants.beans;

import java.io.Serializable;
import java.util.List;

/** A page of the seller's products. */
public class CommodityManagementFragmentBean {
    public int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null until set, so callers need to check it before iterating.
     */
    public List<CommodityManagementFragmentDataBean> data;

    public List<CommodityManagementFragmentDataBean> getData() {
        return data;
    }

    public void setData(List<CommodityManagementFragmentDataBean> data) {
        this.data = data;
    }
}
