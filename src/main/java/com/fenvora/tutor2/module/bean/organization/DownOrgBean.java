/*
 * Holds one entry with an int id, an int level and eight Strings, through accessors that store and
 * return values unchanged. DownOrgCerHotBean repeats nine of these fields, all but name, and adds
 * more, but nothing converts one into the other.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgBean {
	private int id;
	/**
	 * level is an int with no range check; unset it reads 0.
	 */
	private int level;
	private String contact;
	private String contact_phone;
	private String email;
	private String feature;
	private String info;
	private String logo;
	private String name;
	/**
	 * nickname is spelt with a lower-case n here, matching DownOrgCerHotBean but not the nickName
	 * of DownMyOrgBean.
	 */
	private String nickname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
