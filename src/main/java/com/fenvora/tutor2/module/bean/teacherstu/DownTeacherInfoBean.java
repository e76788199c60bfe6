/*
 * Pairs a teacher's DownUserBean with a DownPublishBean named demoInfo, beside the inherited
 * DownBaseBean fields; the accessors store and return values as given, so either may be null.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.module.bean.user.DownPublishBean;

public class DownTeacherInfoBean extends DownBaseBean {

	private DownUserBean userInfo;
	private DownPublishBean demoInfo;
	public DownUserBean getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(DownUserBean userInfo) {
		this.userInfo = userInfo;
	}
	public DownPublishBean getDemoInfo() {
		return demoInfo;
	}
	public void setDemoInfo(DownPublishBean demoInfo) {
		this.demoInfo = demoInfo;
	}
	
}
