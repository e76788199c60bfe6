/*
 * A plain holder of paging values: page size, current page number and total page count, each with
 * a getter and setter and each defaulting to 0.
 */
package com.fenvora.tutor2.module.bean;

/**
 * 分页信息
 */
public class PagesInfo {

	private int pageSize;
	private int pageNum;
	private int totalPage;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
