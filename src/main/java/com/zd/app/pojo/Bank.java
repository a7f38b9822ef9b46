package com.zd.app.pojo;

/**
 * A bank or payment platform a card can be added for (user/bank/GetBankConf).
 */
public class Bank {
    public String id;
    public String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
