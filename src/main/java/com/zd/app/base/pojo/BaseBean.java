/*
 * Plain holder for the device, guid and TIMESTAMP strings, each public and also reachable through
 * a getter and setter.
 */
package com.zd.app.base.pojo;

public class BaseBean {
	/**
	 * 设备
	 */
	public String device;
	/**
	 * 设备号
	 */
	public String guid;
	public String TIMESTAMP;

	public String getDevice() {
		return device;
	}

	public String getGuid() {
		return guid;
	}

	public String getTIMESTAMP() {
		return TIMESTAMP;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * The parameter's case differs from the field's, so the bare name refers to the field.
	 */
	public void setTIMESTAMP(String tIMESTAMP) {
		TIMESTAMP = tIMESTAMP;
	}

}
