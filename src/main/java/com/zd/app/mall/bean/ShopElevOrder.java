package com.zd.app.mall.bean;

/**
 * A recent order of a store, shown in its voucher flipper.
 */
public class ShopElevOrder {
    public String name;
    public String nickname;
    /** Seconds since the epoch. */
    public long pay_time;
    public String product_num;
    public String sell_price_total;
}
