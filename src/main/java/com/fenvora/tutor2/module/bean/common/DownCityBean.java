/*
 * Holds an int id and a city_name String, which the setters store without any check for 0, null or
 * empty text.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 城市
 */
public class DownCityBean {

	private int id;
	private String city_name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}
