/*
 * Holds the array of keyword-search results in results, on top of whatever DownBaseBean carries;
 * the field is package-private and starts null until set.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

/**
 * 关键词搜索所有的返回数据
 */
public class DowmOrgKeySearchAllBean extends DownBaseBean{
	
	DownOrgKeySearchBean[] results;
	
	public DownOrgKeySearchBean[] getResults() {
		return results;
	}

	public void setResults(DownOrgKeySearchBean[] results) {
		this.results = results;
	}


}
