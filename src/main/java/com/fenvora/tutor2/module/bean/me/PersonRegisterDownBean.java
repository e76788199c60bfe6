/*
 * Adds a responseCode int and token and userId Strings to DownBaseBean, all through plain
 * accessors.
 */
package com.fenvora.tutor2.module.bean.me;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

/**
 * 个人注册返回
 */
public class PersonRegisterDownBean extends DownBaseBean {

	/**
	 * responseCode is stored without any range check, and unset it reads 0.
	 */
	private int responseCode;
	private String token;
	private String userId;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
