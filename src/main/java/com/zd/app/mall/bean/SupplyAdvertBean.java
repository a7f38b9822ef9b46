package com.zd.app.mall.bean;

/**
 * An advert of a store page, placed by position (supply_left, supply_right_top, ...).
 */
public class SupplyAdvertBean {
    public String image;
    public String position;
    public String url;

    public String getImage() { return image; }
    public String getPosition() { return position; }
}
