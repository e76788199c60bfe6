/*
 * Holds one row of a message listing: the int ids id, toId and msgId, plus a user name and
 * picture, a date string, the message text and an unread count. Each field has a plain getter and
 * setter with no checks.
 */
package com.fenvora.tutor2.module.bean.sixin;

public class PrivateLetterUserInfo {
	private int id;
	private int toId;
	private int msgId;
	private String userName;
	private String dateStr;
	private String msgContent;
	private String userPic;
	/**
	 * noReadSum is a String while the ids are ints, so a caller that needs a number must parse it.
	 * For example, Integer.parseInt("3") gives 3, and null or non-numeric text must be handled.
	 * dateStr is likewise kept as raw text.
	 */
	private String noReadSum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getToId() {
		return toId;
	}

	public void setToId(int toId) {
		this.toId = toId;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getNoReadSum() {
		return noReadSum;
	}

	public void setNoReadSum(String noReadSum) {
		this.noReadSum = noReadSum;
	}
}
