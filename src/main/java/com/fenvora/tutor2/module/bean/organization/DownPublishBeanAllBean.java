/*
 * Holds DownPublishBean entries in beans, a package-private list that stays null until setBeans is
 * called, alongside the DownBaseBean fields.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 发布信息下所有的发布信息
 */
public class DownPublishBeanAllBean extends DownBaseBean{

	 List<DownPublishBean> beans;

	public List<DownPublishBean> getBeans() {
		return beans;
	}

	public void setBeans(List<DownPublishBean> beans) {
		this.beans = beans;
	}

	

	
}
