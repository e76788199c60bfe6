/*
 * Holds the fields of a publish request: city, date text, introduction, preferential value, price,
 * remark, role type, subjects, teaching model, title, token and user id. All are strings behind
 * plain getters and setters with no validation.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

public class UpTeacherPublish {
	private String city_id;
	private String date_intro;
	private String introduce;
	private String preferential;
	/**
	 * price is text, so a value of 120 is set as "120", and nothing here checks that it parses.
	 */
	private String price;
	private String remark;
	private String role_type;
	private String subjects;
	/**
	 * teaching_model is a String here, while DownDemandInfo holds teachingModel as an int, so
	 * convert when moving a value between them.
	 */
	private String teaching_model;
	private String title_info;
	/**
	 * token is stored exactly as given, with no checks, and stays null until set like every other
	 * field here.
	 */
	private String token;
	private String user_id;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getDate_intro() {
		return date_intro;
	}

	public void setDate_intro(String date_intro) {
		this.date_intro = date_intro;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPreferential() {
		return preferential;
	}

	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRole_type() {
		return role_type;
	}

	public void setRole_type(String role_type) {
		this.role_type = role_type;
	}

	public String getSubjects() {
		return subjects;
	}

	public void setSubjects(String subjects) {
		this.subjects = subjects;
	}

	public String getTeaching_model() {
		return teaching_model;
	}

	public void setTeaching_model(String teaching_model) {
		this.teaching_model = teaching_model;
	}

	public String getTitle_info() {
		return title_info;
	}

	public void setTitle_info(String title_info) {
		this.title_info = title_info;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
