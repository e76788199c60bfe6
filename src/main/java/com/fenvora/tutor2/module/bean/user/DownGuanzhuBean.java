/*
 * Holds one entry with the int ids demInfoId, favoriteId and userId, a roletype, a price and three
 * text fields, each with plain accessors. It does not extend DownBaseBean, so it carries no status
 * fields.
 */
package com.fenvora.tutor2.module.bean.user;

/**
 * 我的关注
 */
public class DownGuanzhuBean {

	/**
	 * The ids default to 0 when unset, so a 0 cannot be told from a missing id.
	 */
	private int demInfoId;
	private int favoriteId;
	/**
	 * roletype and subjectnames are all lowercase, unlike roleType and subjectNames in
	 * DownPublishInfoBean, so a name-based mapper treats them as different keys.
	 */
	private int roletype;
	private int userId;
	/**
	 * price is a double; round it before display.
	 */
	private double price;
	private String subjectnames;
	private String username;
	private String userPic;

	public int getDemInfoId() {
		return demInfoId;
	}

	public void setDemInfoId(int demInfoId) {
		this.demInfoId = demInfoId;
	}

	public int getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}

	public int getRoletype() {
		return roletype;
	}

	public void setRoletype(int roletype) {
		this.roletype = roletype;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSubjectnames() {
		return subjectnames;
	}

	public void setSubjectnames(String subjectnames) {
		this.subjectnames = subjectnames;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
}
