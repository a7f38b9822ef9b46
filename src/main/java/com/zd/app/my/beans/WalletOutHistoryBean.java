/*
 * Holds one coin withdrawal: symbol, amount as text, the sending and receiving addresses, the
 * transfer hash and its state.
 */
package com.zd.app.my.beans;

/**
 * One coin withdrawal (user/electvoucher/UserOutLogs).
 */
public class WalletOutHistoryBean {
    public String coin_symbol;
    public String amount;
    public String from;
    public String to;
    public String hash;
    /**
     * status is the numeric state and status_name is its text for display; the code does not tie
     * one to the other.
     */
    public int status;
    public String status_name;
    public long w_time;

    public String getCoin_symbol() { return coin_symbol; }
    public String getAmount() { return amount; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getHash() { return hash; }
    public int getStatus() { return status; }
    public String getStatus_name() { return status_name; }
    public long getW_time() { return w_time; }
}
