package com.zd.app.pojo;

import java.util.List;
import java.util.Map;

/**
 * The user's wallets (user/money/Wallet): one entry per currency with its balance, plus the
 * real-name state that gates transfers and withdrawals. walletConf/userWallet are the older form
 * (wallet key to title, and wallet key to balance).
 */
public class WalletInfo {
    public int approve_user;
    public List<Wallet> wallets;
    public Map<String, String> walletConf;
    public Map<String, String> userWallet;

    public int getApprove_user() { return approve_user; }
    public List<Wallet> getWallets() { return wallets; }
    public Map<String, String> getWalletConf() { return walletConf; }
    public Map<String, String> getUserWallet() { return userWallet; }

    public static class Wallet {
        /** The wallet key, e.g. "money" or "score". */
        public String field;
        public String name;
        public String balance;
        public String logo;
        /** 1 for a coin wallet, which withdraws to an address. */
        public int type;

        public String getField() { return field; }
        public String getName() { return name; }
        public String getBalance() { return balance; }
        public String getLogo() { return logo; }
        public int getType() { return type; }
    }
}
