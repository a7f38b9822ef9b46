/*
 * Holds one specification template as three Strings: id, spec_name and spec_value. The accessors
 * read and replace each field without checking.
 */
package com.zd.app.merchants.beans;

/** 规格模板: name and values. */
public class CommoditySpecificationBean {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String spec_name;

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    /**
     * A single String; any splitting into separate values is left to the caller.
     */
    public String spec_value;

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }
}
