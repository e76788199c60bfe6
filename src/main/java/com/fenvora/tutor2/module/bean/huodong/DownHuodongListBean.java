/*
 * Extends DownBaseBean with a package-visible list of DownHuodongBean entries named data, read and
 * written by a plain getter and setter.
 */
package com.fenvora.tutor2.module.bean.huodong;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 
 * @className: DownHuodongListBean
 * @packageName: com.fenvora.tutor2.module.bean.huodong
 * @classDescription: 活动列表
 */
public class DownHuodongListBean extends DownBaseBean {
	List<DownHuodongBean> data;

	public List<DownHuodongBean> getData() {
		return data;
	}

	public void setData(List<DownHuodongBean> data) {
		this.data = data;
	}
}
