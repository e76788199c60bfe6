/*
 * Lookup tables that turn order status code strings into display labels, with one map for the
 * parent side and one for the teacher side, plus labels for order actions. Both maps are public
 * mutable HashMaps filled by static initializers when the class loads, and get returns null for a
 * code not listed. The same code can read differently per side: "13" shows as awaiting payment to
 * parents but as payment reminded to teachers.
 */
package com.fenvora.tutor2.commom;

import java.util.HashMap;
import java.util.Map;

public class OrderStatue {
	public static Map<String, String> parentsStatusMap = new HashMap<String, String>();
	// 对于家长订单状态描述,老师订单状态描述
	static {
		parentsStatusMap.put("11", "待付款");
		parentsStatusMap.put("22", "已关闭");
		parentsStatusMap.put("33", "已付款");
		parentsStatusMap.put("13", "待付款");
		parentsStatusMap.put("34", "已付款");
		parentsStatusMap.put("46", "正在终止");
		parentsStatusMap.put("55", "终止确认");
		parentsStatusMap.put("67", "正在申诉");
		parentsStatusMap.put("79", "完成待评价");
		parentsStatusMap.put("710", "完成待评价");
		parentsStatusMap.put("89", "完成已评价");
		parentsStatusMap.put("810", "完成已评价");
		parentsStatusMap.put("38", "已付款状态");
	}

	/**
	 * Holds the same 13 keys as parentsStatusMap.
	 */
	public static Map<String, String> teacherStatusMap = new HashMap<String, String>();
	static {
		teacherStatusMap.put("11", "已预定");
		teacherStatusMap.put("22", "已关闭");
		teacherStatusMap.put("33", "已付款");
		teacherStatusMap.put("13", "已提醒付款");
		teacherStatusMap.put("34", "已付款");
		teacherStatusMap.put("46", "终止待确定");
		teacherStatusMap.put("55", "正在终止");
		teacherStatusMap.put("67", "正在申诉");
		teacherStatusMap.put("79", "完成待评语");
		teacherStatusMap.put("710", "完成已评语");
		teacherStatusMap.put("89", "完成待评语");
		teacherStatusMap.put("810", "完成已评语");
		teacherStatusMap.put("38", "已催款");
	}

	// 订单操作
	public static String TYPE1 = "取消订单";
	public static String TYPE2 = "提醒付款";
	public static String TYPE3 = "终止订单";
	public static String TYPE4 = "催款";
	public static String TYPE5 = "不同意，申诉";
	public static String TYPE6 = "同意";
	public static String TYPE7 = "写评语";
	public static String TYPE8 = "续订";
	public static String TYPE9 = "去支付";
	public static String TYPE10 = "评价";
	public static String TYPE11 = "付款";
}
