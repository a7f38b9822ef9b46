/*
 * Mirrors the quick-pay list reply. The outer object holds the page and the total, ListBean holds
 * the page number and rows, and DataBean holds one payment.
 */
package com.zd.app.my.beans;

import java.util.List;

/**
 * Quick-pay (pay-at-shop) records (user/quickorder/GetQuickOrderList): a page of payments and the
 * sum paid.
 */
public class RapidPayBean {
    public ListBean list;
    /**
     * pay_sum and each money value are strings, so they must be parsed before any arithmetic.
     */
    public String pay_sum;

    public ListBean getList() { return list; }
    public String getPay_sum() { return pay_sum; }

    public static class ListBean {
        /**
         * current_page comes from the reply and says which page these rows belong to.
         */
        public int current_page;
        public List<DataBean> data;

        public int getCurrent_page() { return current_page; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            public String id;
            public String supply_name;
            public String money;
            public String pay_time;

            public String getId() { return id; }
            public String getSupply_name() { return supply_name; }
            public String getMoney() { return money; }
            public String getPay_time() { return pay_time; }
        }
    }
}
