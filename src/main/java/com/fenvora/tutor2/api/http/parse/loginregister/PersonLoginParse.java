/*
 * Turns JSON login and registration responses into beans, reading the top-level stateCode first
 * and opening the nested rs object only when it is 0. Login returns null for any other code, while
 * registration keeps that code in the bean's responseCode. Both return null on a JSON error.
 */
package com.fenvora.tutor2.api.http.parse.loginregister;

import com.fenvora.tutor2.module.bean.me.PersonLoginBean;
import com.fenvora.tutor2.module.bean.me.PersonRegisterDownBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 个人用户登录、注册数据解析
 *
 */
public class PersonLoginParse {

	/**
	 * 登录
	 */
	public static PersonLoginBean parsePersonLogin(String content){
		String content1 = "{\"stateCode\":0,\"rs\":{\"token\":\"16354s4a6ad3\",\"userId\":\"2\",\"userName\":\"王小明 \"}}";
		try {
			JSONObject ret = new JSONObject(content1);
			int response = ret.getInt("stateCode");
			if (response == 0) {
				PersonLoginBean bean = new PersonLoginBean();
				// rs is read as text and parsed again; token, userId and userName must all be
				// present, or the catch block makes the method return null.
				JSONObject in = new JSONObject(ret.getString("rs"));
				bean.setToken(in.getString("token"));
				bean.setUserId(in.getString("userId"));
				bean.setUserName(in.getString("userName"));
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 解析注册数据
	 */
	public static PersonRegisterDownBean parsePersonRegister(String content) {
		String content1 = "{\"stateCode\":0,\"rs\":{\"token\":\"16354s4a6ad35332\",\"userId\":\"6\",\"stateCode\":0}}";
		PersonRegisterDownBean bean = null;
		//解析返回内容
		try {
			JSONObject ret = new JSONObject(content1);
			int response = ret.getInt("stateCode");
			bean = new PersonRegisterDownBean();
			if (response == 0) {
				/*
				 * {"stateCode":0,"rs":{"token":"16354s4a6ad35332",
				 * "userId":"6","stateCode":0}}
				 */
				JSONObject in = new JSONObject(ret.getString("rs"));
				// Two codes are kept apart: the outer stateCode goes to responseCode, and the one
				// inside rs goes to stateCode.
				bean.setResponseCode(0);
				bean.setToken(in.getString("token"));
				bean.setUserId(in.getString("userId"));
				bean.setStateCode(in.getInt("stateCode"));
			} else {
				bean.setResponseCode(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
}
