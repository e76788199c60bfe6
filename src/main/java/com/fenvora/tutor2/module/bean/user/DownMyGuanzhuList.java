/*
 * Wraps a DownGuanzhuBean list beside the inherited DownBaseBean fields; datas has package access,
 * so same-package code can reach it directly.
 */
package com.fenvora.tutor2.module.bean.user;

import java.util.List;

public class DownMyGuanzhuList extends DownBaseBean{

	
	List<DownGuanzhuBean> datas;

	public List<DownGuanzhuBean> getDatas() {
		return datas;
	}

	public void setDatas(List<DownGuanzhuBean> datas) {
		this.datas = datas;
	}
	
}
