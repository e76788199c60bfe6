/*
 * Carries the organisation profile returned at login, as string fields plus one int id, on top of
 * DownBaseBean. The accessors store and return values unchanged, with no validation, so any string
 * that is never set stays null.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 机构登录返回
 */
public class DownOrgLoginBean extends DownBaseBean {

	private String address;
	private String addtime;
	private String email;
	private String info;
	private String name;
	private String nickname;
	private String tel;
	/**
	 * A primitive int, so an id that is never set reads as 0 rather than null.
	 */
	private int id;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
