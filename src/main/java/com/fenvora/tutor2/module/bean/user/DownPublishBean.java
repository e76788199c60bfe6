/*
 * One published item: a numeric id, its title text and its update time as a string. The accessors
 * pass each value through unchanged.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 发布的信息
 */
public class DownPublishBean {

	/**
	 * An id that is never set reads as 0.
	 */
	private int id;
	private String titleInfo;
	private String updateTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitleInfo() {
		return titleInfo;
	}

	public void setTitleInfo(String titleInfo) {
		this.titleInfo = titleInfo;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
