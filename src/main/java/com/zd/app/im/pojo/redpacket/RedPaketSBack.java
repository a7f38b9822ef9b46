package com.zd.app.im.pojo.redpacket;

/** The server's answer to a new red packet or transfer: the order to pay (id) and its type name. */
public class RedPaketSBack {
    public String mId;
    public String mTname;
}
