/*
 * Holds an int id and five Strings with accessors that store and return values unchanged. It
 * matches DownSuggestActivityBean except that the picture field is named picurl.
 */
package com.fenvora.tutor2.module.bean.huodong;

/**
 * 活动
 */
public class DownHuodongBean {

	private int id;
	private String addtime;
	private String info;
	private String name;
	private String picurl;
	/**
	 * type is kept as a String, so comparisons need equals, and it is null if never set.
	 */
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
