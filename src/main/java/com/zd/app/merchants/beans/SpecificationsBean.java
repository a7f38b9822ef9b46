/*
 * One spec group with an id, a name, and its values in child, each a SpecificationsTopBean.
 * Selection state lives on each value's select flag, not on the group.
 */
package com.zd.app.merchants.beans;

import java.util.List;

/** 规格 with its values. */
public class SpecificationsBean {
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

    public List<SpecificationsTopBean> child;

    public List<SpecificationsTopBean> getChild() {
        return child;
    }

    public void setChild(List<SpecificationsTopBean> child) {
        this.child = child;
    }
}
