package com.zd.app.pojo;

/**
 * Answer of a passed security-question check: the code that lets the password be reset.
 */
public class QuestionResultBean {
    public String code;

    public String getCode() {
        return code;
    }
}
