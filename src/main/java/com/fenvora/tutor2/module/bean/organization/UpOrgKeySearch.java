/*
 * Wraps a single keyword string for a search request; it stays null until set.
 */
package com.fenvora.tutor2.module.bean.organization;

public class UpOrgKeySearch {
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
