/*
 * Pairs an addressId with an addressName and sits at the leaf of the tree under
 * DownOrgDetailAllBean, held in arrays by DownOrgDetailAreaBean.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgDetailAddress {
	private int addressId;
	private String addressName;

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}
}
