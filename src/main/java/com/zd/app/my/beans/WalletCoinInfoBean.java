package com.zd.app.my.beans;

/**
 * Where to deposit a coin (user/electvoucher/UserGetRechargeInfo): the wallet address.
 */
public class WalletCoinInfoBean {
    public String coin_symbol;
    public String address;

    public String getCoin_symbol() { return coin_symbol; }
    public String getAddress() { return address; }
}
