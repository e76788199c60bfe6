/*
 * Holds a user's profile: id, isValidate, sex, degreeId, phone, school, update time, name,
 * hometown and major, each with a plain getter and setter. It does not extend DownBaseBean, so it
 * carries no status code.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

public class DownUserBean {
	private int id;
	/**
	 * isValidate, sex and degreeId are ints with no range checks. They default to 0 when unset, so
	 * a 0 cannot be told apart from a missing value.
	 */
	private int isValidate;
	private int sex;
	private int degreeId;
	/**
	 * mobilePhone is kept as a String, so leading zeros survive. updateTime is raw text with no
	 * date parsing.
	 */
	private String mobilePhone;
	private String schoolInfo;
	private String updateTime;
	private String userName;
	private String hometown;
	private String major;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(int isValidate) {
		this.isValidate = isValidate;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getDegreeId() {
		return degreeId;
	}

	public void setDegreeId(int degreeId) {
		this.degreeId = degreeId;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getSchoolInfo() {
		return schoolInfo;
	}

	public void setSchoolInfo(String schoolInfo) {
		this.schoolInfo = schoolInfo;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}
}
