/*
 * Adds one package-visible list of DownListBean entries, lists, to DownBaseBean; the getter
 * returns the stored reference unchanged.
 */
package com.fenvora.tutor2.module.bean.order;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 
 * @className: DownListAllBean
 * @packageName: com.fenvora.tutor2.module.bean.order
 * @classDescription: 订单的所有
 */
public class DownListAllBean extends DownBaseBean {
	List<DownListBean> lists;

	public List<DownListBean> getLists() {
		return lists;
	}

	public void setLists(List<DownListBean> lists) {
		this.lists = lists;
	}

}
