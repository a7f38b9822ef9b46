package com.zd.app.pojo;

import java.util.List;
import java.util.Map;

/**
 * Transfer settings (user/transfer/Add, user/transferjs/Add): the allowed transfers between
 * wallets with their rules and fees, the balances by wallet key and whether the pay password is
 * asked (need_pwd 1).
 */
public class TransferFeeBean {
    public List<TransferSet> set;
    public Map<String, String> wallet;
    public int need_pwd;

    /** One allowed transfer, from wallet bank to wallet bankTo. */
    public static class TransferSet {
        public String id;
        /** Source wallet key; its balance is looked up in TransferFeeBean.wallet. */
        public String bank;
        public String bankName;
        public String bankTo;
        public String bankToBankName;
        public String name;
        public String value;
        /** "1" when transfers to oneself / to another user are allowed. */
        public String tome;
        public String toyou;
        public String minnum;
        public String maxnum;
        /** The amount must be a multiple of intnum when above 0. */
        public String intnum;
        /** Fee in percent, bounded by taxlow/taxtop when those are above 0. */
        public String tax;
        public String taxlow;
        public String taxtop;
        public String hint_num;
        public String hint_tax;
        /** Filled in by the screen. */
        public String balance;
        public int need_pwd;
        public List<SpinnerItem> transferUsers;
    }

    /** A choice of the transfer-target spinner. */
    public static class SpinnerItem {
        public String name;
        public String value;
        public String bankToBankName;
    }

    /** A transfer request (user/transfer/Insert, user/transferjs/Insert). */
    public static class TransferInfo {
        public String number;
        public String transfer_set;
        public String transfer_to;
        public String new_userid;
        public String remark;
        public String pass2;
    }

    /** One transfer record. */
    public static class Recode {
        public String id;
        public String number;
        public String fee;
        public String from_name;
        public String to_name;
        public String remark;
        public long w_time;
    }

    /** A page of transfer records (user/transfer/Lists). */
    public static class TransferRecord {
        public ResultList<Recode> list;
    }
}
