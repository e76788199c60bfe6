/*
 * Groups four independent sets of suggested content alongside DownBaseBean's fields: lists of
 * DownSuggestShequBean, DownSuggestTeacherBean and DownSuggestJigouBean, plus a single
 * DownSuggestActivityBean. Each setter stores its argument as given, so any of the four may be
 * null.
 */
package com.fenvora.tutor2.module.bean.common;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class DownIndexAll extends DownBaseBean {
	/*
	 * 推荐的社区
	 */
	private List<DownSuggestShequBean> shequs;
	
	/*
	 * 推荐活动
	 */
	private DownSuggestActivityBean huodongs;
	
	/*
	 * 推荐教师
	 */
	private List<DownSuggestTeacherBean> teachers;
	
	/*
	 * 推荐机构
	 */
	private List<DownSuggestJigouBean> jigous;

	public List<DownSuggestShequBean> getShequs() {
		return shequs;
	}

	public void setShequs(List<DownSuggestShequBean> shequs) {
		this.shequs = shequs;
	}

	/**
	 * Returns a single DownSuggestActivityBean rather than a list, so callers cannot iterate it
	 * like the other three getters.
	 */
	public DownSuggestActivityBean getHuodongs() {
		return huodongs;
	}

	public void setHuodongs(DownSuggestActivityBean huodongs) {
		this.huodongs = huodongs;
	}

	public List<DownSuggestTeacherBean> getTeachers() {
		return teachers;
	}

	public void setTeachers(List<DownSuggestTeacherBean> teachers) {
		this.teachers = teachers;
	}

	public List<DownSuggestJigouBean> getJigous() {
		return jigous;
	}

	public void setJigous(List<DownSuggestJigouBean> jigous) {
		this.jigous = jigous;
	}

}
