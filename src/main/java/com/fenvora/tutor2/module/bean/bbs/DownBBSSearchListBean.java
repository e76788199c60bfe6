/*
 * Wraps a list of DownBBSSearchBean items in datas on top of DownBaseBean; the getter hands back
 * the same list reference the setter stored.
 */
package com.fenvora.tutor2.module.bean.bbs;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 
 * @className: DownBBSSearchListBean
 * @packageName: com.fenvora.tutor2.module.bean.bbs
 * @classDescription: bbs搜索回复最顶层bean
 */
public class DownBBSSearchListBean extends DownBaseBean {
	private List<DownBBSSearchBean> datas;

	public List<DownBBSSearchBean> getDatas() {
		return datas;
	}

	public void setDatas(List<DownBBSSearchBean> datas) {
		this.datas = datas;
	}
}
