/*
 * One freight template for a list: id, name, pricing mode with its hint text, the
 * AddLogisticsCostBean rows in ext_list, and a selection flag. It implements Serializable, so a
 * whole template can be put into an Intent or a Bundle.
 */
package com.zd.app.merchants.beans;

import java.io.Serializable;
import java.util.List;

/** 运费模板. */
public class LogisticsCostListBean implements Serializable {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String freight_name;

    public String getFreight_name() {
        return freight_name;
    }

    public void setFreight_name(String freight_name) {
        this.freight_name = freight_name;
    }

    public String freight_type;

    public String getFreight_type() {
        return freight_type;
    }

    public void setFreight_type(String freight_type) {
        this.freight_type = freight_type;
    }

    public String freight_type_hint;

    public String getFreight_type_hint() {
        return freight_type_hint;
    }

    public void setFreight_type_hint(String freight_type_hint) {
        this.freight_type_hint = freight_type_hint;
    }

    /**
     * Serializing this bean writes these rows too. AddLogisticsCostBean must therefore also
     * implement Serializable, or writing throws NotSerializableException.
     */
    public List<AddLogisticsCostBean> ext_list;

    public List<AddLogisticsCostBean> getExt_list() {
        return ext_list;
    }

    public void setExt_list(List<AddLogisticsCostBean> ext_list) {
        this.ext_list = ext_list;
    }

    /**
     * A selection flag that is false by default. As a plain boolean field, it is serialized along
     * with the data.
     */
    public boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
