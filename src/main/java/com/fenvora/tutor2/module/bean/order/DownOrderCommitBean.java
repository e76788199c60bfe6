/*
 * Holds one order as seven ints, a double, eight Strings, a List of DownOrderSubject and an
 * OrderSuspend, on top of DownBaseBean. Every accessor stores or returns its value as is, with no
 * checks, and no field is derived from another. DownListBean repeats six of these fields under the
 * same names and types, so a change to one of them here may need the same change there.
 */
package com.fenvora.tutor2.module.bean.order;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

/**
 * 订单详情（提交订单、订单详情的返回），在订单各页面间用 Intent 传递
 */
public class DownOrderCommitBean extends DownBaseBean {
	private int id;
	private int bookNum;
	/**
	 * orderState is an int and showOrderState is a String; they are set separately, and nothing
	 * keeps them in step.
	 */
	private int orderState;
	private int orderType;
	/**
	 * preUserId and userId are two separate ints; both read 0 when not set, so 0 cannot be told
	 * apart from a real id of 0.
	 */
	private int preUserId;
	private int userId;
	/**
	 * price is an int while totalMoney is a double, and totalMoney is not computed from price and
	 * bookNum here. For example, price 100 with bookNum 3 leaves totalMoney at whatever was set,
	 * or 0.0 if nothing was.
	 */
	private int price;
	/**
	 * As a double, totalMoney can carry binary rounding, so 0.1 plus 0.2 does not equal 0.3
	 * exactly; compare and format it with that in mind.
	 */
	private double totalMoney;
	private String firstTime;
	private String orderNumber;
	private String patriarchName;
	private String patriarchPhone;
	private String showOrderState;
	private String teacherName;
	private String teacherPhone;
	private String type;
	private List<DownOrderSubject> subjects;
	/**
	 * orderSuspend stays null unless set, so callers should test it before use.
	 */
	private OrderSuspend orderSuspend;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBookNum() {
		return bookNum;
	}

	public void setBookNum(int bookNum) {
		this.bookNum = bookNum;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getPreUserId() {
		return preUserId;
	}

	public void setPreUserId(int preUserId) {
		this.preUserId = preUserId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPatriarchName() {
		return patriarchName;
	}

	public void setPatriarchName(String patriarchName) {
		this.patriarchName = patriarchName;
	}

	public String getPatriarchPhone() {
		return patriarchPhone;
	}

	public void setPatriarchPhone(String patriarchPhone) {
		this.patriarchPhone = patriarchPhone;
	}

	public String getShowOrderState() {
		return showOrderState;
	}

	public void setShowOrderState(String showOrderState) {
		this.showOrderState = showOrderState;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherPhone() {
		return teacherPhone;
	}

	public void setTeacherPhone(String teacherPhone) {
		this.teacherPhone = teacherPhone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<DownOrderSubject> getSubjects() {
		return subjects;
	}

	/**
	 * The List reference is stored as given, not copied, and it may be null.
	 */
	public void setSubjects(List<DownOrderSubject> subjects) {
		this.subjects = subjects;
	}

	public OrderSuspend getOrderSuspend() {
		return orderSuspend;
	}

	public void setOrderSuspend(OrderSuspend orderSuspend) {
		this.orderSuspend = orderSuspend;
	}
}
