/*
 * Holds one subject entry as three int ids, two int flags and three Strings. It implements
 * Serializable so it can be serialized on its own or as an element of a serialized list.
 */
package com.fenvora.tutor2.module.bean.order;

import java.io.Serializable;

public class DownOrderSubject implements Serializable {
	/**
	 * Fixing serialVersionUID at 1 keeps it stable across builds; compatible field changes still
	 * load, while changing the number breaks older streams.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * category_id uses an underscore while courseId is camelCase, so the getters are
	 * getCategory_id and getCourseId.
	 */
	private int category_id;
	private int courseId;
	/**
	 * hasChild and state are ints, not booleans, with no range check; unset, both read 0.
	 */
	private int hasChild;
	private int state;
	private String name;
	private String createTime;
	private String remark;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getHasChild() {
		return hasChild;
	}

	public void setHasChild(int hasChild) {
		this.hasChild = hasChild;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
