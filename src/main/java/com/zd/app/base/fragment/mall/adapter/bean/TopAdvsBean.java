package com.zd.app.base.fragment.mall.adapter.bean;

import com.zd.app.base.fragment.mall.model.AdvertEntity;

/**
 * The four corner adverts of the home page.
 */
public class TopAdvsBean {
    public AdvertEntity leftTop;
    public AdvertEntity leftDown;
    public AdvertEntity rightTop;
    public AdvertEntity rightDown;
}
