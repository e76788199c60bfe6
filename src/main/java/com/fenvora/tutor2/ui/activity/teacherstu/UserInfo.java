/*
 * Holds one user's profile together with the outcome of the request that fetched it, built from a
 * JSON reply by one of two static parsers. parse fills the full set of profile, contact, payment
 * and verification fields, while parseRecord fills a smaller set (name, degree, major, picture)
 * and appends the reply's record list, which it gets by handing the same string to
 * UserRecordResult.parse. Both read the status code first, then the error text, then each field
 * only when its key is present and non-null, so absent keys leave Java defaults (null, 0, 0.0).
 */
package com.fenvora.tutor2.ui.activity.teacherstu;

import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.module.bean.teacherstu.UserRecord;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserInfo {
	/**
	 * 地址 String
	 */
	private String address;
	/**
	 * 城市 String
	 */
	private String cityName;

	private String userId;

	private String userName;

	private double longitude;

	private double latitude;

	private int degreeId;

	private String mobilePhone;

	private String alipayNo;

	private String unionNo;

	private String schoolInfo;

	private String idc;

	private int isValidate;

	private int ifComplete;

	private String headPic;

	private String accountNo;

	private String major;

	private String degreeName;

	private int mainAccountType;

	/**
	 * Holds the reply's stateCode and stays 0 when the reply has none; the parsers read errorMsg
	 * unless this came back as exactly 0.
	 */
	private int requestStatue;

	private String message;

	/**
	 * Starts as an empty list so parseRecord can append to it directly; setUserRecords replaces
	 * the reference, not the contents.
	 */
	private ArrayList<UserRecord> userRecords = new ArrayList<UserRecord>();

	public ArrayList<UserRecord> getUserRecords() {
		return userRecords;
	}

	public void setUserRecords(ArrayList<UserRecord> userRecords) {
		this.userRecords = userRecords;
	}

	public int getRequestStatue() {
		return requestStatue;
	}

	public void setRequestStatue(int requestStatue) {
		this.requestStatue = requestStatue;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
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

	public String getAlipayNo() {
		return alipayNo;
	}

	public void setAlipayNo(String alipayNo) {
		this.alipayNo = alipayNo;
	}

	public String getUnionNo() {
		return unionNo;
	}

	public void setUnionNo(String unionNo) {
		this.unionNo = unionNo;
	}

	public int getMainAccountType() {
		return mainAccountType;
	}

	public void setMainAccountType(int mainAccountType) {
		this.mainAccountType = mainAccountType;
	}

	public String getIdc() {
		return idc;
	}

	public void setIdc(String idc) {
		this.idc = idc;
	}

	public int getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(int isValidate) {
		this.isValidate = isValidate;
	}

	public int getIfComplete() {
		return ifComplete;
	}

	public void setIfComplete(int ifComplete) {
		this.ifComplete = ifComplete;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDegreeName() {
		return degreeName;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}

	public String getSchoolInfo() {
		return schoolInfo;
	}

	public void setSchoolInfo(String schoolInfo) {
		this.schoolInfo = schoolInfo;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	/**
	 * Returns null only when StringUtils.isEmpty reports the input empty or the input is the text
	 * null in any letter case; otherwise it returns an object, even when the text is not valid
	 * JSON.
	 */
	public static UserInfo parse(String jsonString) {
		UserInfo info = null;
		if (!StringUtils.isEmpty(jsonString)
				&& !"null".equalsIgnoreCase(jsonString)) {
			info = new UserInfo();
			// Any exception, such as unparsable text or getInt on a non-numeric value, ends the
			// parse at that key; fields read before it stay set and the partly filled object is
			// still returned.
			try {
				JSONObject json = new JSONObject(jsonString);
				// errorMsg is read when stateCode is absent or non-zero: {stateCode:2, errorMsg:e}
				// gives status 2 and message e, {errorMsg:e} gives status 0 and message e, and
				// {stateCode:0, errorMsg:e} leaves the message null.
				if (!json.isNull("stateCode")) {
					info.setRequestStatue(json.getInt("stateCode"));
				} else if (!json.isNull("errorMsg")) {
					info.setMessage(json.getString("errorMsg"));
				}
				if (info.getRequestStatue() != 0) {
					if (!json.isNull("errorMsg")) {
						info.setMessage(json.getString("errorMsg"));
					}
				}
				if (!json.isNull("userId")) {
					info.setUserId((json.getString("userId")));
				}
				if (!json.isNull("address")) {
					info.setAddress(json.getString("address"));
				}
				if (!json.isNull("cityName")) {
					info.setCityName((json.getString("cityName")));
				}
				if (!json.isNull("userName")) {
					info.setUserName(json.getString("userName"));
				}
				// Coordinates stay 0.0 when their keys are absent, so a real 0.0 cannot be told
				// apart from a missing value.
				if (!json.isNull("longitude")) {
					info.setLongitude(json.getDouble("longitude"));
				}
				if (!json.isNull("latitude")) {
					info.setLatitude(json.getDouble("latitude"));
				}
				if (!json.isNull("mobilePhone")) {
					info.setMobilePhone(json.getString("mobilePhone"));
				}
				if (!json.isNull("degreeId")) {
					info.setDegreeId(json.getInt("degreeId"));
				}
				if (!json.isNull("degreeName")) {
					info.setDegreeName(json.getString("degreeName"));
				}
				if (!json.isNull("idc")) {
					info.setIdc(json.getString("idc"));
				}
				if (!json.isNull("major")) {
					info.setMajor(json.getString("major"));
				}
				if (!json.isNull("schoolInfo")) {
					info.setSchoolInfo(json.getString("schoolInfo"));
				}
				if (!json.isNull("isValidate")) {
					info.setIsValidate(json.getInt("isValidate"));
				}
				if (!json.isNull("ifComplete")) {
					info.setIfComplete(json.getInt("ifComplete"));
				}
				if (!json.isNull("headPic")) {
					info.setHeadPic(json.getString("headPic"));
				}
				if (!json.isNull("alipayNo")) {
					info.setAlipayNo(json.getString("alipayNo"));
				}
				if (!json.isNull("unionNo")) {
					info.setUnionNo(json.getString("unionNo"));
				}
				if (!json.isNull("mainAccountType")) {
					info.setMainAccountType(json.getInt("mainAccountType"));
				}

			} catch (Exception e) {

			}

		}
		return info;
	}

	/**
	 * Reads only the status, error text, a few display fields and the record list; the picture
	 * comes from the userPic key, where parse reads headPic. Empty or null-text input gives null,
	 * as in parse.
	 */
	public static UserInfo parseRecord(String jsonString) {
		UserInfo info = null;
		if (!StringUtils.isEmpty(jsonString)
				&& !"null".equalsIgnoreCase(jsonString)) {
			info = new UserInfo();
			try {
				JSONObject json = new JSONObject(jsonString);
				if (!json.isNull("stateCode")) {
					info.setRequestStatue(json.getInt("stateCode"));
				} else if (!json.isNull("errorMsg")) {
					info.setMessage(json.getString("errorMsg"));
				}
				if (info.getRequestStatue() != 0) {
					if (!json.isNull("errorMsg")) {
						info.setMessage(json.getString("errorMsg"));
					}
				}
				if (!json.isNull("userName")) {
					info.setUserName(json.getString("userName"));
				}
				if (!json.isNull("degreeName")) {
					info.setDegreeName(json.getString("degreeName"));
				}
				if (!json.isNull("major")) {
					info.setMajor(json.getString("major"));
				}
				if (!json.isNull("userPic")) {
					info.setHeadPic(json.getString("userPic"));
				}
				// The whole reply string, not just the list, goes to UserRecordResult.parse, which
				// always returns an object with a list and catches its own exceptions, so a bad
				// list entry only yields fewer records; they are appended after anything already
				// in the list.
				if (!json.isNull("list")) {
					UserRecordResult userRecordResult = UserRecordResult
							.parse(jsonString);
					info.getUserRecords().addAll(userRecordResult.getUserRecords());
				}

			} catch (Exception e) {
			}
		}
		return info;
	}
}
