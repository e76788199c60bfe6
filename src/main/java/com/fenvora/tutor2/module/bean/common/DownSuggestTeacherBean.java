/*
 * Holds an int id and five Strings (introduce, titleInfo, kemu, userHeaderPic, userName) with
 * accessors that pass values through unchanged.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 首页推荐老师
 */
public class DownSuggestTeacherBean {

	private int id;
	private String introduce;
	private String titleInfo;
	/**
	 * kemu holds a single String, and the bean offers no list form for it.
	 */
	private String kemu;
	/**
	 * Unset Strings read null, so code that shows userHeaderPic or userName should handle null.
	 */
	private String userHeaderPic;
	private String userName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getTitleInfo() {
		return titleInfo;
	}

	public void setTitleInfo(String titleInfo) {
		this.titleInfo = titleInfo;
	}

	public String getKemu() {
		return kemu;
	}

	public void setKemu(String kemu) {
		this.kemu = kemu;
	}

	public String getUserHeaderPic() {
		return userHeaderPic;
	}

	public void setUserHeaderPic(String userHeaderPic) {
		this.userHeaderPic = userHeaderPic;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
