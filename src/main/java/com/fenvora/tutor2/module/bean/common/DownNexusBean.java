/*
 * Pairs a nexus_id and a nexus_name with an array of DownCourseBean courses. It does not extend
 * DownBaseBean, so it holds only these three fields.
 */
package com.fenvora.tutor2.module.bean.common;

/**
 * 
 * @className: DownNexusBean
 * @packageName: com.fenvora.tutor2.module.bean.common
 * @classDescription: 下载节点列表数据
 */
public class DownNexusBean {

	/**
	 * id : 1 name : 节点名
	 */
	private int nexus_id;
	private String nexus_name;

	/*
	 * 节点下课程
	 */
	private  DownCourseBean[] courses;

	public int getNexus_id() {
		return nexus_id;
	}

	public void setNexus_id(int nexus_id) {
		this.nexus_id = nexus_id;
	}

	public String getNexus_name() {
		return nexus_name;
	}

	public void setNexus_name(String nexus_name) {
		this.nexus_name = nexus_name;
	}

	/**
	 * Returns the internal array itself, so writes through it change this bean.
	 */
	public DownCourseBean[] getCourses() {
		return courses;
	}

	public void setCourses(DownCourseBean[] courses) {
		this.courses = courses;
	}
}
