package com.zd.app.mewproject.bean;

/**
 * What one reported short-video watch earned (data: the amount).
 */
public class ShouYiBean {
    private String data;

    public String getData() {
        return data;
    }
}
