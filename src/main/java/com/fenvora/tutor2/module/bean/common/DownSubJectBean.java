/*
 * Holds an id, a name, a picUrl String and an isRecommend int, each through plain accessors with
 * no checks.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 科目
 */
public class DownSubJectBean {

	private int id;
	/**
	 * isRecommend is an int rather than a boolean, so any value is possible, and unset it reads 0.
	 */
	private int isRecommend;
	private String name;
	private String picUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
