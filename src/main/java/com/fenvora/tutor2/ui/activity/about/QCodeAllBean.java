/*
 * Response bean, extending DownBaseBean, that carries a list of QCodeBean entries through a getter
 * and setter.
 */
package com.fenvora.tutor2.ui.activity.about;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class QCodeAllBean extends DownBaseBean {
	public List<QCodeBean> getBeans() {
		return beans;
	}

	public void setBeans(List<QCodeBean> beans) {
		this.beans = beans;
	}

	private List<QCodeBean> beans;

}
