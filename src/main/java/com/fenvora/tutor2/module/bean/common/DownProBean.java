/*
 * Holds proId and province_name. The id field is camelCase while the name field uses an
 * underscore, so the accessor names differ in style.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 省份
 */
public class DownProBean {

	private int proId;
	private String province_name;

	public int getProId() {
		return proId;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
}
