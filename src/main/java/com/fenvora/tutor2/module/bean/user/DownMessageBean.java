/*
 * Holds one message's title, content and time as plain strings, and each accessor passes its value
 * through unchanged.
 */
package com.fenvora.tutor2.module.bean.user;

import java.io.Serializable;

/**
 * 消息
 */
public class DownMessageBean implements Serializable {

	/**
	 * Fixed at 1, so adding fields does not by itself change the stream version used by Java
	 * serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String content;
	private String time;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
