/*
 * Extends DownBaseBean with one package-visible list of DownSubJectBean entries, held under the
 * name parents.
 */
package com.fenvora.tutor2.module.bean.common;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class DownTCoursesBean extends DownBaseBean { 
	//result参数
	List< DownSubJectBean> parents;

	public List<DownSubJectBean> getParents() {
		return parents;
	}

	public void setParents(List<DownSubJectBean> parents) {
		this.parents = parents;
	}
}
