/*
 * Wraps a list response: the DownBaseBean status fields, a user's name and picture, and a List of
 * DownPublishInfoBean items.
 */
package com.fenvora.tutor2.module.bean.publish;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import java.util.List;

/**
 * 我的发布列表
 */
public class DownPublishListBean extends DownBaseBean {

	private String userName;
	private String userPic;
	/**
	 * setList stores the given list reference, and getList returns that same list, or null if it
	 * was never set.
	 */
	private List<DownPublishInfoBean> list;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public List<DownPublishInfoBean> getList() {
		return list;
	}

	public void setList(List<DownPublishInfoBean> list) {
		this.list = list;
	}
}
