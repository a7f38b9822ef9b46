package com.zd.app.mall.bean;

/**
 * A logistics type a supplier offers; select marks the chosen one.
 */
public class ConfirmOrderBean_list_products_wuliu {
    public String logis_id;
    public String name;
    public boolean select;

    public String getLogis_id() { return logis_id; }
    public boolean isselect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
