/*
 * Extends DownBaseBean with the values a login returns: the flags hasDemTeaInfo, ifComplete and
 * isValidate, a token, a user id and name, userSource, type, showTiops, tel and password. Each has
 * a plain getter and setter that stores and returns values unchanged.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 登录返回
 */
public class DownLoginBean extends DownBaseBean {

	/**
	 * hasDemTeaInfo, ifComplete and isValidate are ints rather than booleans, with no allowed
	 * values enforced, and they default to 0.
	 */
	private int hasDemTeaInfo;
	private int ifComplete;
	private int isValidate;
	/**
	 * token is kept as text exactly as set, with no checks, and is null until set.
	 */
	private String token;
	private int userId;
	private String userName;
	private int userSource;
	/**
	 * type and userSource are plain ints with no allowed values enforced, and they default to 0.
	 */
	private int type;
	/**
	 * showTiops is a boolean, so its getter is isShowTiops, and it defaults to false.
	 */
	private boolean showTiops;
	private String tel;
	private String password;

	public int getHasDemTeaInfo() {
		return hasDemTeaInfo;
	}

	public void setHasDemTeaInfo(int hasDemTeaInfo) {
		this.hasDemTeaInfo = hasDemTeaInfo;
	}

	public int getIfComplete() {
		return ifComplete;
	}

	public void setIfComplete(int ifComplete) {
		this.ifComplete = ifComplete;
	}

	public int getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(int isValidate) {
		this.isValidate = isValidate;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserSource() {
		return userSource;
	}

	public void setUserSource(int userSource) {
		this.userSource = userSource;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShowTiops() {
		return showTiops;
	}

	public void setShowTiops(boolean showTiops) {
		this.showTiops = showTiops;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
