package com.zd.app.base.fragment.mall.adapter.bean;

import android.view.View;

import java.util.List;

/**
 * One page of the hot-products pager: its view and the products it shows.
 */
public class NewProductsGridBean {
    public View pageView;
    public List<HotActiveVideoBean.HotsBean.ListBean> mban;

    public View getPageView() { return pageView; }
    public void setPageView(View pageView) { this.pageView = pageView; }
    public List<HotActiveVideoBean.HotsBean.ListBean> getMban() { return mban; }
    public void setMban(List<HotActiveVideoBean.HotsBean.ListBean> mban) { this.mban = mban; }
}
