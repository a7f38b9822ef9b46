package com.zd.app.pojo;

/**
 * One recharge record: who, amount, pay way, state (0 pending, 1 paid, 2 failed) and time (seconds).
 */
public class MoneyRechargeHistoryBean {
    public String id;
    public String username;
    public String money;
    public String payment;
    public String type;
    public int status;
    public long w_time;
}
