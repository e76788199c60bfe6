/*
 * Groups an array of DownOrgDetailAreaBean under one cityId and cityName, forming the city level
 * of the tree under DownOrgDetailAllBean.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownDetailCityBean {
	private int cityId;
	private String cityName;
	/**
	 * areas is null until set, so check it before looping.
	 */
	private DownOrgDetailAreaBean[] areas;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public DownOrgDetailAreaBean[] getAreas() {
		return areas;
	}

	public void setAreas(DownOrgDetailAreaBean[] areas) {
		this.areas = areas;
	}
}
