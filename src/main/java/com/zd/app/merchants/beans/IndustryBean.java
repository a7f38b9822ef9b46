/*
 * Wraps a list of IndustryDataBean entries under data. The getter returns the list itself, which
 * is null until assigned.
 */
package com.zd.app.merchants.beans;

import java.util.List;

/** 行业列表. */
public class IndustryBean {
    public List<IndustryDataBean> data;

    public List<IndustryDataBean> getData() {
        return data;
    }

    public void setData(List<IndustryDataBean> data) {
        this.data = data;
    }
}
