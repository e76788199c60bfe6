/*
 * Carries the data for the organization home screen on top of DownBaseBean: an array of courses,
 * an array of prices and two DownOrgBean lists, hots and lists. Each pair of accessors only stores
 * and returns the reference given, with nothing copied or checked.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 获得机构首页的所有信息
 * 「描述」
 * - hots：热门机构
 * - cources：课程列表
 * - prices：价格列表
 */
public class DownOrgIndexAllBean extends DownBaseBean {

	private DownOrgCourceBean[] cources;
	/**
	 * DownOrgPriceBean declares no fields, so elements of this array carry no data of their own.
	 */
	private DownOrgPriceBean[] prices;
	/**
	 * Second DownOrgBean list, kept apart from hots; its setter sits above the hots field but
	 * works the same way.
	 */
	private List<DownOrgBean> lists;
	
	public void setLists(List<DownOrgBean> lists) {
		this.lists = lists;
	}

	private List<DownOrgBean> hots;

	public List<DownOrgBean> getHots() {
		return hots;
	}

	public void setHots(List<DownOrgBean> hots) {
		this.hots = hots;
	}

	public List<DownOrgBean> getLists() {
		return lists;
	}

	public DownOrgCourceBean[] getCources() {
		return cources;
	}

	public void setCources(DownOrgCourceBean[] cources) {
		this.cources = cources;
	}

	public DownOrgPriceBean[] getPrices() {
		return prices;
	}

	public void setPrices(DownOrgPriceBean[] prices) {
		this.prices = prices;
	}

}
