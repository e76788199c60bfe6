/*
 * Pairs a courseId int with a courseName String; DownDetailCategory holds an array of these for
 * each category.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgCourceBean {
	private int courseId;
	private String courseName;

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
}
