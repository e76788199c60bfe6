/*
 * Holds a total baobi count and a list of DownBaobiDetailBean entries on top of DownBaseBean; the
 * accessors store and return values unchanged.
 */
package com.fenvora.tutor2.module.bean.baobi;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 
 * @className: DownBaobiBean
 * @packageName: com.fenvora.tutor2.module.bean.baobi
 * @classDescription: 报币详情列表
 */
public class DownBaobiBean extends DownBaseBean {
	/*
	 * 全部积分
	 */
	private int baobi;
	/*
	 * 明细列表
	 */
	List<DownBaobiDetailBean> detail;

	/**
	 * Returns the stored list reference itself, so changes a caller makes to it show in this bean;
	 * null unless setDetail has assigned it.
	 */
	public List<DownBaobiDetailBean> getDetail() {
		return detail;
	}

	public void setDetail(List<DownBaobiDetailBean> detail) {
		this.detail = detail;
	}

	public int getBaobi() {
		return baobi;
	}

	public void setBaobi(int baobi) {
		this.baobi = baobi;
	}
}
