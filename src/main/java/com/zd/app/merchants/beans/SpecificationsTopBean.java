/*
 * One spec value: id and name strings, plus a select flag that stays false until it is set, for
 * marking which values of its group are chosen.
 */
package com.zd.app.merchants.beans;

/** 规格值. */
public class SpecificationsTopBean {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
