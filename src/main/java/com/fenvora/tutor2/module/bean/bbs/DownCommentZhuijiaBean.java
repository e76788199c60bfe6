/*
 * Plain data holder with three int fields and four String fields. Each setter stores its argument
 * unchanged and each getter returns it, with no checks of any kind.
 */
package com.fenvora.tutor2.module.bean.bbs;

public class DownCommentZhuijiaBean {
	/**
	 * toId and toName are separate fields, and nothing here keeps them matching, so set both
	 * together.
	 */
	private int toId;
	/**
	 * Unset ints read 0 and unset Strings read null, so a 0 here cannot be told apart from a value
	 * that was never set.
	 */
	private int topic_after_id;
	private int userid;
	/**
	 * The setter stores the String as given, so null or an empty string passes through unchanged.
	 */
	private String after_comment_info;
	private String toName;
	private String usericon;
	private String username;

	public int getToId() {
		return toId;
	}

	public void setToId(int toId) {
		this.toId = toId;
	}

	public int getTopic_after_id() {
		return topic_after_id;
	}

	public void setTopic_after_id(int topic_after_id) {
		this.topic_after_id = topic_after_id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getAfter_comment_info() {
		return after_comment_info;
	}

	public void setAfter_comment_info(String after_comment_info) {
		this.after_comment_info = after_comment_info;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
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
}
