/*
 * Holds three string request parameters, division, infoid and userid, with plain accessors. Fields
 * that are never set stay null.
 */
package com.fenvora.tutor2.module.bean.organization;

public class UpLessonDetailBean {
	/**
	 * division is stored as free text, and no set of allowed values is checked here.
	 */
	private String division;
	private String infoid;
	private String userid;

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
