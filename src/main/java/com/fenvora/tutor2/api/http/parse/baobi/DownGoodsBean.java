/*
 * Holds one shop item's id, name, description, picture path and price; being Serializable, it can
 * be put into an Intent or Bundle. AdapterBaobiShop reads name, price and picUrl.
 */
package com.fenvora.tutor2.api.http.parse.baobi;

import java.io.Serializable;

/**
 * 积分商品
 */
public class DownGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String introduce;
	private String name;
	/**
	 * A relative path: the adapter prefixes HttpConst.PIC_URL2 and treats null or "" as no
	 * picture.
	 */
	private String picUrl;
	private double price;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
