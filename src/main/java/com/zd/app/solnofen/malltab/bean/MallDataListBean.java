package com.zd.app.solnofen.malltab.bean;

import java.io.Serializable;

/**
 * One row of the affiliate home's "you like" grid: two products side by side.
 */
public class MallDataListBean implements Serializable {
    public HomeListBean.HomeListDataBean youLikeList;
    public HomeListBean.HomeListDataBean youLikeList1;

    public HomeListBean.HomeListDataBean getYouLikeList() {
        return youLikeList;
    }

    public void setYouLikeList(HomeListBean.HomeListDataBean youLikeList) {
        this.youLikeList = youLikeList;
    }

    public HomeListBean.HomeListDataBean getYouLikeList1() {
        return youLikeList1;
    }

    public void setYouLikeList1(HomeListBean.HomeListDataBean youLikeList1) {
        this.youLikeList1 = youLikeList1;
    }
}
