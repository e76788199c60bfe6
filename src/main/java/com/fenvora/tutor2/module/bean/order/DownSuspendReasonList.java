/*
 * Wraps a private list of SuspendReason entries, datas, on top of DownBaseBean's fields.
 */
package com.fenvora.tutor2.module.bean.order;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class DownSuspendReasonList extends DownBaseBean {

	private List<SuspendReason> datas;

	public List<SuspendReason> getDatas() {
		return datas;
	}

	public void setDatas(List<SuspendReason> datas) {
		this.datas = datas;
	}
}
