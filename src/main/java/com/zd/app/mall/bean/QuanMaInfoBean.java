package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * A voucher code's order (supply/order/GetTicketInfo): the order, its state and the product.
 */
public class QuanMaInfoBean implements Serializable {
    public Order order;
    public String orderStatus;
    public Product product;

    public static class Order implements Serializable {
        public String order_no;
        public String username;
        /** Seconds since the epoch. */
        public long w_time;
        public String sell_price_total;
    }

    public static class Product implements Serializable {
        public String image;
        public String product_name;
        public String sell_price;
    }
}
