/*
 * Registration result on top of DownBaseBean: a token, an int user id, a nickname and a phone
 * number. Each is stored and returned unchanged.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 注册返回
 */
public class DownRegisterBean extends DownBaseBean {

	private String token;
	/**
	 * A primitive int, so a user id that is never set is 0, not -1 or null.
	 */
	private int userId;
	private String nickName;
	private String tel;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
