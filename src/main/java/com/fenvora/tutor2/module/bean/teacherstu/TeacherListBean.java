/*
 * Holds one entry of a teacher listing as a Serializable value: id, nickName, title, avatar, km1
 * and km2 as text, plus the ints distance, fee and isPrivate and a lat/lon position. Every field
 * has a plain getter and setter.
 */
package com.fenvora.tutor2.module.bean.teacherstu;

import java.io.Serializable;

public class TeacherListBean implements Serializable {
	/**
	 * serialVersionUID stays at 1L, so serialized forms remain readable after fields are added or
	 * removed, but changing a field's type breaks reading them.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id is a String here, unlike the int ids of most other beans in this package set.
	 */
	private String id;
	private String nickName;
	private String title;
	private String avatar;
	private String km1;
	private String km2;
	/**
	 * distance and fee are ints, so whoever sets them must round or truncate any fraction first.
	 * lat and lon default to 0.0 when unset.
	 */
	private int distance;
	private int fee;
	/**
	 * isPrivate is an int rather than a boolean, so it is read with getIsPrivate, and no allowed
	 * values are enforced.
	 */
	private int isPrivate;
	private double lat;
	private double lon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getKm1() {
		return km1;
	}

	public void setKm1(String km1) {
		this.km1 = km1;
	}

	public String getKm2() {
		return km2;
	}

	public void setKm2(String km2) {
		this.km2 = km2;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public int getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(int isPrivate) {
		this.isPrivate = isPrivate;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
