/*
 * Holds a token, a userId and a userName, all Strings, with plain accessors. Unlike
 * PersonRegisterDownBean, it does not extend DownBaseBean.
 */
package com.fenvora.tutor2.module.bean.me;

/**
 * 个人登录返回
 */
public class PersonLoginBean {

	private String token;
	private String userId;
	private String userName;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
