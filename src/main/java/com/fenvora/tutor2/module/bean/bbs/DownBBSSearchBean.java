/*
 * Holds one forum search result: id, text, title and author name. All four are strings, so id is a
 * String here, while DownBBSConnentBean uses int ids.
 */
package com.fenvora.tutor2.module.bean.bbs;

public class DownBBSSearchBean {
	private String id;
	private String info;
	private String title;
	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
