package com.zd.app.my.beans;

import com.zd.app.pojo.ResultList;

import java.io.Serializable;

/**
 * A page of the browsing history (user/history/getHistoryList).
 */
public class HistoryproductsBean implements Serializable {
    public ResultList<HistoryproductsBean_data> list;

    public ResultList<HistoryproductsBean_data> getList() {
        return list;
    }
}
