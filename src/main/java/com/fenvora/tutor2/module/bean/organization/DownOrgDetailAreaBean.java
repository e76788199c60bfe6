/*
 * Groups an array of DownOrgDetailAddress under one areaId and areaName, sitting between
 * DownDetailCityBean and the addresses.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgDetailAreaBean {
	private int areaId;
	private String areaName;
	/**
	 * The field is named address though it holds an array, and it is null until set.
	 */
	private DownOrgDetailAddress[] address;

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public DownOrgDetailAddress[] getAddress() {
		return address;
	}

	public void setAddress(DownOrgDetailAddress[] address) {
		this.address = address;
	}
}
