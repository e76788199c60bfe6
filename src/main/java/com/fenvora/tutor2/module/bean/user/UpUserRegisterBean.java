/*
 * User registration request made only of String fields, each with a pass-through getter and setter
 * and no checks.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 用户注册请求参数
 */
public class UpUserRegisterBean {

	/**
	 * A String even though city ids are ints elsewhere, so a caller holding an int must turn it
	 * into text, as the home screen does with getCurrentCityId()+"" for its own request.
	 */
	private String city_id;
	private String mobile_phone;
	private String password;
	/**
	 * sex and type are free text, and nothing here restricts them to a fixed set of values.
	 */
	private String sex;
	private String type;
	private String user_name;
	private String varify_code;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getVarify_code() {
		return varify_code;
	}

	public void setVarify_code(String varify_code) {
		this.varify_code = varify_code;
	}
}
