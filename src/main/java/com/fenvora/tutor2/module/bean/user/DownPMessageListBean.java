/*
 * One private-message list row: content text, a date already held as a string, a user name and an
 * unread count. The accessors pass each value through unchanged.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 私信列表
 */
public class DownPMessageListBean {

	private String content;
	private String dateStr;
	private String userName;
	/**
	 * A primitive int, so an unread count that is never set reads as 0.
	 */
	private int noReadSum;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getNoReadSum() {
		return noReadSum;
	}

	public void setNoReadSum(int noReadSum) {
		this.noReadSum = noReadSum;
	}
}
