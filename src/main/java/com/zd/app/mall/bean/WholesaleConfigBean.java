/*
 * Holds wholesale price tiers as a list of PriceBean, and a PriceBean can nest further PriceBean
 * rows in fields, so the data forms a tree of tiers and named fields.
 */
package com.zd.app.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class WholesaleConfigBean implements Serializable {
    public static class PriceBean implements Serializable {
        public List<WholesaleConfigBean.PriceBean> fields;
        /**
         * The types are mixed: max_number is an int and both prices are doubles, but min_number is
         * a string, so it must be parsed before a quantity is compared with both bounds.
         */
        public int max_number;
        public double max_price;
        public String min_number;
        public double min_price;
        public String name;
        public String value;

        public List<WholesaleConfigBean.PriceBean> getFields() {
            return fields;
        }

        public int getMax_number() {
            return max_number;
        }

        public double getMax_price() {
            return max_price;
        }

        public String getMin_number() {
            return min_number;
        }

        public double getMin_price() {
            return min_price;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public List<PriceBean> price;

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }
}
