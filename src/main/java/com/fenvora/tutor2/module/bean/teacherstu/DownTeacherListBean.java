/*
 * Carries a list of DownDemandInfo entries beside the inherited DownBaseBean fields; the list is
 * kept by reference and may be null.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class DownTeacherListBean extends DownBaseBean {

	
	private List<DownDemandInfo> datas;
	

	public List<DownDemandInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<DownDemandInfo> datas) {
		this.datas = datas;
	}
	
}
