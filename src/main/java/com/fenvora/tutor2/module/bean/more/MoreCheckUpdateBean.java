/*
 * Adds a downUrl, a desc and an int versionCode to DownBaseBean, all through plain accessors.
 */
package com.fenvora.tutor2.module.bean.more;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

/**
 * 版本更新
 */
public class MoreCheckUpdateBean extends DownBaseBean {

	private String downUrl;
	private String desc;
	/**
	 * versionCode is an int, so it can be compared numerically; unset it reads 0, which is lower
	 * than any positive code.
	 */
	private int versionCode;

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
