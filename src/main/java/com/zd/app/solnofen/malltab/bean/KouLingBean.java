package com.zd.app.solnofen.malltab.bean;

import java.io.Serializable;

/**
 * The Taobao password ("kouling") made for sharing a product, with the sharer's estimated profit;
 * an empty or "0" my_adzone_id means the sharer has not authorised an affiliate account yet.
 */
public class KouLingBean implements Serializable {
    public String pict_url;
    public String pwd;
    public String profit;
    public String profit_title;
    public String my_adzone_id;

    public String getPict_url() {
        return pict_url;
    }

    public String getPwd() {
        return pwd;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfit_title() {
        return profit_title;
    }

    public String getMy_adzone_id() {
        return my_adzone_id;
    }
}
