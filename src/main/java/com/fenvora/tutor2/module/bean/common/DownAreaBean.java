/*
 * Pairs an int id with an area_name String; id reads 0 and area_name reads null until the setters
 * run.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 区域
 */
public class DownAreaBean {

	private int id;
	private String area_name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
}
