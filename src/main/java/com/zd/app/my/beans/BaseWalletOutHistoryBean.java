package com.zd.app.my.beans;

import com.zd.app.pojo.ResultList;

/**
 * A page of coin withdrawals.
 */
public class BaseWalletOutHistoryBean {
    public ResultList<WalletOutHistoryBean> list;

    public ResultList<WalletOutHistoryBean> getList() { return list; }
}
