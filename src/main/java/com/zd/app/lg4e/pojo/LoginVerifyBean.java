/*
 * Holds the login verification reply: three int flags for whether the email, Google and SMS checks
 * show, plus the user's contact details.
 */
package com.zd.app.lg4e.pojo;

import com.google.gson.annotations.SerializedName;

public class LoginVerifyBean {
    @SerializedName("is_show_email")
    public int checkEmail;
    @SerializedName("is_show_google")
    public int checkGoogle;
    @SerializedName("is_show_message")
    public int checkSms;

    //邮箱地址
    public String email;
    //国家区号
    public String country_code;
    //手机号
    public String mobile;
}
