/*
 * Plain record that pairs a demand id with its title text, a creation time kept as a string, and
 * an int role type; each accessor stores or returns its value unchanged.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

public class UserRecord {

	private String titleInfo;
	private int demandId;
	private String createTimeStr;
	private int roleType;
	
	public String getTitleInfo() {
		return titleInfo;
	}
	public void setTitleInfo(String titleInfo) {
		this.titleInfo = titleInfo;
	}
	public int getDemandId() {
		return demandId;
	}
	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
	public int getRoleType() {
		return roleType;
	}
	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}
	
	
}
