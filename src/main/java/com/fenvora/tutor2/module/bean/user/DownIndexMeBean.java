/*
 * Extends DownBaseBean with a user's name, phone and picture, plus three counters: communiity,
 * priMsgUnreadNum and sumUnread, all plain ints.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 我的首页
 */
public class DownIndexMeBean extends DownBaseBean {

	private int communiity;
	private String mobilePhone;
	private String headPic;
	private String userName;
	/**
	 * The two unread counters are stored independently, and nothing here keeps sumUnread in step
	 * with priMsgUnreadNum. Both default to 0.
	 */
	private int priMsgUnreadNum;
	private int sumUnread;

	public int getCommuniity() {
		return communiity;
	}

	public void setCommuniity(int communiity) {
		this.communiity = communiity;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getPriMsgUnreadNum() {
		return priMsgUnreadNum;
	}

	public void setPriMsgUnreadNum(int priMsgUnreadNum) {
		this.priMsgUnreadNum = priMsgUnreadNum;
	}

	public int getSumUnread() {
		return sumUnread;
	}

	public void setSumUnread(int sumUnread) {
		this.sumUnread = sumUnread;
	}
}
