/*
 * Carries one organization's profile together with its lessons. It holds the DownBaseBean status
 * fields, plus id, info, tel, logo, name and feature, and the lesson rows as an array of
 * DownOrgLessonListBean.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownOrgLessonListAllBean extends DownBaseBean {
	private int id;
	private String info;
	private String tel;
	private String logo;
	private String name;
	private String feature;
	/**
	 * setBeans stores the given array reference and getBeans returns that same reference, so edits
	 * to the array are seen through both. The field is null until set, so check it before
	 * iterating.
	 */
	private DownOrgLessonListBean[] beans;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public DownOrgLessonListBean[] getBeans() {
		return beans;
	}

	public void setBeans(DownOrgLessonListBean[] beans) {
		this.beans = beans;
	}
}
