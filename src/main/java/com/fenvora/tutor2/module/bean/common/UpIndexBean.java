/*
 * Carries one String, cityId, which stays null until setCityId is called.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 首页请求参数
 */
public class UpIndexBean {

	private String cityId;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
