package com.zd.app.pojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A shipment's tracking (buyer/order/Express): carrier, number, state, the products, and the
 * tracking lines grouped by day (express: day to its lines).
 */
public class LogisticsBean implements Serializable {
    /** One tracking line; baseTime is its day, filled in by the screen. */
    public static class Info implements Serializable {
        public String baseTime;
        public String time;
        public String context;
    }

    public static class ProductInfo implements Serializable {
        public String number_total;
        public String image;
    }

    public String company;
    public Map<String, List<Info>> express;
    public String no;
    public ProductInfo product_info;
    public String status;
    public String tel;
}
