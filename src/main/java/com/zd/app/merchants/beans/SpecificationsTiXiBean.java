/*
 * Wraps a single list of SpecificationsFieldBean entries, the same field bean that
 * SpecificationsEditBean lists.
 */
package com.zd.app.merchants.beans;

import java.util.List;

public class SpecificationsTiXiBean {
	public List<SpecificationsFieldBean> field;

	public List<SpecificationsFieldBean> getField() {
		return field;
	}

	public void setField(List<SpecificationsFieldBean> field) {
		this.field = field;
	}
}
