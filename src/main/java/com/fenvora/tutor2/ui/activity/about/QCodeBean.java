/*
 * Plain holder for an invitation QR code: client type and id as ints, and the image path as a
 * String, each with a getter and setter.
 */
package com.fenvora.tutor2.ui.activity.about;

/**
 * 邀请页二维码：客户端类型、id、图片路径
 */
public class QCodeBean {
	private int clientType;
	private int id;
	private String path;

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
