/*
 * Carries one teacher's detail data on top of the fields inherited from DownBaseBean: counts and
 * 0/1 flags as ints, text fields, nested user and demand beans, and an array of photo paths. It is
 * a plain holder. Each setter stores its argument unchanged and each getter returns it, with no
 * range or null checks, so a flag can hold values other than 0 and 1.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownTeacherDetailBean extends DownBaseBean{

	private int starNum; // int 星級
	
	private DownUserBean userInfo;//UserInfo 教师信息
	
	private String userHeadPic;//string 头像数据
	
	private DownDemandInfo demandInfo;//Object 最近一次需求列表
	
	private int commentCounts;//int 该教师所有评论数
	
	/**
	 * Held as one string; nothing in this class splits it into separate items.
	 */
	private String courseTimeList;//string 课时
	
	private String[] picPaths;//生活照数组
	
	private int ifCollected; //  学生是否收藏0：否；1：是 ,
	
	private int ifReconmended; //  是否推荐老师 0:否，1：是
	
	



	public int getIfReconmended() {
		return ifReconmended;
	}







	public void setIfReconmended(int ifReconmended) {
		this.ifReconmended = ifReconmended;
	}







	/**
	 * Returns the stored array itself, not a copy, so changing its elements changes this bean.
	 */
	public String[] getPicPaths() {
		return picPaths;
	}



	public void setPicPaths(String[] picPaths) {
		this.picPaths = picPaths;
	}



	public String getUserHeadPic() {
		return userHeadPic;
	}



	public void setUserHeadPic(String userHeadPic) {
		this.userHeadPic = userHeadPic;
	}



	public int getStarNum() {
		return starNum;
	}



	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}



	public String getCourseTimeList() {
		return courseTimeList;
	}



	public void setCourseTimeList(String courseTimeList) {
		this.courseTimeList = courseTimeList;
	}



	public int getCommentCounts() {
		return commentCounts;
	}



	public void setCommentCounts(int commentCounts) {
		this.commentCounts = commentCounts;
	}



	public int getIfCollected() {
		return ifCollected;
	}



	public void setIfCollected(int ifCollected) {
		this.ifCollected = ifCollected;
	}



	public DownDemandInfo getDemandInfo() {
		return demandInfo;
	}



	public void setDemandInfo(DownDemandInfo demandInfo) {
		this.demandInfo = demandInfo;
	}



	public DownUserBean getUserInfo() {
		return userInfo;
	}



	public void setUserInfo(DownUserBean userInfo) {
		this.userInfo = userInfo;
	}





	
	
}
