/*
 * Holds one entry with four ints (id, fromUserId, toUserId, score) and three Strings, through
 * accessors that store and return values unchanged.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownCommonListBean {
	private int id;
	/**
	 * fromUserId and toUserId are independent; nothing stops them being equal or 0, and
	 * fromUserName is not looked up from fromUserId here.
	 */
	private int fromUserId;
	private int toUserId;
	/**
	 * score is an int with no bounds check, so any value, negative ones included, is stored as
	 * given.
	 */
	private int score;
	private String fromUserName;
	private String addTime;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
