/*
 * One rejection reason: an id, the reason text in item, and a select flag that stays false until
 * it is set. Each field is public and also has accessors.
 */
package com.zd.app.merchants.beans;

/** 拒绝理由. */
public class RefuseBean {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String item;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
