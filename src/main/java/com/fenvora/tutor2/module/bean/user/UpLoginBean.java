/*
 * Login request holding a mobile phone number and a password as plain strings. doLoginAuto fills
 * it from cached values before http_user_login.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 登录请求参数
 */
public class UpLoginBean {

	private String mobile_phone;
	private String password;

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
