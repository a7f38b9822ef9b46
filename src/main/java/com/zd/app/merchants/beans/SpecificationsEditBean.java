/*
 * Carries one product's specification-group edit data: the product and group ids and names, plus a
 * list of SpecificationsFieldBean entries that each hold one named field and its value. The
 * getters and setters pass values through unchanged, with no checks.
 */
package com.zd.app.merchants.beans;

import java.util.List;

public class SpecificationsEditBean {
	public String 				product_id;
	public String 				product_name;
	public String 				spec_group_id;
	public String 				spec_group_name;
	/**
	 * setField stores the list reference it is given, so later changes to that list show here.
	 */
	public List<SpecificationsFieldBean> field;
	
	public List<SpecificationsFieldBean> getField() {
		return field;
	}
	public String getProduct_id() {
		return product_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getSpec_group_id() {
		return spec_group_id;
	}
	public String getSpec_group_name() {
		return spec_group_name;
	}
	public void setField(List<SpecificationsFieldBean> list) {
		this.field = list;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public void setSpec_group_id(String spec_group_id) {
		this.spec_group_id = spec_group_id;
	}
	public void setSpec_group_name(String spec_group_name) {
		this.spec_group_name = spec_group_name;
	}
	@Override
	public String toString() {
		// The nested list prints through the list's own toString, which calls
		// SpecificationsFieldBean.toString for each entry.
		return "SpecificationsEditBean{product_id='" + product_id
				+ "', product_name='" + product_name + "', spec_group_id='"
				+ spec_group_id + "', spec_group_name='" + spec_group_name
				+ "', field=" + field + "}";
	}
	
	
}
