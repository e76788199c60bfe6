/*
 * Pairs an int id with a reason String through accessors that pass values through unchanged.
 */
package com.fenvora.tutor2.module.bean.order;

public class SuspendReason {
	private int id;
	private String reason;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
