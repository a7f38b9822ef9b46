/*
 * Serializable holder for one freight entry: a template id, an area and area name, first and
 * follow-on counts with their prices, and an edit flag. Every value except the flag is kept as a
 * string, so no number is parsed or checked here. Because it is Serializable, it can travel in an
 * Intent or Bundle.
 */
package com.zd.app.merchants.beans;

import java.io.Serializable;

/**
 * 商家中心-》物流设置-》添加运费 实体类
 */

public class AddLogisticsCostBean implements Serializable {
    //模板名称的id
    public String type;

    //运达地区
    public String area;

    //是否编辑
    public boolean isEdit;
    //模板详细id
    public String id;
    //运达地区
    public String area_name;
    //起始个数
    public String first;
    //起初费用
    public String first_price;
    //续个数
    public String last;
    //续费
    public String last_price;

    /**
     * area and area_name are separate fields with their own accessors; setting one does not change
     * the other.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * The boolean accessors are isEdit and setEdit rather than getIsEdit, and the field is false
     * until set.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getFirst_price() {
        return first_price;
    }

    public void setFirst_price(String first_price) {
        this.first_price = first_price;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getLast_price() {
        return last_price;
    }

    public void setLast_price(String last_price) {
        this.last_price = last_price;
    }

}
