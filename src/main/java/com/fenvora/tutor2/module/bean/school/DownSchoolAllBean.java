/*
 * Wraps a response carrying the shared status fields and a List of SchoolBean entries; the list
 * stays null until set.
 */
package com.fenvora.tutor2.module.bean.school;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import java.util.List;

/**
 * 学校列表
 */
public class DownSchoolAllBean extends DownBaseBean {

	private List<SchoolBean> schools;

	public List<SchoolBean> getSchools() {
		return schools;
	}

	public void setSchools(List<SchoolBean> schools) {
		this.schools = schools;
	}
}
