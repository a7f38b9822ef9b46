package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class ProductCommandBean implements Serializable {
    /** One review of a product, as EvaluateAdapter shows it (w_time in seconds, pic comma-separated). */
    public String nickname;
    public String logo;
    public String comments;
    public String w_time;
    public String pic;
    public String ms_lev;
}
