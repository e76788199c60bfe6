/*
 * Extends DownBaseBean with one list of DownListTypeBean entries under lists; the field stays null
 * unless setLists assigns it.
 */
package com.fenvora.tutor2.module.bean.bbs;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 
 * @className: DownListTypeAllBean
 * @packageName: com.fenvora.tutor2.module.bean.bbs
 * @classDescription: bbs最顶层
 */
public class DownListTypeAllBean extends DownBaseBean {
	private List<DownListTypeBean> lists;

	public List<DownListTypeBean> getLists() {
		return lists;
	}

	public void setLists(List<DownListTypeBean> lists) {
		this.lists = lists;
	}
}
