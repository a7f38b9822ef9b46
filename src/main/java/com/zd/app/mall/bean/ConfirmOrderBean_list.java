/*
 * Carries the previewed order's totals as strings (sell_price_total, yunfei_total and
 * score_total), so any arithmetic needs parsing, plus products, the list of supplier groups.
 */
package com.zd.app.mall.bean;

import java.util.List;

/**
 * Totals of a previewed order and its supplier groups.
 */
public class ConfirmOrderBean_list {
    public String sell_price_total;
    public String yunfei_total;
    public String score_total;
    public List<ConfirmOrderBean_list_products> products;

    public String getSell_price_total() { return sell_price_total; }
    public String getYunfei_total() { return yunfei_total; }
    public String getScore_total() { return score_total; }
    public List<ConfirmOrderBean_list_products> getProducts() { return products; }
}
