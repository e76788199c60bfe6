/*
 * Holds one entry with an int id, an int userid and five Strings, passed through plain accessors
 * without checks.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 首页社区
 */
public class DownSuggestShequBean {

	private int id;
	/**
	 * userid is an int here, while PersonLoginBean keeps userId as a String, so comparing the two
	 * needs a conversion.
	 */
	private int userid;
	private String addtime;
	private String info;
	private String name;
	/**
	 * userName is camelCase while usericon is all lower case, so the accessors are getUserName and
	 * getUsericon; DownListTypeBean uses username instead.
	 */
	private String userName;
	private String usericon;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}
}
