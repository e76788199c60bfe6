/*
 * Converts teacher/parent demand responses into beans. parseTeacherList builds one DownDemandInfo
 * per demInfoList entry. parseTeacherDetail assembles a DownTeacherDetailBean from top-level
 * counters, a nested demInfo object, an optional picture-path array and a nested user object. Both
 * read stateCode first, copy errorMsg when it is non-zero, and map a JSONException to 999.
 * Required keys throw when missing, while optional ones fall back to 0 or an empty string.
 */
package com.fenvora.tutor2.api.http.parse.teacher;

import com.fenvora.tutor2.module.bean.teacherstu.DownDemandInfo;
import com.fenvora.tutor2.module.bean.teacherstu.DownTeacherDetailBean;
import com.fenvora.tutor2.module.bean.teacherstu.DownTeacherListBean;
import com.fenvora.tutor2.module.bean.teacherstu.DownUserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师/家长 相关的解析数据类 
 */
public class TeacherParse {
	/**
	 * 解析教师列表数据
	 */
	public static DownTeacherListBean parseTeacherList(String content){
		DownTeacherListBean bean = new DownTeacherListBean();
		try {
			JSONObject json = new JSONObject(content);
			int code = json.getInt("stateCode");
			bean.setStateCode(code);
			if(code == 0){
				List<DownDemandInfo> demands = new ArrayList<DownDemandInfo>();
				// demInfoList is required when the code is 0. If it is missing, the catch sets 999
				// and no data list is attached.
				JSONArray demandArr = new JSONArray(json.getString("demInfoList"));
				for(int i=0; i<demandArr.length(); i++){
					DownDemandInfo tmp = new DownDemandInfo();
					JSONObject demandJob = demandArr.getJSONObject(i);
					// id, subjects, titleInfo, userId, price and longitude are required for each
					// entry. userHeaderPic, userName and latitude get "" or 0.0 defaults.
					tmp.setId(demandJob.getInt("id"));
					tmp.setSubjects(demandJob.getString("subjects"));
					tmp.setTitleInfo(demandJob.getString("titleInfo"));
					if(!demandJob.isNull("userHeaderPic"))
						tmp.setUserHeaderPic(demandJob.getString("userHeaderPic"));
					else tmp.setUserHeaderPic("");
					tmp.setUserId(demandJob.getString("userId"));
					tmp.setPrice(demandJob.getDouble("price"));
					if(!demandJob.isNull("userName")){
						tmp.setUserName(demandJob.getString("userName"));
					}else tmp.setUserName("");
					if(!demandJob.isNull("latitude")){
						tmp.setLatitude(demandJob.getDouble("latitude"));
					}else tmp.setLatitude(0.0);
					tmp.setLongitude(demandJob.getDouble("longitude"));
					// The distance is truncated toward zero into a whole-number string, so "3.8"
					// becomes "3". A null, empty or literal "null" value becomes "0".
					if(!demandJob.isNull("distance") && !demandJob.getString("distance").equals("") && !demandJob.getString("distance").equals("null")){
					   String dis = demandJob.getString("distance");
					   Double distance = Double.parseDouble(dis);
					   int distanceInt = distance.intValue();
					   tmp.setDistance(distanceInt+"");
					}else{
						tmp.setDistance("0");
					}
					
					demands.add(tmp);
				}
				bean.setDatas(demands);
			}else{
				// errorMsg is read unguarded here, so a non-zero response without it throws and
				// its code becomes 999.
				bean.setErrorMsg(json.getString("errorMsg"));
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		
		
		return bean;
	}
	
	/**
	 * Reads the detail response step by step in a fixed order. If a required key is missing part
	 * way, fields already set stay on the bean, but stateCode becomes 999.
	 */
	public static DownTeacherDetailBean parseTeacherDetail(String content){
		DownTeacherDetailBean bean = new DownTeacherDetailBean();
		try {
			JSONObject json = new JSONObject(content);
			int code = json.getInt("stateCode");
			bean.setStateCode(code);
			if(code == 0){
				if(!json.isNull("commentCounts")){
					bean.setCommentCounts(json.getInt("commentCounts"));
				}else bean.setCommentCounts(0);
				
				if(!json.isNull("ifReconmended")){
					bean.setIfReconmended(json.getInt("ifReconmended"));
				}else{
					bean.setIfReconmended(0);
				}
				
				if(!json.isNull("userHeadPic")){
					bean.setUserHeadPic(json.getString("userHeadPic"));
				}else{
					bean.setUserHeadPic("");
				}
				
				if(!json.isNull("courseTimeList")){
				   bean.setCourseTimeList(json.getString("courseTimeList"));
				}else{
					bean.setCourseTimeList("");
				}
				
				// demInfo is parsed from its string form. id, price, subjects, subjectsStr,
				// titleInfo, userId and updateTime are required; remark, teachingModel and
				// introduce get defaults.
				JSONObject jDemand = new JSONObject(json.getString("demInfo"));
				DownDemandInfo demand = new DownDemandInfo();
				demand.setId(jDemand.getInt("id"));
				demand.setPrice(jDemand.getDouble("price"));
				demand.setSubjects(jDemand.getString("subjects"));
				demand.setSubjectsStr(jDemand.getString("subjectsStr"));
				demand.setTitleInfo(jDemand.getString("titleInfo"));
				if(!jDemand.isNull("remark")){
					demand.setRemark(jDemand.getString("remark"));
				}else demand.setRemark("");
				
				demand.setUserId(jDemand.getString("userId"));
				if(!jDemand.isNull("teachingModel")){
					demand.setTeachingModel(jDemand.getInt("teachingModel"));
				}else{
					demand.setTeachingModel(0);
				}
				
				if(!jDemand.isNull("introduce")){
					demand.setIntroduce(jDemand.getString("introduce"));
				}else demand.setIntroduce("");
				
				// The picture list is read only when it is non-null, non-empty and not the literal
				// "null"; otherwise picPaths stays unset. Every element must be an object holding
				// path, or the whole parse ends as 999.
				if(!json.isNull("userShowPicList")  && !json.getString("userShowPicList").equals("") && !json.getString("userShowPicList").equals("null")){
					JSONArray jas = new JSONArray(json.getString("userShowPicList"));
					String[] paths = new String[jas.length()];
					for(int i=0; i<jas.length(); i++){
						JSONObject tmp = jas.getJSONObject(i);
						paths[i] = tmp.getString("path");
					}
					bean.setPicPaths(paths);
				}
				
				// updateTime is read after the picture list, so demandInfo is attached only once
				// both have succeeded.
				demand.setUpdateTime(jDemand.getString("updateTime"));
				bean.setDemandInfo(demand);
				
				// ifCollected is required. The user object is parsed after demandInfo is already
				// attached.
				bean.setIfCollected(json.getInt("ifCollected"));
				
				DownUserBean user = new DownUserBean();
				JSONObject userObj = new JSONObject(json.getString("user"));
				user.setId(userObj.getInt("id"));
				if(!userObj.isNull("isValidate")){
					user.setIsValidate(userObj.getInt("isValidate"));
				}else user.setIsValidate(0);
				
				// An empty sex string counts as missing and yields 0.
				if(!userObj.isNull("sex") && !userObj.getString("sex").equals("")){
					user.setSex(userObj.getInt("sex"));
				}else user.setSex(0);
				
				if(!userObj.isNull("mobilePhone")){
					user.setMobilePhone(userObj.getString("mobilePhone"));
				}else user.setMobilePhone("");
				
				// An empty degreeId also counts as missing, but the fallback here is 2 rather than
				// 0.
				if(!userObj.isNull("degreeId") && !userObj.getString("degreeId").equals("")){
					user.setDegreeId(userObj.getInt("degreeId"));
				}else user.setDegreeId(2);
				if(!userObj.isNull("schoolInfo")){
					user.setSchoolInfo(userObj.getString("schoolInfo"));
				}else user.setSchoolInfo("");
				
				if(!userObj.isNull("updateTime")){
					user.setUpdateTime(userObj.getString("updateTime"));
				}else user.setUpdateTime("");
				
				if(!userObj.isNull("userName")){
					user.setUserName(userObj.getString("userName"));
				}else user.setUserName("");
				
				bean.setUserInfo(user);
				
			}else{
				bean.setErrorMsg(json.getString("errorMsg"));
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}		
		
		return bean;
	}
}
