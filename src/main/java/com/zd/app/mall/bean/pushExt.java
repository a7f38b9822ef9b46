package com.zd.app.mall.bean;

/**
 * One spec row of a wholesale order: ext id and count.
 */
public class pushExt {
    public String ext_id;
    public String num;
}
