/*
 * Describes how an order may be paid. conf_all holds the payment rules; each rule lists per-wallet
 * limits in conf_detail and the wallets that can be drawn on in wallets. pay_method reuses the
 * pay-way shape of RechargeWay.PayWal. Balances, limits and ratios are strings, so they have to be
 * parsed before any arithmetic.
 */
package com.zd.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class OrderPayRule implements Serializable {
    public static class Conf implements Serializable {
        public List<OrderPayRule.ConfDetail> conf_detail;
        public int is_deduct;
        public int is_elect_voucher;
        public String number;
        public String rule_id;
        public String title;
        public List<OrderPayRule.PayWallet> wallets;
    }

    /**
     * One wallet offered for this payment, with its balance and its min/max pay and use limits as
     * strings. isEdit and status are ints here, while isThird and isElectVoucher are booleans.
     */
    public static class PayWallet implements Serializable {
        public String balance;
        public String editMemo;
        public String input;
        public int isEdit;
        public boolean isElectVoucher;
        public boolean isThird;
        public String logo;
        public String maxPayNum;
        public String maxUseNum;
        public String memo;
        public String minPayNum;
        public String name;
        public String number;
        public String ratio;
        public String ruleId;
        public int status;
        public String type;
    }

    /**
     * The per-wallet rule inside a Conf, named in snake_case. is_edit and status are ints, and
     * limit_min and limit_max are strings.
     */
    public static class ConfDetail implements Serializable {
        public String balance;
        public int is_edit;
        public String limit_max;
        public String limit_min;
        public String logo;
        public String ratio;
        public int status;
        public String wallet_cn;
        public String wallet_en;
    }

    public String auto_recive_day;
    public List<Conf> conf_all;
    public String ids;
    public String number_all;
    public int online_only;
    public List<RechargeWay.PayWal> pay_method;
    public String pay_money;
    public String tname;
}
