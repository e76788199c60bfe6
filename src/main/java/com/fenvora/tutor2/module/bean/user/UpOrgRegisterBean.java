/*
 * Organisation registration request made only of String fields. Each has a pass-through getter and
 * setter and no validation, so a field that is never set stays null.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 机构注册请求参数
 */
public class UpOrgRegisterBean {

	private String address;
	private String contact;
	/**
	 * Kept as text, not a number, so leading zeros or a plus sign survive.
	 */
	private String contact_phone;
	private String email;
	/**
	 * longiLatitude is a single String, so its format is set wholly by whoever fills it, and
	 * nothing here checks it.
	 */
	private String longiLatitude;
	private String name;
	private String password;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLongiLatitude() {
		return longiLatitude;
	}

	public void setLongiLatitude(String longiLatitude) {
		this.longiLatitude = longiLatitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
