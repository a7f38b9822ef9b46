/*
 * Holds five public string values with plain getters and setters that neither parse nor check
 * them, so any numeric meaning is left to the code that reads them.
 */
package com.zd.app.merchants.beans;

public class SpecificationsTitleBean {
	/**
	 * The fields are public as well as exposed through accessors, so a direct write and a setter
	 * call reach the same field.
	 */
	public String jiage;
	public String kucun;
	public String zhongliang;
	public String gouwuquan;
	public String gonghuojia;
	public String getGonghuojia() {
		return gonghuojia;
	}
	public String getGouwuquan() {
		return gouwuquan;
	}
	public String getJiage() {
		return jiage;
	}
	public String getKucun() {
		return kucun;
	}
	public String getZhongliang() {
		return zhongliang;
	}
	public void setGonghuojia(String gonghuojia) {
	    this.gonghuojia = gonghuojia;
	}
	public void setGouwuquan(String gouwuquan) {
	    this.gouwuquan = gouwuquan;
	}
	public void setJiage(String jiage) {
	    this.jiage = jiage;
	}
	public void setKucun(String kucun) {
	    this.kucun = kucun;
	}
	public void setZhongliang(String zhongliang) {
	    this.zhongliang = zhongliang;
	}
}
