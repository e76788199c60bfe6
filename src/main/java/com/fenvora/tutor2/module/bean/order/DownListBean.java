/*
 * Holds a list row with an int id, five Strings and a List of DownOrderSubject.
 * DownOrderCommitBean carries six of these fields under the same names and types, but nothing here
 * copies between them.
 */
package com.fenvora.tutor2.module.bean.order;

import java.util.List;

public class DownListBean {
	private int id;
	private String firstTime;
	private String orderNumber;
	private String showOrderState;
	/**
	 * subsStr and subjects are set independently, so the text need not match the list.
	 */
	private String subsStr;
	private String type;
	private List<DownOrderSubject> subjects;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getShowOrderState() {
		return showOrderState;
	}

	public void setShowOrderState(String showOrderState) {
		this.showOrderState = showOrderState;
	}

	public String getSubsStr() {
		return subsStr;
	}

	public void setSubsStr(String subsStr) {
		this.subsStr = subsStr;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<DownOrderSubject> getSubjects() {
		return subjects;
	}

	/**
	 * The setter keeps the caller's List reference and the getter returns that same List, so
	 * changes made through either side show up in this bean; the list is null until set.
	 */
	public void setSubjects(List<DownOrderSubject> subjects) {
		this.subjects = subjects;
	}
}
