/*
 * Carries an authType string, an int id and a list of DownBBSConnentBean comments on top of
 * DownBaseBean; each accessor reads or writes one field directly, with no validation.
 */
package com.fenvora.tutor2.module.bean.bbs;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 
 * @className: DownBBSDetailBean
 * @packageName: com.fenvora.tutor2.module.bean.bbs
 * @classDescription: 返回bbs详情列表下的内容
 */
public class DownBBSDetailBean extends DownBaseBean {

	private String authType;
	/**
	 * Primitive int, so it reads 0 when no value has been set.
	 */
	private int id;
	private List<DownBBSConnentBean> comments;

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<DownBBSConnentBean> getComments() {
		return comments;
	}

	public void setComments(List<DownBBSConnentBean> comments) {
		this.comments = comments;
	}

}
