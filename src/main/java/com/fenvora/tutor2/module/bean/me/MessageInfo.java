/*
 * Holds one message as eight Strings and three ints. It implements Serializable so an instance can
 * be written and read back whole through Java serialization, and every field type here is itself
 * serializable.
 */
package com.fenvora.tutor2.module.bean.me;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps streams readable across builds as long as field changes stay
	 * compatible; changing the number makes older serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * messageId, refid and userid are Strings even though other beans keep ids as ints, so compare
	 * them with equals.
	 */
	private String messageId;
	private String content;
	private String sendtime;
	private String title;
	private String action;
	private String refid;
	private String userid;
	private int state;
	private int type;
	/**
	 * read is an int, not a boolean; nothing limits it to 0 and 1, and unset it reads 0.
	 */
	private int read;
	/**
	 * stateCode is a String separate from the int state, and no code here keeps the two
	 * consistent.
	 */
	private String stateCode;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getRefid() {
		return refid;
	}

	public void setRefid(String refid) {
		this.refid = refid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
}
