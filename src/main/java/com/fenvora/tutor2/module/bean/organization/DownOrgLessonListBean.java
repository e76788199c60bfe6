/*
 * Describes one lesson row, the element type of DownOrgLessonListAllBean's array. Unlike that
 * class it does not extend DownBaseBean, so a row has no stateCode or errorMsg of its own and
 * status comes from the enclosing response. Each field has a plain getter and setter with no
 * checks.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgLessonListBean {
	/**
	 * The int fields default to 0 and price to 0.0 when never set, so an absent number cannot be
	 * told from a real zero.
	 */
	private int id;
	private int ins_id;
	private int class_number;
	/**
	 * price is a double, so a decimal amount may carry rounding error. Format it before display.
	 */
	private double price;
	/**
	 * addtime and class_time are kept as raw strings with no parsing or format check, so any date
	 * or time handling is left to the caller.
	 */
	private String addtime;
	private String class_time;
	private String course;
	private String courseName;
	private String course_description;
	/**
	 * majorName and the other String fields default to null when absent.
	 */
	private String majorName;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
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

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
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
