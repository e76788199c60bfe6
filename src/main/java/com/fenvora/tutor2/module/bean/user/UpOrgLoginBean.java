/*
 * Organisation login request: a name and a password, both plain strings that the accessors pass
 * through unchanged.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 机构登录请求参数
 */
public class UpOrgLoginBean {

	private String name;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
