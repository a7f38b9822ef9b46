/*
 * Pairs the wallet total with one PageData page of LoanWalletListDataBean records. The total is
 * held as a String, so no parsing or rounding happens here.
 */
package com.zd.app.merchants.beans;

import com.zd.app.base.model.http.bean.PageData;

/** 货款钱包: total and a page of records. */
public class LoanWalletBean {
    public String totalMoney;

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public PageData<LoanWalletListDataBean> list;

    public PageData<LoanWalletListDataBean> getList() {
        return list;
    }

    public void setList(PageData<LoanWalletListDataBean> list) {
        this.list = list;
    }
}
