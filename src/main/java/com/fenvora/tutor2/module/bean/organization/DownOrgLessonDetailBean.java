/*
 * Holds one lesson's detail as a response object. Because it extends DownBaseBean, it carries the
 * shared stateCode and errorMsg alongside its own lesson fields, and callers read those first.
 * Each field has a plain getter and setter with no checks or conversion, so any value stored is
 * returned exactly as given.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownOrgLessonDetailBean extends DownBaseBean {
	/**
	 * The int fields default to 0 when never set, so a missing value and a real 0 look the same.
	 * ins_id and major_id are ints here, while UpAddBean in this package holds fields of the same
	 * names as Strings, so values moving between them need converting.
	 */
	private int id;
	private int ins_id;
	private int class_number;
	/**
	 * concernState and recommendState are plain ints with no range or set of allowed values
	 * enforced. Whatever the producer sets is what getConcernState and getRecommendState return.
	 */
	private int concernState;
	private int countDiscuss;
	private int enroll;
	private int level;
	private int major_id;
	private int recommendState;
	/**
	 * price is a double, so decimal amounts may not be exact in binary. Format or round it before
	 * showing or comparing it.
	 */
	private double price;
	/**
	 * The String fields stay null until set, so handle null before display. course and courseName
	 * are separate fields, and setting one does not change the other.
	 */
	private String class_time;
	private String contact_phone;
	private String course;
	private String courseName;
	private String course_description;
	private String logo;
	private String name;
	private String teacher;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIns_id() {
		return ins_id;
	}

	public void setIns_id(int ins_id) {
		this.ins_id = ins_id;
	}

	public int getClass_number() {
		return class_number;
	}

	public void setClass_number(int class_number) {
		this.class_number = class_number;
	}

	public int getConcernState() {
		return concernState;
	}

	public void setConcernState(int concernState) {
		this.concernState = concernState;
	}

	public int getCountDiscuss() {
		return countDiscuss;
	}

	public void setCountDiscuss(int countDiscuss) {
		this.countDiscuss = countDiscuss;
	}

	public int getEnroll() {
		return enroll;
	}

	public void setEnroll(int enroll) {
		this.enroll = enroll;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getMajor_id() {
		return major_id;
	}

	public void setMajor_id(int major_id) {
		this.major_id = major_id;
	}

	public int getRecommendState() {
		return recommendState;
	}

	public void setRecommendState(int recommendState) {
		this.recommendState = recommendState;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getClass_time() {
		return class_time;
	}

	public void setClass_time(String class_time) {
		this.class_time = class_time;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourse_description() {
		return course_description;
	}

	public void setCourse_description(String course_description) {
		this.course_description = course_description;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
