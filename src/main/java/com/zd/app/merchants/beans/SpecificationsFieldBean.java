/*
 * Describes one specification field as a name, a field key and a value, with edit and require kept
 * as strings; the accessors store and return them unchanged.
 */
package com.zd.app.merchants.beans;

public class SpecificationsFieldBean {
	public String 				name;
	public String 				field;
	/**
	 * Starts as an empty string, so getValue returns empty text rather than null until setValue is
	 * called.
	 */
	public String 				value = "";
	//if edit
	public String edit;
	public String require;
	public String getEdit() {
		return edit;
	}
	public String getField() {
		return field;
	}
	public String getName() {
		return name;
	}
	public String getRequire() {
		return require;
	}
	public String getValue() {
		return value;
	}
	public void setEdit(String edit) {
		this.edit = edit;
	}
	public void setField(String field) {
		this.field = field;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRequire(String require) {
		this.require = require;
	}
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public String toString() {
		// Leaves out edit and require, so two entries that differ only in those flags print the
		// same.
		return "SpecificationsFieldBean{name='" + name + "', field='" + field
				+ "', value='" + value + "'}";
	}
	
	
}
