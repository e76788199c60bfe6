/*
 * Holds one school entry as id, name, content and img, each with a plain getter and setter. It is
 * the element type of DownSchoolAllBean's list, and id defaults to 0 when unset.
 */
package com.fenvora.tutor2.module.bean.school;

/**
 * 学校
 */
public class SchoolBean {

	private int id;
	private String name;
	private String content;
	private String img;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
