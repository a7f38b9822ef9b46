package com.zd.app.mall.bean;

/**
 * A deduction coupon the buyer may use on an order; id -1 stands for "no coupon".
 */
public class QuanBean {
    public int id;
    public String amount;
    public String limit_amount_str;
    public boolean check;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAmount() { return amount; }
    public String getLimit_amount_str() { return limit_amount_str; }
    public void setLimit_amount_str(String limit_amount_str) { this.limit_amount_str = limit_amount_str; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
