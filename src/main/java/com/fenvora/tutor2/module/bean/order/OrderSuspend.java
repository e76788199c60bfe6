/*
 * Holds one order suspension request as a Serializable record, with ids as strings, money amounts
 * as doubles and flags as ints. The accessors only copy values in and out, so no rule ties
 * applyExitMoney to payMoney or orderTotalMoney, and no range check is made on isConfirm, isAgree
 * or role.
 */
package com.fenvora.tutor2.module.bean.order;

import java.io.Serializable;

/**
 * @ClassName: OrderSuspend
 * @packageName: com.fenvora.tutor2.module.bean.order
 * @Description: 订单暂停的信息
 */
public class OrderSuspend implements Serializable {
	/**
	 * Fixed version id; if it changes, instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String reason;
	/**
	 * id, userId and orderId are strings, so comparisons between them must use equals rather than
	 * ==.
	 */
	private String id;
	private String userId;
	private String orderId;
	private int isConfirm; // 订单是否已经退回
	private double payMoney; // 已支付的金额总数
	private String applyNo; // 申请人
	private String applyTime; // 申请时间
	private double applyExitMoney; // 申请退款的金额
	private double orderTotalMoney; // 订单课时对应的总价
	/**
	 * Numeric id kept separate from the free-text reason and moreReason strings.
	 */
	private int reasonId; // 退款的原因id
	private String moreReason; // 其它原因
	/**
	 * Plain int that reads 0 when never set.
	 */
	private int isAgree; // 是否同意暂停
	/**
	 * setRole accepts any int without checking it against the two values listed.
	 */
	private int role; // 角色标志 1:机构也就是管理员 2：老师

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(int isConfirm) {
		this.isConfirm = isConfirm;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public int getReasonId() {
		return reasonId;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public double getApplyExitMoney() {
		return applyExitMoney;
	}

	public void setApplyExitMoney(double applyExitMoney) {
		this.applyExitMoney = applyExitMoney;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public double getOrderTotalMoney() {
		return orderTotalMoney;
	}

	public void setOrderTotalMoney(double orderTotalMoney) {
		this.orderTotalMoney = orderTotalMoney;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getMoreReason() {
		return moreReason;
	}

	public void setMoreReason(String moreReason) {
		this.moreReason = moreReason;
	}

	public int getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(int isAgree) {
		this.isAgree = isAgree;
	}
}
