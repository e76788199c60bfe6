/*
 * Adds one int id and nine Strings to DownBaseBean, with plain accessors. Compared with
 * DownOrgBean, it has address but no level, and it spells nickName with a capital N, so the getter
 * is getNickName here and getNickname there.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownMyOrgBean extends DownBaseBean {
	private int id;
	private String address;
	/**
	 * contact and contact_phone are separate Strings with no format check; a phone value is stored
	 * exactly as given.
	 */
	private String contact;
	private String contact_phone;
	private String email;
	private String feature;
	private String intro;
	/**
	 * logo is kept as a String and is null if never set, so code that shows it must handle null.
	 */
	private String logo;
	private String name;
	private String nickName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
