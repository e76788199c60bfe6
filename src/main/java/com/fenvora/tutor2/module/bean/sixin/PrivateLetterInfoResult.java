/*
 * Carries a list of PrivateLetterInfo messages on top of DownBaseBean; the field starts null,
 * unlike PrivateLetterUserInfoResult, which creates its list up front.
 */
package com.fenvora.tutor2.module.bean.sixin;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class PrivateLetterInfoResult extends DownBaseBean {
	private List<PrivateLetterInfo> privateLetterInfos;

	public List<PrivateLetterInfo> getPrivateLetterInfos() {
		return privateLetterInfos;
	}

	public void setPrivateLetterInfos(List<PrivateLetterInfo> privateLetterInfos) {
		this.privateLetterInfos = privateLetterInfos;
	}

	
}
