/*
 * Carries the freight pricing modes for templates as a list of FreightTypeBean. Each entry has its
 * own code, name and rows.
 */
package com.zd.app.merchants.beans;

import java.util.List;

/** 运费模板配置. */
public class LogisticsCostconfigBean {
    public List<FreightTypeBean> freight_type;

    public List<FreightTypeBean> getFreight_type() {
        return freight_type;
    }

    public void setFreight_type(List<FreightTypeBean> freight_type) {
        this.freight_type = freight_type;
    }
}
