/*
 * Holds three string request parameters, infomationId, state and userId, with plain getters and
 * setters and no validation.
 */
package com.fenvora.tutor2.module.bean.organization;

public class UpOrgLessonDetailBean {
	private String infomationId;
	/**
	 * state is a String here, unlike the int state fields on the response beans, so a number must
	 * be converted to text before setting it.
	 */
	private String state;
	private String userId;

	public String getInfomationId() {
		return infomationId;
	}

	public void setInfomationId(String infomationId) {
		this.infomationId = infomationId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
