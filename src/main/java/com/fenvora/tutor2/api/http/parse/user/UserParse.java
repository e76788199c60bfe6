/*
 * Turns user-account responses into beans for registration, login, the personal-page summary, the
 * full profile and the followed-demand list. parseRegister, parseLogin and parseIndexMe share one
 * pattern: read stateCode, fill fields only when it is 0, otherwise copy errorMsg, and map
 * failures to 999. parseMeInfo and parseGuanzhu read no stateCode. They set 0 themselves after
 * every required key has parsed.
 */
package com.fenvora.tutor2.api.http.parse.user;

import com.fenvora.tutor2.module.bean.user.DownGuanzhuBean;
import com.fenvora.tutor2.module.bean.user.DownIndexMeBean;
import com.fenvora.tutor2.module.bean.user.DownInfoBean;
import com.fenvora.tutor2.module.bean.user.DownLoginBean;
import com.fenvora.tutor2.module.bean.user.DownMyGuanzhuList;
import com.fenvora.tutor2.module.bean.user.DownRegisterBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息的解析
 */
public class UserParse {
	/**
	 * 注册
	 */
	public static DownRegisterBean parseRegister(String content) {
		DownRegisterBean bean = new DownRegisterBean();
		try {
			JSONObject outer2 = new JSONObject(content);
			int code = outer2.getInt("stateCode");
			bean.setStateCode(code);
			if (code == 0) {
				// token and userId are required on success. If either is missing, the code becomes
				// 999 and errorMsg stays unset.
				bean.setToken(outer2.getString("token"));
				bean.setUserId(outer2.getInt("userId"));

			} else {
				bean.setErrorMsg(outer2.getString("errorMsg"));
			}
		} catch (Exception e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}

		return bean;
	}

