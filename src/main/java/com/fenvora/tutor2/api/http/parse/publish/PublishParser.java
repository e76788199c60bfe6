/*
 * Turns responses about the user's own published posts into beans: a list with the owner's name
 * and picture, and the details of one post. The list parse is strict, so a missing key aborts it
 * with stateCode 999, while the detail parse treats every key as optional.
 */
package com.fenvora.tutor2.api.http.parse.publish;

import com.fenvora.tutor2.module.bean.publish.DownPublishDetailBean;
import com.fenvora.tutor2.module.bean.publish.DownPublishInfoBean;
import com.fenvora.tutor2.module.bean.publish.DownPublishListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的信息解析
 *
 */
public class PublishParser {

	/**
	 * 我的信息解析,信息列表
	 */
	public static DownPublishListBean parsePublishList(String content){
		DownPublishListBean bean = new DownPublishListBean();
		try {
			JSONObject jout = new JSONObject(content);
			// userName and userPic are required at the top level; a failure after them leaves
			// those two set but the list unset.
			bean.setUserName(jout.getString("userName"));
			bean.setUserPic(jout.getString("userPic"));
			List<DownPublishInfoBean> lists = new ArrayList<>();
			JSONArray ja = new JSONArray(jout.getString("list"));
			for(int i=0;i<ja.length();i++){
				DownPublishInfoBean info = new DownPublishInfoBean();
				JSONObject json = ja.getJSONObject(i);
				info.setId(json.getInt("id"));
				info.setPrice(json.getDouble("price"));
				info.setRoleType(json.getInt("roleType"));
				info.setState(json.getInt("roleType"));
				info.setSubjectNames(json.getString("subjectNames"));
				info.setSubjects(json.getString("subjects"));
				info.setTitleInfo(json.getString("titleInfo"));
				info.setState(json.getInt("state"));
				// Every item takes the top-level userPic, so all posts carry the owner's picture.
				info.setUserPic(jout.getString("userPic"));
				lists.add(info);
			}
			bean.setList(lists);
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 我的信息详情解析
	 */
	public static DownPublishDetailBean parseDetail(String content){
		DownPublishDetailBean bean = new DownPublishDetailBean();
		try {
			JSONObject j = new JSONObject(content);
			// Each key is copied only when present and non-null, so absent keys leave the bean's
			// defaults and only a malformed body or an unreadable value reaches the catch.
			if (!j.isNull("titleInfo")) {
				bean.setTitleInfo(j.getString("titleInfo"));
			}
			if (!j.isNull("introduce")) {
				bean.setIntroduce(j.getString("introduce"));
			}
			if (!j.isNull("price")) {
				bean.setPrice(j.getString("price"));
			}
			if (!j.isNull("subjectsName")) {
				bean.setSubjectsName(j.getString("subjectsName"));
			}
			if (!j.isNull("teachModelName")) {
				bean.setTeachModelName(j.getString("teachModelName"));
			}
			if (!j.isNull("dateIntro")) {
				bean.setDateIntro(j.getString("dateIntro"));
			}
			// The response keys subjects and teachingModel fill subjectsId and teacherModel.
			if (!j.isNull("subjects")) {
				bean.setSubjectsId(j.getString("subjects"));
			}
			if (!j.isNull("teachingModel")) {
				bean.setTeacherModel(j.getString("teachingModel"));
			}
			if (!j.isNull("remark")) {
				bean.setRemark(j.getString("remark"));
			}
		} catch (JSONException e) {
			bean.setErrorMsg("请求网络错误,请稍后重试");
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}
}
