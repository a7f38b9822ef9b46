package com.zd.app.pojo;

import java.util.List;
import java.util.Map;

/**
 * A recharge request (user/recharge/Insert): amount, pay way and wallet. Its nested types are the
 * recharge rules (user/recharge/Add), a pay way, and the recharge history.
 */
public class RechargeWay {
    public String number;
    public String type;
    public String payWayName;
    public String wallet_type;
    public String wallet_key;

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPayWayName() { return payWayName; }
    public void setPayWayName(String payWayName) { this.payWayName = payWayName; }
    public String getWallet_type() { return wallet_type; }
    public void setWallet_type(String wallet_type) { this.wallet_type = wallet_type; }
    public String getWallet_key() { return wallet_key; }
    public void setWallet_key(String wallet_key) { this.wallet_key = wallet_key; }

    /** A pay way: type is the channel code (e.g. "WeiXinApp"), name its label. */
    public static class PayWal {
        public String type;
        public String name;
        public String logo;
        public String memo;
    }

    /** The wallets that can be recharged (key to name) and the pay ways. */
    public static class RecharRule {
        public Map<String, String> wallet;
        public List<PayWal> payList;
    }

    /** A page of recharge records (user/recharge/Lists). */
    public static class RechargeHistory {
        public ResultList<MoneyRechargeHistoryBean> list;
    }
}
