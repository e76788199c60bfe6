/*
 * Response for one published entry's details on top of DownBaseBean: course name, title, class
 * count, class time, preferential text, description, a numeric type and a price. Every accessor
 * stores and returns its value unchanged.
 */
package com.fenvora.tutor2.module.bean.publish;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

/**
 * 机构获得发布信息详情的返回信息
 */
public class DownOrgpublishDetail extends DownBaseBean {
	private String courseName;
	/**
	 * Primitive double, so it reads 0.0 when never set, whereas the String fields read null.
	 */
	private double price;
	private String title;
	/**
	 * Primitive int that reads 0 when never set; class_time next to it is plain text, so no time
	 * parsing happens here.
	 */
	private int class_number;
	private String class_time;
	private String preferential;
	private String course_description;
	/**
	 * 类型
	 */
	private int type;
	
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getClass_number() {
		return class_number;
	}
	public void setClass_number(int class_number) {
		this.class_number = class_number;
	}
	public String getClass_time() {
		return class_time;
	}
	public void setClass_time(String class_time) {
		this.class_time = class_time;
	}
	public String getPreferential() {
		return preferential;
	}
	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}
	public String getCourse_description() {
		return course_description;
	}
	public void setCourse_description(String course_description) {
		this.course_description = course_description;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	
	
}
