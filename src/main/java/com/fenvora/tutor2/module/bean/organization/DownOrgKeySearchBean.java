/*
 * Holds one entry with an int insId and four Strings, through plain accessors that store and
 * return values unchanged.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgKeySearchBean {
	/**
	 * The id here is insId rather than id, so code that calls getId on other beans will not find
	 * it under that name.
	 */
	private int insId;
	private String info;
	private String name;
	private String path;
	/**
	 * type is a String, so compare it with equals; it is null if never set.
	 */
	private String type;

	public int getInsId() {
		return insId;
	}

	public void setInsId(int insId) {
		this.insId = insId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
