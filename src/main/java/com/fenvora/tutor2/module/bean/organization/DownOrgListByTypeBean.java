/*
 * Holds a DownOrgBean array in orgs on top of DownBaseBean; the field is package-private, so
 * same-package code can reach it directly.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownOrgListByTypeBean extends DownBaseBean {
	DownOrgBean[] orgs;

	public DownOrgBean[] getOrgs() {
		return orgs;
	}

	public void setOrgs(DownOrgBean[] orgs) {
		this.orgs = orgs;
	}
	

}
