/*
 * Describes one published item: id, roleType, state, price, two subject fields, a title, a picture
 * and checkBoxType, each with a plain getter and setter. It is the element type of
 * DownPublishListBean's list.
 */
package com.fenvora.tutor2.module.bean.publish;

/**
 * 我的发布
 */
public class DownPublishInfoBean {

	private int id;
	private int roleType;
	private int state;
	private double price;
	/**
	 * subjectNames and subjects are separate strings, and setting one does not update the other.
	 */
	private String subjectNames;
	private String subjects;
	private String titleInfo;
	private String userPic;
	/**
	 * checkBoxType is public, so code can change it directly without calling setCheckBoxType.
	 * getCheckBoxType reads this same field, so both routes see one value, and it defaults to 0.
	 */
	public int checkBoxType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRoleType() {
		return roleType;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSubjectNames() {
		return subjectNames;
	}

	public void setSubjectNames(String subjectNames) {
		this.subjectNames = subjectNames;
	}

	public String getSubjects() {
		return subjects;
	}

	public void setSubjects(String subjects) {
		this.subjects = subjects;
	}

	public String getTitleInfo() {
		return titleInfo;
	}

	public void setTitleInfo(String titleInfo) {
		this.titleInfo = titleInfo;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public int getCheckBoxType() {
		return checkBoxType;
	}

	public void setCheckBoxType(int checkBoxType) {
		this.checkBoxType = checkBoxType;
	}
}
