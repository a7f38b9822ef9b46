/*
 * Wraps one PageData page of MerchantOrdersallListDataBean orders under list, with a plain getter
 * and setter.
 */
package com.zd.app.merchants.beans;

import com.zd.app.base.model.http.bean.PageData;

/** A page of seller orders. */
public class MerchantOrdersallBean {
    public PageData<MerchantOrdersallListDataBean> list;

    public PageData<MerchantOrdersallListDataBean> getList() {
        return list;
    }

    public void setList(PageData<MerchantOrdersallListDataBean> list) {
        this.list = list;
    }
}
