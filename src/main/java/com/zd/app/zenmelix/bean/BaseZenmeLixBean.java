/*
 * Wraps one PageData page of ZenmeLixBean shops in the list field, with plain accessors.
 */
package com.zd.app.zenmelix.bean;

import com.zd.app.base.model.http.bean.PageData;

/** A page of offline shops. */
public class BaseZenmeLixBean {
    public PageData<ZenmeLixBean> list;

    public PageData<ZenmeLixBean> getList() {
        return list;
    }

    public void setList(PageData<ZenmeLixBean> list) {
        this.list = list;
    }
}
