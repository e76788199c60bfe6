/*
 * Groups an array of DownOrgCourceBean under one categoryId and categoryName; DownOrgDetailAllBean
 * holds an array of these.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownDetailCategory {
	private int categoryId;
	private String categoryName;
	/**
	 * The array is stored and returned by reference, so editing its elements changes this bean; it
	 * is null until set.
	 */
	private DownOrgCourceBean[] cources;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public DownOrgCourceBean[] getCources() {
		return cources;
	}

	public void setCources(DownOrgCourceBean[] cources) {
		this.cources = cources;
	}
}
