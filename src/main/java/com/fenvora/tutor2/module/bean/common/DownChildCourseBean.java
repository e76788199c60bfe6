/*
 * Pairs an int id with a name String through plain accessors; unset, id is 0 and name is null.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 子课程
 */
public class DownChildCourseBean {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
