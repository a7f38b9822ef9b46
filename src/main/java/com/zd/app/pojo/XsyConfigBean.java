/*
 * Holds the published settings as plain public fields with getters and no setters. Nothing in the
 * class parses, checks or converts a value. Any field that is never filled reads as 0 for the int
 * fields and null for the String fields. Code that uses these settings has to decide for itself
 * what 0 or null means for each one.
 */
package com.zd.app.pojo;

/**
 * The app settings the server publishes (static/common/config.json).
 */
public class XsyConfigBean {
    /**
     * Each int here is returned unchanged by its getter, and the class gives no meaning to 0, 1 or
     * other values, so the meaning of a value lives only in the code that reads it.
     */
    public int area_version;
    public int is_enable_sign;
    public int is_enable_offlinesupply;
    public int livevideo;
    public String logo_mobile;
    public String copyright;
    public int elect_voucher;
    public int app_login_qq;
    public int app_login_wx;
    public int is_enable_mmverify;
    public int phone_number;
    /**
     * The app ids and IM addresses are kept as raw Strings; nothing here joins imUrl with imPort
     * or checks that either is present.
     */
    public String wx_open_appid;
    public String qq_open_appid_android;
    public String imUrl;
    public String imPort;
    public String allImUrl;
    public String imUpload;
    public String im_appid;
    /**
     * short_video_time_min and short_video_time_max are stored independently; no code here keeps
     * min below max.
     */
    public int short_video_time_min;
    public int short_video_time_max;
    public String short_video_licensekey;
    public String short_video_licenseurl;
    public String live_video_licensekey;
    public String live_video_licenseurl;


    /**
     * Only getters are declared, so the values can be changed only by writing the public fields
     * directly.
     */
    public int getArea_version() {
        return area_version;
    }

    public int getIs_enable_sign() {
        return is_enable_sign;
    }

    public int getIs_enable_offlinesupply() {
        return is_enable_offlinesupply;
    }

    public int getLivevideo() {
        return livevideo;
    }

    public String getLogo_mobile() {
        return logo_mobile;
    }

    public String getCopyright() {
        return copyright;
    }

    public int getElect_voucher() {
        return elect_voucher;
    }

    public int getApp_login_qq() {
        return app_login_qq;
    }

    public int getApp_login_wx() {
        return app_login_wx;
    }

    public int getIs_enable_mmverify() {
        return is_enable_mmverify;
    }

    public int getPhone_number() {
        return phone_number;
    }

    public String getWx_open_appid() {
        return wx_open_appid;
    }

    public String getQq_open_appid_android() {
        return qq_open_appid_android;
    }

    public String getImUrl() {
        return imUrl;
    }

    public String getImPort() {
        return imPort;
    }

    public String getAllImUrl() {
        return allImUrl;
    }

    public String getImUpload() {
        return imUpload;
    }

    public String getIm_appid() {
        return im_appid;
    }

    public int getShort_video_time_min() {
        return short_video_time_min;
    }

    public int getShort_video_time_max() {
        return short_video_time_max;
    }

    public String getShort_video_licensekey() {
        return short_video_licensekey;
    }

    public String getShort_video_licenseurl() {
        return short_video_licenseurl;
    }

    public String getLive_video_licensekey() {
        return live_video_licensekey;
    }

    public String getLive_video_licenseurl() {
        return live_video_licenseurl;
    }
}
