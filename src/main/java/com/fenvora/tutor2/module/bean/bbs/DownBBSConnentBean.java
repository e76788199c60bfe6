/*
 * Holds one forum comment: its id, topic id, the author's id, name, icon and type, the time added,
 * the comment text and an isAfter value, all behind plain getters and setters.
 */
package com.fenvora.tutor2.module.bean.bbs;

public class DownBBSConnentBean {
	private int id;
	private int isAfter;
	/**
	 * The underscore names carry into the accessors (getTopic_id, getComment_info), so renaming a
	 * field also renames its getter and setter.
	 */
	private int topic_id;
	private int userid;
	private String addtime;
	private String comment_info;
	private String usericon;
	private String username;
	private String userType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsAfter() {
		return isAfter;
	}

	public void setIsAfter(int isAfter) {
		this.isAfter = isAfter;
	}

	public int getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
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

	public String getComment_info() {
		return comment_info;
	}

	public void setComment_info(String comment_info) {
		this.comment_info = comment_info;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
