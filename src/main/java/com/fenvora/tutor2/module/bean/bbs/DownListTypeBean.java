/*
 * Plain data holder for one list item with four int fields and six String fields. DownMyBbsBean
 * extends it without adding anything, so any field added or renamed here changes that class too.
 * Each setter stores its argument unchanged and each getter returns it, with no validation.
 */
package com.fenvora.tutor2.module.bean.bbs;

public class DownListTypeBean {
	private int id;
	/**
	 * comment and share are plain ints; nothing checks their range, and unset they read 0.
	 */
	private int comment;
	private int share;
	private int userId;
	private String info;
	private String name;
	/**
	 * addtime is kept as a String, so no date parsing happens here, and any ordering by it would
	 * compare text.
	 */
	private String addtime;
	private String username;
	private String usericon;
	/**
	 * userType is a String, not an int code, so comparisons against it must use equals rather than
	 * ==.
	 */
	private String userType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
