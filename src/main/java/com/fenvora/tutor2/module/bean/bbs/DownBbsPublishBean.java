/*
 * Adds one int, share, to DownBaseBean; it reads 0 until setShare is called.
 */
package com.fenvora.tutor2.module.bean.bbs;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownBbsPublishBean extends DownBaseBean {
	private int share;

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}
}
