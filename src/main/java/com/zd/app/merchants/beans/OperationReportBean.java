/*
 * Report figures: today's orders, views, favourites and cart adds, the pending payment and
 * shipping counts, the income for today and the day before, and a map of the week's income. Every
 * scalar is a String, so a screen can show the values exactly as given, with no number formatting.
 */
package com.zd.app.merchants.beans;

import java.util.Map;

/** 运营报表 (operation report figures). */
public class OperationReportBean {
    public String order_today;

    public String getOrder_today() {
        return order_today;
    }

    public void setOrder_today(String order_today) {
        this.order_today = order_today;
    }

    public String browse_supply_today;

    public String getBrowse_supply_today() {
        return browse_supply_today;
    }

    public void setBrowse_supply_today(String browse_supply_today) {
        this.browse_supply_today = browse_supply_today;
    }

    public String browse_product_today;

    public String getBrowse_product_today() {
        return browse_product_today;
    }

    public void setBrowse_product_today(String browse_product_today) {
        this.browse_product_today = browse_product_today;
    }

    public String favorite_today;

    public String getFavorite_today() {
        return favorite_today;
    }

    public void setFavorite_today(String favorite_today) {
        this.favorite_today = favorite_today;
    }

    public String cart_today;

    public String getCart_today() {
        return cart_today;
    }

    public void setCart_today(String cart_today) {
        this.cart_today = cart_today;
    }

    /**
     * wait_pay and wait_send are counts held as text. Parse them before comparing, because as
     * strings "10" sorts before "9".
     */
    public String wait_pay;

    public String getWait_pay() {
        return wait_pay;
    }

    public void setWait_pay(String wait_pay) {
        this.wait_pay = wait_pay;
    }

    public String wait_send;

    public String getWait_send() {
        return wait_send;
    }

    public void setWait_send(String wait_send) {
        this.wait_send = wait_send;
    }

    /**
     * Income values are strings too. Subtracting income_yestoday from income_today, for example
     * "120.5" minus "100", needs parsing first and gives 20.5.
     */
    public String income_today;

    public String getIncome_today() {
        return income_today;
    }

    public void setIncome_today(String income_today) {
        this.income_today = income_today;
    }

    public String income_yestoday;

    public String getIncome_yestoday() {
        return income_yestoday;
    }

    public void setIncome_yestoday(String income_yestoday) {
        this.income_yestoday = income_yestoday;
    }

    /**
     * The Map type promises no key order. Code that draws the week must order the entries itself
     * rather than rely on iteration order.
     */
    public Map<String, String> income_week;

    public Map<String, String> getIncome_week() {
        return income_week;
    }

    public void setIncome_week(Map<String, String> income_week) {
        this.income_week = income_week;
    }
}
