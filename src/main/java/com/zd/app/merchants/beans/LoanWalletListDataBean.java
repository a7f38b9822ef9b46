/*
 * One wallet record with an id, amount, remark, time and type, all kept as raw strings behind
 * getters and setters.
 */
package com.zd.app.merchants.beans;

/** 货款钱包流水. */
public class LoanWalletListDataBean {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The amount stays a String, so callers that sum or compare amounts must parse it themselves.
     */
    public String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The time is held as text, and this class does no date parsing.
     */
    public String w_time;

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
