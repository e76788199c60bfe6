/*
 * Extends DownBaseBean with a user's profile: text fields for address, degree, email, picture,
 * hometown, position, major, phone, school and name, int fields for ids and flags, and an array of
 * paths. Each field has a plain getter and setter with no conversion.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 个人资料
 */
public class DownInfoBean extends DownBaseBean {

	private String address;
	/**
	 * degreeName is text kept beside the int degreeId, and setting one does not update the other.
	 */
	private String degreeName;
	private String email;
	private String headPix;
	private String hometown;
	/**
	 * latitude and longitude are Strings here, unlike the doubles in DownDemandInfo, so a caller
	 * needing numbers must parse them. For example, Double.parseDouble("31.2") gives 31.2, and
	 * null or empty text must be handled.
	 */
	private String latitude;
	private String longitude;
	private String major;
	private String mobilePhone;
	private String schoolInfo;
	private String userName;
	private int degreeId;
	/**
	 * ifComplete, isValidate and sex are ints with no range checks, and they default to 0 when
	 * unset.
	 */
	private int ifComplete;
	private int isValidate;
	private int sex;
	private int userId;
	/**
	 * setPaths stores the given array reference and getPaths returns that same array, so edits
	 * through either are shared. It is null until set.
	 */
	private String[] paths;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDegreeName() {
		return degreeName;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHeadPix() {
		return headPix;
	}

	public void setHeadPix(String headPix) {
		this.headPix = headPix;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getDegreeId() {
		return degreeId;
	}

	public void setDegreeId(int degreeId) {
		this.degreeId = degreeId;
	}

	public int getIfComplete() {
		return ifComplete;
	}

	public void setIfComplete(int ifComplete) {
		this.ifComplete = ifComplete;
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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String[] getPaths() {
		return paths;
	}

	public void setPaths(String[] paths) {
		this.paths = paths;
	}
}
