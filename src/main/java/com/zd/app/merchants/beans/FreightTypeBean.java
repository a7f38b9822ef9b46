/*
 * Holds one freight pricing mode as a code and a display name, plus the AddLogisticsCostBean rows
 * that go with it. Each field is public and also has its own getter and setter.
 */
package com.zd.app.merchants.beans;

import java.util.List;

/** 运费计价方式 and its rows. */
public class FreightTypeBean {
    public String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AddLogisticsCostBean> list;

    public List<AddLogisticsCostBean> getList() {
        return list;
    }

    public void setList(List<AddLogisticsCostBean> list) {
        this.list = list;
    }
}
