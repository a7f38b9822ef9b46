/*
 * Holds two string ids, pId and cid; the accessors getpId and setpId keep the field's lowercase p.
 */
package com.zd.app.merchants.beans;

public class ChooseSpecIdBean {
    public String pId;
    public String cid;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
