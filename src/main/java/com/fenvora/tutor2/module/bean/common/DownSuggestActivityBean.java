/*
 * Holds an int id and five Strings, with accessors that store and return them unchanged.
 * DownHuodongBean has a matching set but names the picture field picurl instead of picActivity.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 首页推荐活动
 */
public class DownSuggestActivityBean {

	private int id;
	/**
	 * addtime stays a String, and no parsing or validation of it happens in this class.
	 */
	private String addtime;
	private String name;
	private String info;
	/**
	 * type is a String here, while DownSuggestJigouBean keeps its type as an int.
	 */
	private String type;
	private String picActivity;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPicActivity() {
		return picActivity;
	}

	public void setPicActivity(String picActivity) {
		this.picActivity = picActivity;
	}
}
