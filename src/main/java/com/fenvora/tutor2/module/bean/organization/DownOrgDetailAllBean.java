/*
 * Adds an id, name, info, feature and logo to DownBaseBean, plus two arrays that form a tree.
 * citys leads through DownDetailCityBean and DownOrgDetailAreaBean down to DownOrgDetailAddress,
 * and cats leads through DownDetailCategory to DownOrgCourceBean.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownOrgDetailAllBean extends DownBaseBean {
	private int id;
	private String name;
	private String info;
	private String feature;
	private String logo;
	/**
	 * Every level of both trees is null until set, so reaching one address name means
	 * getCitys()[i].getAreas()[j].getAddress()[k].getAddressName(), with a null check at each
	 * array.
	 */
	private DownDetailCityBean[] citys;
	private DownDetailCategory[] cats;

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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public DownDetailCityBean[] getCitys() {
		return citys;
	}

	public void setCitys(DownDetailCityBean[] citys) {
		this.citys = citys;
	}

	public DownDetailCategory[] getCats() {
		return cats;
	}

	public void setCats(DownDetailCategory[] cats) {
		this.cats = cats;
	}
}
