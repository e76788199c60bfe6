/*
 * Wraps a list of DownCommonListBean entries in commons, alongside the DownBaseBean fields; the
 * setter stores the given list reference and the getter returns it.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class DownCommonListAllBean extends DownBaseBean {
	private List<DownCommonListBean> commons;

	public List<DownCommonListBean> getCommons() {
		return commons;
	}

	public void setCommons(List<DownCommonListBean> commons) {
		this.commons = commons;
	}
	
	
	
}
