/*
 * Stand-in for Tencent's HTTPDNS resolver (com.tencent.msdk.dns), which no registry serves.
 * Names resolve through the system resolver; init and the open id are kept.
 */
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.InetAddress;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    private Context context;
    private String openId;

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean WGSetDnsOpenId(String openId) {
        this.openId = openId;
        return true;
    }

    public String getAddrByName(String domain) {
        try {
            return InetAddress.getByName(domain).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
