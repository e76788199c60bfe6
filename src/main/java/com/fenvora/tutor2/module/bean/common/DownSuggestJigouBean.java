/*
 * Holds an int id, an int type, a name and a logo String through plain accessors.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 首页推荐机构
 */
public class DownSuggestJigouBean {

	private int id;
	/**
	 * type is an int with no range check; an unset value reads 0, which cannot be told apart from
	 * an explicit 0.
	 */
	private int type;
	private String name;
	private String logo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
