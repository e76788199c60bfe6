/*
 * Holds one private message for display: sender name, time text, content, both user ids,
 * latest-message time, avatar and a local marker. Alongside the message data it keeps UI state, a
 * progress-bar flag and an Android View, so one instance can be tied to the row that shows it.
 * Every accessor stores and returns its value unchanged.
 */
package com.fenvora.tutor2.module.bean.sixin;

import android.view.View;

/**
 * 私信对象
 */
public class PrivateLetterInfo {
	 private String userName;// 发信人的姓名
	 private String dateStr;// 时间
	 private String msgContent;// 消息内容
	 private int toId;// 当前登陆人id
	 private int formId;// 对方id
	 private String lastcomtime;//最新消息时间
	 private String userPic;//用户头像
	 private String msgId;//本地标记
     /**
      * Defaults to false until setShowProgressBar is called.
      */
     private boolean isShowProgressBar;     
     /**
      * Holding an Android View keeps that view and its Context reachable for as long as this
      * object is referenced.
      */
     private View view; 
     
	 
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
	public String getLastcomtime() {
		return lastcomtime;
	}
	public void setLastcomtime(String lastcomtime) {
		this.lastcomtime = lastcomtime;
	}
	public int getToId() {
		return toId;
	}
	public void setToId(int toId) {
		this.toId = toId;
	}
	public int getFormId() {
		return formId;
	}
	public void setFormId(int formId) {
		this.formId = formId;
	}
	public boolean isShowProgressBar() {
		return isShowProgressBar;
	}
	public void setShowProgressBar(boolean isShowProgressBar) {
		this.isShowProgressBar = isShowProgressBar;
	}
	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

}
