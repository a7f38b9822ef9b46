package com.zd.app.pojo;

import java.util.Map;

/**
 * One wallet's records (user/money/Lists): a page of trades, the trade-type names by code and the
 * wallet's totals and switches.
 */
public class WalletHistory {
    public Map<String, String> trade_type;
    public ResultList<History> list;
    public String total_remain;
    public String total_in;
    public String total_out;
    /** "0" when recharging this wallet is closed. */
    public String recharge_open;
    /** "0" when withdrawing from this wallet is closed. */
    public String takecash_open;

    public String getTotal_remain() { return total_remain; }
    public String getTotal_in() { return total_in; }
    public String getTotal_out() { return total_out; }
    public String getRecharge_open() { return recharge_open; }
    public String getTakecash_open() { return takecash_open; }

    public static class History {
        public String id;
        /** Signed amount, e.g. "+5.00" or "-3.00". */
        public String number;
        /** Balance after the trade. */
        public String remain;
        public String remark;
        /** Seconds since the epoch. */
        public long w_time;
        /** Trade-type code, a key of trade_type. */
        public String type;
        /** The trade-type name, filled in from trade_type by the screen. */
        public String typname;
    }

    public static class TradeType {
        public String key;
        public String name;
    }
}
