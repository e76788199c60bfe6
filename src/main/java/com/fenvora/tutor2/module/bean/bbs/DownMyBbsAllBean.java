/*
 * Adds a list of DownMyBbsBean items named datas to DownBaseBean, exposed through a plain getter
 * and setter without copying.
 */
package com.fenvora.tutor2.module.bean.bbs;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 
 * @className: DownMyBbsAllBean
 * @packageName: com.fenvora.tutor2.module.bean.bbs
 * @classDescription: 提问顶层
 */
public class DownMyBbsAllBean extends DownBaseBean {
	List<DownMyBbsBean> datas;

	public List<DownMyBbsBean> getDatas() {
		return datas;
	}

	public void setDatas(List<DownMyBbsBean> datas) {
		this.datas = datas;
	}

}
