/*
 * Holds filter and paging parameters for a request: city, level, type, page_num and page_size, all
 * as strings with plain accessors.
 */
package com.fenvora.tutor2.module.bean.organization;

public class UpOrgBaseIndex {
	private String city;
	private String level;
	/**
	 * page_num and page_size are text, for example "1" and "20". Nothing here checks that they are
	 * numeric or positive, and null means they were never set.
	 */
	private String page_num;
	private String page_size;
	private String type;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
