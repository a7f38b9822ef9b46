package com.zd.app.pojo;

import java.util.List;

/**
 * What a withdrawal needs (user/takecash/Add): the wallet's balance, the rules and the user's cards.
 */
public class WithdrawalsInfo {
    /** Balance of the wallet being withdrawn from. */
    public String wallet;
    public Set set;
    public List<BankCard.Card> bank;

    /** Withdrawal rules of the wallet. */
    public static class Set {
        public String minnum;
        public String maxnum;
        /** Fee in percent of the amount. */
        public String tax;
        /** Lowest and highest fee; empty or 0 = no bound. */
        public String taxlow;
        public String taxtop;
        /** "1" = the fee comes out of the amount. */
        public String taxtype;
        public String hint_num;
        public String hint_tax;
        /** "need" or empty = the pay password is asked. */
        public String pass2;
    }

    /** A withdrawal request (user/takecash/Insert). */
    public static class Info {
        public String number;
        public String bankcardid;
        public String pass2;
        public String wallet_type;
        public String remark;
    }

    /** One withdrawal record. status: 0 pending, 1 done, 2 refused, 3 revoked. */
    public static class History {
        public String id;
        public String number;
        public String fee;
        public int status;
        public String status_name;
        public String bankname;
        public String bankcard;
        public long w_time;
        public String remark;
    }

    /** A page of withdrawal records (user/takecash/Lists). */
    public static class Record {
        public ResultList<History> list;
    }
}