	public static DownLoginBean parseLogin(String content) {
		DownLoginBean bean = new DownLoginBean();
		try {
			JSONObject jout2 = new JSONObject(content);
			int code = jout2.getInt("stateCode");
			bean.setStateCode(code);
			if (code == 0) {
				// hasDemTeaInfo, ifComplete, token, userId and userName are required; the
				// remaining keys below are optional.
				bean.setHasDemTeaInfo(jout2.getInt("hasDemTeaInfo"));
				bean.setIfComplete(jout2.getInt("ifComplete"));
				// An empty isValidate string is treated like a missing one and gives 0.
				if(!jout2.isNull("isValidate") && !jout2.getString("isValidate").equals("")){
					bean.setIsValidate(jout2.getInt("isValidate"));
				}else{
					bean.setIsValidate(0);
				}
				
				bean.setToken(jout2.getString("token"));
				bean.setUserId(jout2.getInt("userId"));
				bean.setUserName(jout2.getString("userName"));
				// userSource is set only when it is present and not the literal "null"; otherwise
				// the bean keeps its default.
				if(!jout2.isNull("userSource")){
					if(!jout2.getString("userSource").equals("null"))
						bean.setUserSource(jout2.getInt("userSource"));
				}				
				if(!jout2.isNull("isShowTiops")){
					bean.setShowTiops(jout2.getBoolean("isShowTiops"));
				}else{
					bean.setShowTiops(false);
				}
				// type is parsed from its string form, so "2" gives 2 and "" gives 0. A value such
				// as "2.5" makes parseInt throw, and the Exception handler then sets 999.
				if(!jout2.isNull("type")){
					if(jout2.getString("type").equals("")){
						bean.setType(0);
					}else{
						bean.setType(Integer.parseInt(jout2.getString("type")));
					}
				}else{
					bean.setType(0);
				}				
			} else {
				bean.setErrorMsg(jout2.getString("errorMsg"));
			}
		} catch (Exception e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}

	public static DownIndexMeBean parseIndexMe(String content) {
		DownIndexMeBean bean = new DownIndexMeBean();
		try {
			JSONObject jout = new JSONObject(content);
			int code = jout.getInt("stateCode");
			bean.setStateCode(code);
			if (code == 0) {
				// Every summary key is optional, and each defaults to 0 or "".
				if(!jout.isNull("community"))
					bean.setCommuniity(jout.getInt("community"));
				else bean.setCommuniity(0);
				if(!jout.isNull("mobilePhone"))
					bean.setMobilePhone(jout.getString("mobilePhone"));
				else bean.setMobilePhone("");
				if(!jout.isNull("priMsgUnreadNum"))
					bean.setPriMsgUnreadNum(jout.getInt("priMsgUnreadNum"));
				else bean.setPriMsgUnreadNum(0);
				if(!jout.isNull("sumUnread"))
					bean.setSumUnread(jout.getInt("sumUnread"));
				else bean.setSumUnread(0);
				if(!jout.isNull("headPic"))
					bean.setHeadPic(jout.getString("headPic"));
				else bean.setHeadPic("");
				
				if(!jout.isNull("userName"))
					bean.setUserName(jout.getString("userName"));
				else bean.setUserName("");
			} else {
				bean.setErrorMsg(jout.getString("errorMsg"));
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}

		return bean;
	}
	
	/**
	 * 解析用户信息
	 */
	public static DownInfoBean parseMeInfo(String content) {
		// json is declared outside the try so that the catch block can still read errorMsg from a
		// partially used object.
		DownInfoBean bean = new DownInfoBean();
		JSONObject json = null;
		try {
			json = new JSONObject(content);
			
			if (!json.isNull("address"))
				bean.setAddress(json.getString("address"));
			else
				bean.setAddress("");
			if (!json.isNull("degreeId"))
				bean.setDegreeId(json.getInt("degreeId"));
			else
				bean.setDegreeId(0);

			// The text fields degreeName, email, major, hometown and schoolInfo default to "未填写".
			// The others default to "" or 0.
			if (!json.isNull("degreeName"))
				bean.setDegreeName(json.getString("degreeName"));
			else
				bean.setDegreeName("未填写");
			if (!json.isNull("email"))
				bean.setEmail(json.getString("email"));
			else
				bean.setEmail("未填写");
			if (!json.isNull("headPic"))
				bean.setHeadPix(json.getString("headPic"));
			else
				bean.setHeadPix("");
			
			if(!json.isNull("ifComplete")){
				bean.setIfComplete(json.getInt("ifComplete"));
			}else{
				bean.setIfComplete(0);
			}			
			
			// isValidate, mobilePhone, sex and userId are required, and a missing one sends
			// control to the catch.
			bean.setIsValidate(json.getInt("isValidate"));


			// latitude and longitude are kept as strings here, not parsed as numbers.
			if (!json.isNull("latitude"))
				bean.setLatitude(json.getString("latitude"));
			else
				bean.setLatitude("");
			if (!json.isNull("major"))
				bean.setMajor(json.getString("major"));
			else
				bean.setMajor("未填写");
			if (!json.isNull("longitude"))
				bean.setLongitude(json.getString("longitude"));
			else
				bean.setLongitude("");
			// A null, empty or literal "null" hometown all end as the same placeholder text.
			boolean isHometownNull = json.isNull("hometown");
			if(!isHometownNull){
				if(!json.getString("hometown").equals("") && !json.getString("hometown").equals("null")){
					bean.setHometown(json.getString("hometown"));
				}else{
					bean.setHometown("未填写");
				}
			}else{
				bean.setHometown("未填写");
			}	
			
			bean.setMobilePhone(json.getString("mobilePhone"));
			

			if (!json.isNull("schoolInfo"))
				bean.setSchoolInfo(json.getString("schoolInfo"));
			else
				bean.setSchoolInfo("未填写");
			bean.setSex(json.getInt("sex"));
			bean.setUserId(json.getInt("userId"));

			if (!json.isNull("userName"))
				bean.setUserName(json.getString("userName"));
			else
				bean.setUserName("");

			// showPIC follows the same guard as the teacher picture list, and every element must
			// carry path.
			if(!json.isNull("showPIC") && !json.getString("showPIC").equals("") && !json.getString("showPIC").equals("null")){
				JSONArray jas = new JSONArray(json.getString("showPIC"));
				String[] paths = new String[jas.length()];
				for(int i=0; i<jas.length(); i++){
					JSONObject tmp = jas.getJSONObject(i);
					paths[i] = tmp.getString("path");
				}
				bean.setPaths(paths);
			}

			// stateCode 0 is set last, so it is reached only after every required read has
			// succeeded.
			bean.setStateCode(0);
		} catch (JSONException e) {
			e.printStackTrace();
			bean.setStateCode(999);
			// json stays null when the content itself is not valid JSON
			if(json != null && !json.isNull("errorMsg"))
				try {
					bean.setErrorMsg(json.getString("errorMsg"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
		}

		return bean;
	}
	
	/**
	 * The stateCode key is never consulted. success means only that list and every entry's keys
	 * were present.
	 */
	public static DownMyGuanzhuList parseGuanzhu(String content){
		DownMyGuanzhuList bean = new DownMyGuanzhuList();
		try {
			JSONObject json = new JSONObject(content);
			JSONArray jsonArray = new JSONArray(json.getString("list"));
			List<DownGuanzhuBean> beans = new ArrayList<DownGuanzhuBean>();
			for(int i=0; i<jsonArray.length(); i++){
				JSONObject tmp = jsonArray.getJSONObject(i);
				DownGuanzhuBean guanzhuBean = new DownGuanzhuBean();
				// All eight keys are required for each entry, so a single incomplete entry fails
				// the whole list.
				guanzhuBean.setDemInfoId(tmp.getInt("demInfoId"));
				guanzhuBean.setFavoriteId(tmp.getInt("favoriteId"));
				guanzhuBean.setPrice(tmp.getDouble("price"));
				guanzhuBean.setRoletype(tmp.getInt("roletype"));
				guanzhuBean.setSubjectnames(tmp.getString("subjectnames"));
				guanzhuBean.setUsername(tmp.getString("username"));
				guanzhuBean.setUserPic(tmp.getString("userPic"));
				guanzhuBean.setUserId(tmp.getInt("userId"));
				beans.add(guanzhuBean);
				// The same list is re-attached on every pass. For an empty array this line never
				// runs, and datas keeps the bean's default.
				bean.setDatas(beans);
			}
			bean.setStateCode(0);
		} catch (JSONException e) {
			bean.setStateCode(999);
			// A fixed message is used here because the server's errorMsg is never read in this
			// method.
			bean.setErrorMsg("数据请求错误");
			e.printStackTrace();
		}
		
		return bean;
	}
	public static void DownSavePic(String contents) {
	}

}
