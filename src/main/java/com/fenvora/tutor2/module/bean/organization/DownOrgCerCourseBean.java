/*
 * Holds course_id and course_name exactly like DownCourseBean, yet the two are distinct types, and
 * neither can be passed where the other is expected.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgCerCourseBean {
	private int course_id;
	private String course_name;

	public int getCourse_id() {
		return course_id;
	}

	public void setCourse_id(int course_id) {
		this.course_id = course_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
}
