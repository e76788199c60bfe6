/*
 * Holds a package-visible list of DownCommentZhuijiaBean comments on top of DownBaseBean, so
 * classes in the same package can reach the field without the getter.
 */
package com.fenvora.tutor2.module.bean.bbs;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 
 * @className: DownBbsZhuijiaAllBean
 * @packageName: com.fenvora.tutor2.module.bean.bbs
 * @classDescription:返回最顶层对象的bean
 */
public class DownBbsZhuijiaAllBean extends DownBaseBean {
	List<DownCommentZhuijiaBean> comments;

	public List<DownCommentZhuijiaBean> getComments() {
		return comments;
	}

	public void setComments(List<DownCommentZhuijiaBean> comments) {
		this.comments = comments;
	}
}
