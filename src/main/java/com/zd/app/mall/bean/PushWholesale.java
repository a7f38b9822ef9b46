package com.zd.app.mall.bean;

import java.util.List;

/**
 * Wholesale preview parameters: the product id and its spec rows.
 */
public class PushWholesale {
    public String id;
    public List<pushExt> ext;

    public void setId(String id) { this.id = id; }
    public void setExt(List<pushExt> ext) { this.ext = ext; }
}
