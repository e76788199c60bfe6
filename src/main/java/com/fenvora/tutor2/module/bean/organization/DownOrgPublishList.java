/*
 * Holds one published entry with id, state, checkBoxType, title and course_description, each
 * behind a plain getter and setter. It does not extend DownBaseBean, so it carries no status
 * fields.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgPublishList {
	private int id;
	private int state;
	/**
	 * checkBoxType is a plain int defaulting to 0. No allowed values are enforced, so whatever a
	 * caller sets is returned unchanged.
	 */
	private int checkBoxType;
	private String course_description;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCheckBoxType() {
		return checkBoxType;
	}

	public void setCheckBoxType(int checkBoxType) {
		this.checkBoxType = checkBoxType;
	}

	public String getCourse_description() {
		return course_description;
	}

	public void setCourse_description(String course_description) {
		this.course_description = course_description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
