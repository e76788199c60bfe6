/*
 * Groups an array of DownOrgCerCourseBean entries under one nexus, identified by nexus_id and
 * labelled by nexus_name; it does not extend DownBaseBean, and DownOrgCerAllBean holds an array of
 * these in its courses field.
 */
package com.fenvora.tutor2.module.bean.organization;

/**
 * 获得所有的证书课程
 */
public class DownOrgCerCourseAllBean {
	private String nexus_name;
	/**
	 * Primitive int, so it reads 0 when never set, while nexus_name and cerCourses read null.
	 */
	private int nexus_id;
	private DownOrgCerCourseBean[] cerCourses;
	
	public String getNexus_name() {
		return nexus_name;
	}
	public void setNexus_name(String nexus_name) {
		this.nexus_name = nexus_name;
	}
	public int getNexus_id() {
		return nexus_id;
	}
	public void setNexus_id(int nexus_id) {
		this.nexus_id = nexus_id;
	}
	public DownOrgCerCourseBean[] getCerCourses() {
		return cerCourses;
	}
	public void setCerCourses(DownOrgCerCourseBean[] cerCourses) {
		this.cerCourses = cerCourses;
	}


	
}
