/*
 * Holds request fields for creating an entry: a title, a description, class details, a price, a
 * preferential value and several ids. Every value, numeric ones included, is stored as a String
 * behind plain getters and setters with no validation.
 */
package com.fenvora.tutor2.module.bean.organization;

public class UpAddBean {
	private String title;
	private String course_description;
	/**
	 * major_id, class_number, price and ins_id are held as text, so the caller must turn numbers
	 * into strings before setting them. For example, a price of 99.5 is set as "99.5", and nothing
	 * here checks that the text parses.
	 */
	private String major_id;
	private String class_number;
	private String class_time;
	private String course;
	private String preferential;
	private String price;
	private String ins_id;
	/**
	 * cityId is camel case while the other fields use underscores. A serializer that maps field
	 * names directly emits each name exactly as written, so renaming a field changes the output
	 * key.
	 */
	private String cityId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourse_description() {
		return course_description;
	}

	public void setCourse_description(String course_description) {
		this.course_description = course_description;
	}

	public String getMajor_id() {
		return major_id;
	}

	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}

	public String getClass_number() {
		return class_number;
	}

	public void setClass_number(String class_number) {
		this.class_number = class_number;
	}

	public String getClass_time() {
		return class_time;
	}

	public void setClass_time(String class_time) {
		this.class_time = class_time;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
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

	public String getIns_id() {
		return ins_id;
	}

	public void setIns_id(String ins_id) {
		this.ins_id = ins_id;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
