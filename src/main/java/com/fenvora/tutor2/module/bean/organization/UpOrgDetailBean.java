/*
 * Request parameters kept as three strings, cityID, division and insid, each null until set.
 * Nothing here checks, trims or converts them, so callers pass on exactly what they stored.
 */
package com.fenvora.tutor2.module.bean.organization;

/**
 * 机构详情参数
 */
public class UpOrgDetailBean {
	private String cityID;
	private String division;
	private String insid;

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getInsid() {
		return insid;
	}

	public void setInsid(String insid) {
		this.insid = insid;
	}

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }
}
