/*
 * Stand-in for the Tencent QQ open SDK's share keys (com.tencent.connect.share.QQShare), which no
 * registry serves. The values are the bundle keys the app's own code also writes literally.
 */
package com.tencent.connect.share;

public class QQShare {
    public static final String SHARE_TO_QQ_REQ_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
}
