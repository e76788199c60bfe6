/*
 * Response for a published entry's details in which every value, price included, is a String.
 * Title, subject name and id, introduction, teaching mode name and code, date text and remark are
 * each stored and returned as given, on top of DownBaseBean.
 */
package com.fenvora.tutor2.module.bean.publish;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownPublishDetailBean extends DownBaseBean {

	/**
	 * 标题
	 */
	private String titleInfo;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 课程名称
	 */
	private String subjectsName;
	/**
	 * 信息介绍
	 */
	private String introduce;
	/**
	 * 授课方式
	 */
	private String teachModelName;

	/**
	 * Id string kept beside subjectsName; nothing here checks that the two agree.
	 */
	private String subjectsId;

	private String dateIntro;
	private String remark;
	/**
	 * Separate from teachModelName above; both are plain strings with their own accessors and no
	 * link between them.
	 */
	private String teacherModel;
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTeacherModel() {
		return teacherModel;
	}

	public void setTeacherModel(String teacherModel) {
		this.teacherModel = teacherModel;
	}

	public String getSubjectsId() {
		return subjectsId;
	}

	public void setSubjectsId(String subjectsId) {
		this.subjectsId = subjectsId;
	}

	public String getTitleInfo() {
		return titleInfo;
	}

	public void setTitleInfo(String titleInfo) {
		this.titleInfo = titleInfo;
	}

	/**
	 * Returns the price text unparsed, unlike the double price in DownOrgpublishDetail, so callers
	 * needing a number must convert it and handle non-numeric text.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSubjectsName() {
		return subjectsName;
	}

	public void setSubjectsName(String subjectsName) {
		this.subjectsName = subjectsName;
	}

	public String getTeachModelName() {
		return teachModelName;
	}

	public void setTeachModelName(String teachModelName) {
		this.teachModelName = teachModelName;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}


	public String getDateIntro() {
		return dateIntro;
	}

	public void setDateIntro(String dateIntro) {
		this.dateIntro = dateIntro;
	}



}
