package com.zd.app.mall.bean;

/**
 * Reply of the driving-route request: distance and duration to a shop.
 */
public class OfflineJuliBean {
    public String distance;
    public String duration;
}
