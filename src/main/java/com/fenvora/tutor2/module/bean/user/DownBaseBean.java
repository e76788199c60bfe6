/*
 * Several response beans in this package set extend this class, so their instances all carry these
 * two fields and are Serializable through it.
 */
package com.fenvora.tutor2.module.bean.user;

import java.io.Serializable;

/**
 * 服务器返回的公共部分：stateCode 0 为成功，否则 errorMsg 为错误信息
 */
public class DownBaseBean implements Serializable {

	/**
	 * serialVersionUID is fixed at 1L, so serialized forms stay readable after fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * stateCode defaults to 0 when never set, so a response lacking the field reads the same as
	 * one reporting 0.
	 */
	private int stateCode;
	private String errorMsg;

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
