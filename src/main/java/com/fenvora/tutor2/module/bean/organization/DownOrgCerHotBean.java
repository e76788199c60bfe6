/*
 * Holds one entry with twelve Strings and four ints, all passed through plain accessors with no
 * checks. The Strings are declared first and the ints last, and that order has no effect on
 * behaviour.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgCerHotBean {
	private String address;
	private String addtime;
	/**
	 * business_pic and schoollicense_pic are plain Strings, and the bean does not load or validate
	 * what they hold.
	 */
	private String business_pic;
	private String contact;
	private String contact_phone;
	private String email;
	private String feature;
	private String info;
	private String logo;
	/**
	 * longiLatitude is one String, not two numbers, so any parsing into coordinates must be done
	 * by its reader; nothing here checks its format.
	 */
	private String longiLatitude;
	private String nickname;
	private String schoollicense_pic;
	/**
	 * groom is an int with no range check and reads 0 when unset.
	 */
	private int groom;
	private int id;
	private int level;
	/**
	 * type is an int here, matching DownSuggestJigouBean, while DownSuggestActivityBean,
	 * DownHuodongBean and DownOrgKeySearchBean keep type as a String.
	 */
	private int type;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getBusiness_pic() {
		return business_pic;
	}

	public void setBusiness_pic(String business_pic) {
		this.business_pic = business_pic;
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

	public String getLongiLatitude() {
		return longiLatitude;
	}

	public void setLongiLatitude(String longiLatitude) {
		this.longiLatitude = longiLatitude;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSchoollicense_pic() {
		return schoollicense_pic;
	}

	public void setSchoollicense_pic(String schoollicense_pic) {
		this.schoollicense_pic = schoollicense_pic;
	}

	public int getGroom() {
		return groom;
	}

	public void setGroom(int groom) {
		this.groom = groom;
	}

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
