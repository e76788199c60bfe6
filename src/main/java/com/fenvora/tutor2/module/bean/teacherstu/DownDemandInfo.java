/*
 * Holds one demand listing as a Serializable value: subjects, a title, a price, a teaching model,
 * a position, user details, distance, remarks and an update time. Each field sits behind a plain
 * getter and setter that stores and returns values unchanged. It does not extend DownBaseBean, so
 * it has no status fields.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

import java.io.Serializable;

public class DownDemandInfo implements Serializable {
	/**
	 * serialVersionUID is fixed at 1L. Adding or removing fields keeps older serialized forms
	 * readable, with added fields taking default values, but changing a field's type makes reading
	 * fail.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int teachingModel;
	private double price;
	/**
	 * latitude and longitude are doubles defaulting to 0.0, so an unset position reads as 0,0
	 * rather than as missing.
	 */
	private double latitude;
	private double longitude;
	private String subjects;
	private String subjectsStr;
	private String titleInfo;
	private String userHeaderPic;
	/**
	 * userId is a String here, while DownGuanzhuBean holds userId as an int, so convert when
	 * moving a value between them.
	 */
	private String userId;
	private String userName;
	/**
	 * distance is a ready-made string that is separate from latitude and longitude, and nothing
	 * here computes it from them.
	 */
	private String distance;
	private String remark;
	private String introduce;
	/**
	 * updateTime is raw text with no date parsing.
	 */
	private String updateTime;
	/**
	 * notShowDistance defaults to false, so distance is not flagged as hidden unless a caller sets
	 * it. Its getter is isNotShowDistance, following the bean rule for booleans.
	 */
	private boolean notShowDistance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTeachingModel() {
		return teachingModel;
	}

	public void setTeachingModel(int teachingModel) {
		this.teachingModel = teachingModel;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getSubjects() {
		return subjects;
	}

	public void setSubjects(String subjects) {
		this.subjects = subjects;
	}

	public String getSubjectsStr() {
		return subjectsStr;
	}

	public void setSubjectsStr(String subjectsStr) {
		this.subjectsStr = subjectsStr;
	}

	public String getTitleInfo() {
		return titleInfo;
	}

	public void setTitleInfo(String titleInfo) {
		this.titleInfo = titleInfo;
	}

	public String getUserHeaderPic() {
		return userHeaderPic;
	}

	public void setUserHeaderPic(String userHeaderPic) {
		this.userHeaderPic = userHeaderPic;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isNotShowDistance() {
		return notShowDistance;
	}

	public void setNotShowDistance(boolean notShowDistance) {
		this.notShowDistance = notShowDistance;
	}
}
