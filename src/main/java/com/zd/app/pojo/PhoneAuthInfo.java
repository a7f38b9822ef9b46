package com.zd.app.pojo;

/**
 * Settings of the one-key phone login SDK.
 */
public class PhoneAuthInfo {
    public String app_android_secret;


    public String getApp_android_secret() {
        return app_android_secret;
    }
}
