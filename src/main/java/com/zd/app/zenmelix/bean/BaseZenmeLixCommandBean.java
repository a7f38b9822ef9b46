/*
 * Holds one PageData page of ZenmeLixCommandBean reviews in list together with a count kept as a
 * String, each with plain accessors and no checks.
 */
package com.zd.app.zenmelix.bean;

import com.zd.app.base.model.http.bean.PageData;

/** A page of an offline shop's reviews with their count. */
public class BaseZenmeLixCommandBean {
    public String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public PageData<ZenmeLixCommandBean> list;

    public PageData<ZenmeLixCommandBean> getList() {
        return list;
    }

    public void setList(PageData<ZenmeLixCommandBean> list) {
        this.list = list;
    }
}
