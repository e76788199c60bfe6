/*
 * Turns order JSON responses into beans: a committed order with its subjects and optional refund
 * request, a list of orders with their subject names, and a list of course-withdrawal reasons.
 * Each method builds its bean before parsing and returns it even on failure, signalling a JSON
 * error with stateCode 999. Fields are read strictly with getInt and getString, so one missing or
 * mistyped required key sends the whole parse to the catch block. In this file only the suspend
 * block and its keys are treated as optional.
 */
package com.fenvora.tutor2.api.http.parse.order;

import com.fenvora.tutor2.module.bean.order.DownListAllBean;
import com.fenvora.tutor2.module.bean.order.DownListBean;
import com.fenvora.tutor2.module.bean.order.DownOrderCommitBean;
import com.fenvora.tutor2.module.bean.order.DownOrderSubject;
import com.fenvora.tutor2.module.bean.order.DownSuspendReasonList;
import com.fenvora.tutor2.module.bean.order.OrderSuspend;
import com.fenvora.tutor2.module.bean.order.SuspendReason;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单接收数据解析
 *
 */
public class OrderParse {
	
	/**
	 * 提交订单数据解析
	 */
	public static DownOrderCommitBean parseOrderCommit(String content){
		DownOrderCommitBean bean = new DownOrderCommitBean();
		try {
			JSONObject json = new JSONObject(content);
			int code = json.getInt("stateCode");
			// The server code is stored first; if a later required field fails, the catch replaces
			// it with 999 and the bean keeps whatever fields were set before the failure.
			bean.setStateCode(code);
			if(code == 0){
				bean.setFirstTime(json.getString("firstTime"));
				bean.setOrderState(json.getInt("orderState"));
				bean.setOrderType(json.getInt("orderType"));
				bean.setPatriarchName(json.getString("patriarchName"));
				bean.setPatriarchPhone(json.getString("patriarchPhone"));
				bean.setPreUserId(json.getInt("preUserId"));
				bean.setShowOrderState(json.getString("showOrderState"));
				bean.setType(json.getString("type"));
				bean.setOrderNumber(json.getString("orderNumber"));
				bean.setBookNum(json.getInt("bookNum"));
				bean.setPrice(json.getInt("price"));
				bean.setId(json.getInt("id"));
				// subject is read as text and reparsed into an array, and each element must carry
				// all eight subject keys.
				JSONArray subsArr = new JSONArray(json.getString("subject"));
				List<DownOrderSubject> subList = new ArrayList<>();
				for(int i=0;i<subsArr.length();i++){
					DownOrderSubject sub = new DownOrderSubject();
					JSONObject tmp = subsArr.getJSONObject(i);
					sub.setCategory_id(tmp.getInt("category_id"));
					sub.setCourseId(tmp.getInt("courseId"));
					sub.setCreateTime(tmp.getString("createTime"));
					sub.setHasChild(tmp.getInt("hasChild"));
					sub.setId(tmp.getInt("id"));
					sub.setName(tmp.getString("name"));
					sub.setRemark(tmp.getString("remark"));
					sub.setState(tmp.getInt("state"));
					subList.add(sub);
				}
				bean.setSubjects(subList);
				bean.setTeacherName(json.getString("teacherName"));
				bean.setTeacherPhone(json.getString("teacherPhone"));
				bean.setTotalMoney(json.getDouble("totalMoney"));
				bean.setUserId(json.getInt("userId"));
				OrderSuspend suspendReason = null;
				// 寻找退款申请资料
				if (!json.isNull("suspend") && !json.getString("suspend").equals("")) {
					suspendReason = new OrderSuspend();
					JSONObject suspendObj = new JSONObject(json.getString("suspend"));
					if (!suspendObj.isNull("reason")) {
						suspendReason.setReason(suspendObj.getString("reason"));
					}
					if (!suspendObj.isNull("role")) {
						suspendReason.setRole(suspendObj.getInt("role"));
					}
					if (!suspendObj.isNull("userId")) {
						// userId, orderId and id arrive as numbers and are converted to text by
						// string concatenation, so 42 is stored as "42".
						suspendReason.setUserId(suspendObj.getInt("userId") + "");
					}
					if (!suspendObj.isNull("applyTime")) {
						suspendReason.setApplyTime(suspendObj.getString("applyTime"));
					}
					// The response key appluNo fills the applyNo field.
					if (!suspendObj.isNull("appluNo")) {
						suspendReason.setApplyNo(suspendObj.getString("appluNo"));
					}
					if (!suspendObj.isNull("orderTotalMoney")) {
						suspendReason
								.setOrderTotalMoney(suspendObj.getDouble("orderTotalMoney"));
					}
					if (!suspendObj.isNull("moreReason")) {
						suspendReason.setMoreReason(suspendObj
								.getString("moreReason"));
					}
					if (!suspendObj.isNull("isAgree")) {
						suspendReason.setIsAgree(suspendObj
								.getInt("isAgree"));
					}
					if (!suspendObj.isNull("isConfirm")) {
						suspendReason.setIsConfirm(suspendObj
								.getInt("isConfirm"));
					}
					if (!suspendObj.isNull("orderId")) {
						suspendReason.setOrderId(suspendObj
								.getInt("orderId") + "");
					}
					if (!suspendObj.isNull("payMoney")) {
						suspendReason.setPayMoney(suspendObj
								.getDouble("payMoney"));
					}
					if (!suspendObj.isNull("applyExitMoney")) {
						suspendReason.setApplyExitMoney(suspendObj
								.getDouble("applyExitMoney"));
					}
					if (!suspendObj.isNull("reasonId")) {
						suspendReason.setReasonId(suspendObj
								.getInt("reasonId"));
					}
					if (!suspendObj.isNull("id")) {
						suspendReason.setId(suspendObj
								.getInt("id") + "");
					}
				}
				bean.setOrderSuspend(suspendReason);
			}else {
				// A nonzero code requires errorMsg; if it is missing, the catch replaces the code
				// with 999.
				bean.setErrorMsg(json.getString("errorMsg"));
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			// Every parse failure gets the same user-facing message, whether the bad field was in
			// the order, a subject or the suspend block.
			bean.setErrorMsg("提交订单失败,请确认所有信息无误");
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 待..订单
	 */
	public static DownListAllBean parseList(String content){
		DownListAllBean bean = new DownListAllBean();
		try {
			JSONObject json = new JSONObject(content);
			// This parser reads no stateCode from the response. The list key must exist, and each
			// item needs firstTime, id, orderNumber, type, showOrderState and subject.
			JSONArray ja = new JSONArray(json.getString("list"));
			List<DownListBean> datas = new ArrayList<>();
			for(int i=0;i<ja.length();i++){
				JSONObject tmp = ja.getJSONObject(i);
				DownListBean data = new DownListBean();
				data.setFirstTime(tmp.getString("firstTime"));
				data.setId(tmp.getInt("id"));
				data.setOrderNumber(tmp.getString("orderNumber"));
				data.setType(tmp.getString("type"));
				data.setShowOrderState(tmp.getString("showOrderState"));
				JSONArray subArr = new JSONArray(tmp.getString("subject"));
				List<DownOrderSubject> subs = new ArrayList<>();
				// Subject names are joined with a space and the trailing space is trimmed, so
				// names A and B give "A B"; only name is copied into each DownOrderSubject.
				StringBuffer stringBuString = new StringBuffer();
				for(int j=0;j<subArr.length();j++){
					DownOrderSubject sub = new DownOrderSubject();
					JSONObject tmp2 = subArr.getJSONObject(j);
					sub.setName(tmp2.getString("name"));
					stringBuString.append(tmp2.getString("name")+" ");
					subs.add(sub);
				}
				data.setSubsStr(stringBuString.toString().trim());
				data.setSubjects(subs);
				datas.add(data);
				bean.setLists(datas);
				bean.setStateCode(0);
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}
	
  /**
   * 解析退课原因
   */
  public static DownSuspendReasonList parseSupendReason(String content){
	  DownSuspendReasonList bean = new DownSuspendReasonList();
	  try {
		JSONObject json = new JSONObject(content);
		int code = json.getInt("stateCode");
		bean.setStateCode(code);
		if(code == 0){
			JSONArray ja = new JSONArray(json.getString("list"));
			List<SuspendReason> list = new ArrayList<>();
			for(int i=0;i<ja.length();i++){
				SuspendReason data = new SuspendReason();
				// Each element needs an integer id and a reason string.
				data.setId(ja.getJSONObject(i).getInt("id"));
				data.setReason(ja.getJSONObject(i).getString("reason"));
				list.add(data);
			}
			bean.setDatas(list);
		}else{
			// Any nonzero server code is collapsed to 999, the same value a parse failure
			// produces, so the server's own code is not kept.
			bean.setStateCode(999);
		}
	} catch (JSONException e) {
		bean.setStateCode(999);
		e.printStackTrace();
	}
	  return bean;
  }
}
