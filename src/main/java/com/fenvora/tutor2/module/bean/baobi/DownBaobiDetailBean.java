/*
 * Wraps a single addtime string with a plain getter and setter, with no parsing or format check.
 */
package com.fenvora.tutor2.module.bean.baobi;

/**
 * 
 * @className: DownBaobiDetailBean
 * @packageName: com.fenvora.tutor2.module.bean.baobi
 * @classDescription: 报币详情bean
 */
public class DownBaobiDetailBean {

	private String addtime;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
