package com.zd.app.pojo;

/**
 * Answer of user/password/CheckSet: the code that lets the user set the security questions.
 */
public class CheckBean {
    public String code;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
