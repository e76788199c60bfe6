/*
 * Holds paging and filter parameters course_id, insid, major_id, page_num and page_size, all
 * stored as strings with plain accessors.
 */
package com.fenvora.tutor2.module.bean.organization;

public class UpOrgLessonList {
	private String course_id;
	/**
	 * insid has no underscore, unlike ins_id in the other beans, and a name-based serializer uses
	 * it exactly as written.
	 */
	private String insid;
	private String major_id;
	/**
	 * page_num and page_size are text, for example "2" and "10", with no numeric or range check.
	 */
	private String page_num;
	private String page_size;

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getInsid() {
		return insid;
	}

	public void setInsid(String insid) {
		this.insid = insid;
	}

	public String getMajor_id() {
		return major_id;
	}

	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}

	public String getPage_num() {
		return page_num;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	public String getPage_size() {
		return page_size;
	}

	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}
}
