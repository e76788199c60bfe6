/*
 * Wraps a list of DownOrgPublishList items in datas on top of DownBaseBean; datas is
 * package-private and stays null until set.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class DownOrgPublishListAllBean extends DownBaseBean{

	List<DownOrgPublishList> datas;

	public List<DownOrgPublishList> getDatas() {
		return datas;
	}

	public void setDatas(List<DownOrgPublishList> datas) {
		this.datas = datas;
	}
	
	
}
