/*
 * A region node with a code, a name, a select flag, and a child list of the same type, so regions
 * can nest to any depth.
 */
package com.zd.app.merchants.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class RegionBean implements Serializable {
    /**
     * This is null for a node whose children were never set. Check it before descending the tree.
     */
    public List<RegionBean> child;
    public String code;
    public String name;
    public boolean select;

    public List<RegionBean> getChild() {
        return child;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public RegionBean() {
    }
    
    /**
     * Builds a node without children; its child list stays null.
     */
    public RegionBean(boolean select, String name, String code) {
        this.select = select;
        this.name = name;
        this.code = code;
    }
}
