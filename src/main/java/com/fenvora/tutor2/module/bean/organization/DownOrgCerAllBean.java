/*
 * Response holder pairing two arrays on top of DownBaseBean: course groups in courses and hot
 * entries in hots. Each accessor pair stores and returns the array reference as given, so an unset
 * array stays null.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

/*获得全部热门证书课程*/
public class DownOrgCerAllBean extends DownBaseBean {
	private DownOrgCerCourseAllBean[] courses;
	private DownOrgCerHotBean[] hots;


	public DownOrgCerHotBean[] getHots() {
		return hots;
	}

	public void setHots(DownOrgCerHotBean[] hots) {
		this.hots = hots;
	}

	public DownOrgCerCourseAllBean[] getCourses() {
		return courses;
	}

	public void setCourses(DownOrgCerCourseAllBean[] courses) {
		this.courses = courses;
	}
	
	
}
