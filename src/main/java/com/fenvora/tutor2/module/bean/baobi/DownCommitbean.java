/*
 * Holds the details of a committed exchange on top of the DownBaseBean fields: item name, user
 * name, address, phone, creation time, exchange id and price. There is no logic, only plain
 * getters and setters.
 */
package com.fenvora.tutor2.module.bean.baobi;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

/**
 * 兑换提交返回
 */
public class DownCommitbean extends DownBaseBean {

	private String name;
	private String username;
	private String address;
	private String createtime;
	private String tel;
	/**
	 * A long here, unlike the int ids used in the other beans.
	 */
	private long exchangeid;
	private double price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public long getExchangeid() {
		return exchangeid;
	}

	public void setExchangeid(long exchangeid) {
		this.exchangeid = exchangeid;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
