/*
 * Turns JSON response strings from the server into bean objects, either returning them or storing
 * them in shared lists and maps on Tutor2Application. Every method builds an org.json JSONObject
 * from the raw content and reads a "stateCode" field, except parseIndexListData, which reads the
 * payload directly. The static-data parsers (course categories, regions, subjects) clear the
 * application collections and rebuild them only when stateCode is 0. Nested levels are stored by
 * index: for example, the children of top-level entry 2 at position 0 go under the key "2,0", so
 * screens can find them from the positions selected in each list.
 */
package com.fenvora.tutor2.api.http.parse.common;

import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.module.bean.common.DownAreaBean;
import com.fenvora.tutor2.module.bean.common.DownChildCourseBean;
import com.fenvora.tutor2.module.bean.common.DownCityBean;
import com.fenvora.tutor2.module.bean.common.DownCourseBean;
import com.fenvora.tutor2.module.bean.common.DownCourseCerBean;
import com.fenvora.tutor2.module.bean.common.DownIndexAll;
import com.fenvora.tutor2.module.bean.common.DownNexusBean;
import com.fenvora.tutor2.module.bean.common.DownProBean;
import com.fenvora.tutor2.module.bean.common.DownSubJectBean;
import com.fenvora.tutor2.module.bean.common.DownSuggestActivityBean;
import com.fenvora.tutor2.module.bean.common.DownSuggestJigouBean;
import com.fenvora.tutor2.module.bean.common.DownSuggestShequBean;
import com.fenvora.tutor2.module.bean.common.DownSuggestTeacherBean;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpCommonParse {

	/**
	 * Reads only the status envelope. errorMsg is read only when stateCode is non-zero, and a JSON
	 * error such as a missing stateCode is reported as code 999 with a fixed user-facing message
	 * instead of an exception.
	 */
	public static DownBaseBean parseIndexList(String content) {
		DownBaseBean bean = new DownBaseBean();

		try {
			JSONObject jObject = new JSONObject(content);
			int code = jObject.getInt("stateCode");
			bean.setStateCode(code);
			if (code != 0) {
				bean.setErrorMsg(jObject.getString("errorMsg"));
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			bean.setErrorMsg("请求网络错误,请稍后重试");
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * Each section is optional and parsed only when its key is present, so a missing section
	 * leaves the matching field of DownIndexAll unset. A JSONException in any section skips the
	 * rest, but sections set before it stay on the result.
	 */
	public static DownIndexAll parseIndexListData(String content) {
		DownIndexAll allDatas = new DownIndexAll();
		try {
			JSONObject j = new JSONObject(content);
			if (!j.isNull("mechanism")) {
				JSONArray jsonArr1 = new JSONArray(j.getString("mechanism"));
				List<DownSuggestJigouBean> jigouList = new ArrayList<DownSuggestJigouBean>();

				DownSuggestJigouBean jigou = null;
				JSONObject jigouObj = null;
				for (int i = 0; i < jsonArr1.length(); i++) {
					jigou = new DownSuggestJigouBean();
					jigouObj = jsonArr1.getJSONObject(i);
					if (!jigouObj.isNull("id")) {
						jigou.setId(jigouObj.getInt("id"));
					}
					if (!jigouObj.isNull("name")) {
						jigou.setName(jigouObj.getString("name"));
					} else {
						jigou.setName("");
					}

					// Both a JSON null and the literal string "null" are treated as absent. For
					// example, "logo":"null" gives an empty logo instead of the text null.
					if (!jigouObj.isNull("logo")
							&& !jigouObj.getString("logo").equals("null")) {
						jigou.setLogo(jigouObj.getString("logo"));
					} else {
						jigou.setLogo("");
					}
					if (!jigouObj.isNull("type")
							&& !jigouObj.getString("type").equals("null")) {
						// The value is checked as a string but read with getInt, which accepts
						// numeric strings like "3"; a non-numeric string throws and sends the
						// whole parse to code 999.
						jigou.setType(jigouObj.getInt("type"));

					} else {
						jigou.setType(0);
					}
					jigouList.add(jigou);
				}
				allDatas.setJigous(jigouList);
			}

			if (!j.isNull("demInfoList")) {
				JSONArray jsonArr2 = new JSONArray(j.getString("demInfoList"));
				List<DownSuggestTeacherBean> teacherList = new ArrayList<DownSuggestTeacherBean>();

				DownSuggestTeacherBean bean = null;
				JSONObject tmp = null;
				for (int i = 0; i < jsonArr2.length(); i++) {
					bean = new DownSuggestTeacherBean();
					tmp = jsonArr2.getJSONObject(i);
					// "id" is required here, unlike the optional fields below; a teacher entry
					// without it aborts the whole parse.
					bean.setId(tmp.getInt("id"));

					if (!tmp.isNull("introduce")) {
						bean.setIntroduce(tmp.getString("introduce"));
					} else {
						bean.setIntroduce("");
					}
					if (!tmp.isNull("titleInfo")) {
						bean.setTitleInfo(tmp.getString("titleInfo"));
					} else {
						bean.setTitleInfo("");
					}

					if (!tmp.isNull("kemu")) {
						bean.setKemu(tmp.getString("kemu"));
					} else {
						bean.setKemu("");
					}
					if (!tmp.isNull("userHeaderPic")) {
						bean.setUserHeaderPic(tmp.getString("userHeaderPic"));
					} else {
						bean.setUserHeaderPic("");
					}
					if (!tmp.isNull("userName")) {
						bean.setUserName(tmp.getString("userName"));
					} else {
						bean.setUserName("");
					}

					teacherList.add(bean);
				}
				allDatas.setTeachers(teacherList);
			}

			DownSuggestActivityBean activity = null;

			// Activity is a single object, not an array, and is treated as absent when it is JSON
			// null, the string "null" or an empty string; in those cases null is stored through
			// setHuodongs.
			if (!j.isNull("activity") && !j.getString("activity").equals("null") &&!j.getString("activity").equals("")) {

				JSONObject huodongObj = new JSONObject(j.getString("activity"));
				activity = new DownSuggestActivityBean();
				if (!huodongObj.isNull("addtime")) {
					activity.setAddtime(huodongObj.getString("addtime"));
				} else {
					activity.setAddtime("");
				}
				if (!huodongObj.isNull("activityid")) {
					activity.setId(huodongObj.getInt("activityid"));
				} else {
					activity.setId(0);
				}

				if (!huodongObj.isNull("name")) {
					activity.setName(huodongObj.getString("name"));
				} else {
					activity.setName("");
				}
				if (!huodongObj.isNull("info")) {
					activity.setInfo(huodongObj.getString("info"));
				} else {
					activity.setInfo("");
				}
				if (!huodongObj.isNull("type")) {
					activity.setType(huodongObj.getString("type"));
				} else {
					activity.setType("");
				}

				if (!huodongObj.isNull("picurl")) {
					activity.setPicActivity(huodongObj.getString("picurl"));
				} else {
					activity.setPicActivity("");
				}
			}

			allDatas.setHuodongs(activity);

			if (!j.isNull("community")) {
				List<DownSuggestShequBean> shequList = new ArrayList<DownSuggestShequBean>();
				JSONArray shequArray = null;
				shequArray = new JSONArray(j.getString("community"));
				DownSuggestShequBean shequ;
				JSONObject shequTmp;
				for (int i = 0; i < shequArray.length(); i++) {
					shequTmp = shequArray.getJSONObject(i);
					shequ = new DownSuggestShequBean();
					if (!shequTmp.isNull("addtime")
							&& !shequTmp.getString("addtime").equals("null")) {
						shequ.setAddtime(shequTmp.getString("addtime"));
					} else {
						shequ.setAddtime("");
					}
					// id, info and name have no null checks, so each community entry must carry
					// all three or the parse fails with code 999.
					shequ.setId(shequTmp.getInt("id"));
					shequ.setInfo(shequTmp.getString("info"));
					shequ.setName(shequTmp.getString("name"));
					
					if (!shequTmp.isNull("username")) {
						shequ.setUserName(shequTmp.getString("username"));
					} else {
						shequ.setUserName("");
					}
					
					
					// Unlike the other optional fields, usericon gets no empty-string default, so
					// the bean keeps whatever default it was constructed with.
					if (!shequTmp.isNull("usericon")) {
						shequ.setUsericon(shequTmp.getString("usericon"));
					}
					if (!shequTmp.isNull("userid")) {
						shequ.setUserid(shequTmp.getInt("userid"));
					} else {
						shequ.setUserid(0);
					}
		
					shequList.add(shequ);
				}
				allDatas.setShequs(shequList);
			}

			// Reached only when every section parsed without a JSONException, so 0 means the whole
			// payload was read.
			allDatas.setStateCode(0);
		} catch (JSONException e) {
			allDatas.setStateCode(999);
			e.printStackTrace();
		}
		return allDatas;
	}

	/**
	 * Reports nothing to the caller: a non-zero stateCode leaves the old collections untouched,
	 * and JSON errors are only printed. The collections are cleared before parsing, so an error
	 * partway through leaves them partly rebuilt.
	 */
	public static void parseCourseCer(Tutor2Application appContext,
			String content) {
		JSONObject jout2;
		try {
			jout2 = new JSONObject(content);
			int code = jout2.getInt("stateCode");

			if (code == 0) {
				appContext.cats.clear();
				appContext.courses.clear();
				appContext.nuxses.clear();

				JSONArray catJsonArray = new JSONArray(
						jout2.getString("majorList"));

				for (int i = 0; i < catJsonArray.length(); i++) {
					JSONObject jCat = catJsonArray.getJSONObject(i);
					DownCourseCerBean cat = new DownCourseCerBean();
					// category_id, category_name, nexus, nexus_id, nexus_name, course, course_id
					// and course_name are all required; any missing one ends the parse at that
					// point.
					cat.setCategory_id(jCat.getInt("category_id"));
					cat.setCategory_name(jCat.getString("category_name"));
					appContext.cats.add(cat);
					JSONArray nexusJsonArray = new JSONArray(
							jCat.getString("nexus"));
					List<DownNexusBean> nexuses = new ArrayList<DownNexusBean>();
					for (int j = 0; j < nexusJsonArray.length(); j++) {
						JSONObject nexusJsonObject = nexusJsonArray
								.getJSONObject(j);
						DownNexusBean nexus = new DownNexusBean();
						nexus.setNexus_id(nexusJsonObject.getInt("nexus_id"));
						nexus.setNexus_name(nexusJsonObject
								.getString("nexus_name"));
						JSONArray nexusJsonArray2 = new JSONArray(nexusJsonObject.getString("course"));
						List<DownCourseBean> courseList = new ArrayList<DownCourseBean>();
						DownCourseBean beanZ = null;
						JSONObject tmp;
						for (int k = 0; k < nexusJsonArray2.length(); k++) {
							beanZ = new DownCourseBean();
							tmp = nexusJsonArray2.getJSONObject(k);
							beanZ.setCourse_id(tmp.getInt("course_id"));
							beanZ.setCourse_name(tmp.getString("course_name"));
							courseList.add(beanZ);
						}
						// The nexus bean itself holds no courses; its course list is stored
						// separately under the key "category index,nexus index", e.g. "1,3" for
						// the fourth nexus of the second category.
						nexuses.add(nexus);
						appContext.courses.put(i + "," + j, courseList);
					}
					// nuxses is keyed by the category's position in cats, so both must stay in the
					// same order for lookups by index to match.
					appContext.nuxses.put(i, nexuses);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the server stateCode, or 999 if the JSON could not be read. As in parseCourseCer,
	 * the collections are cleared first and only on code 0, so a failure midway leaves them partly
	 * filled.
	 */
	public static int parseCityList(Tutor2Application appContext, String content) {
		JSONObject jout;
		int i;
		try {
			jout = new JSONObject(content);
			i = jout.getInt("stateCode");

			if (i == 0) {
				appContext.pros.clear();
				appContext.citys.clear();
				appContext.areas.clear();
				JSONArray proJsonArray = new JSONArray(jout.getString("localVO"));
				for (int p = 0; p < proJsonArray.length(); p++) {
					DownProBean pro = new DownProBean();
					JSONObject jpro = proJsonArray.getJSONObject(p);
					pro.setProvince_name(jpro.getString("province_name"));
					pro.setProId(jpro.getInt("id"));
					appContext.pros.add(pro);
					JSONArray jcitys = new JSONArray(jpro.getString("city"));
					List<DownCityBean> citys = new ArrayList<DownCityBean>();
					for (int j = 0; j < jcitys.length(); j++) {
						DownCityBean city = new DownCityBean();
						JSONObject cityJobjr = jcitys.getJSONObject(j);
						city.setCity_name(cityJobjr.getString("city_name"));
						city.setId(cityJobjr.getInt("id"));
						citys.add(city);
						JSONArray jAreaArray = new JSONArray(cityJobjr.getString("area"));
						List<DownAreaBean> areas = new ArrayList<DownAreaBean>();
						for (int k = 0; k < jAreaArray.length(); k++) {
							JSONObject areaJsonObj = jAreaArray.getJSONObject(k);
							DownAreaBean area = new DownAreaBean();
							area.setArea_name(areaJsonObj.getString("area_name"));
							area.setId(areaJsonObj.getInt("id"));
							areas.add(area);
						}
						// Areas are keyed by province and city positions, e.g. "0,2" for the third
						// city of the first province, matching the index of that city in
						// citys.get(p).
						appContext.areas.put(p + "," + j, areas);
					}

					// citys is keyed by the province's position in pros, not by the province id
					// from the server.
					appContext.citys.put(p, citys);
				}
			}
		} catch (JSONException e) {
			i = 999;
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Rebuilds courseParent and courseChild on stateCode 0. Errors are only printed, and no status
	 * is returned.
	 */
	public static void parseTcourses(Tutor2Application appContext,
			String content) {
		JSONObject jout2;
		JSONArray jaOut;
		try {
			jout2 = new JSONObject(content);
			int code = jout2.getInt("stateCode");
			if (code == 0) {

				// "list" is read before the collections are cleared, so a response without it
				// keeps the previous subjects; later errors still leave them partly rebuilt.
				jaOut = new JSONArray(jout2.getString("list"));
				appContext.courseParent.clear();
				appContext.courseChild.clear();
				DownSubJectBean subject;
				JSONObject tmp;
				for (int i = 0; i < jaOut.length(); i++) {
					subject = new DownSubJectBean();
					tmp = jaOut.getJSONObject(i);
					subject.setId(tmp.getInt("id"));
					// isRecommend is required and read as an int, and categoryName is stored as
					// the subject name.
					subject.setIsRecommend(tmp.getInt("isRecommend"));
					subject.setName(tmp.getString("categoryName"));
					if (!tmp.isNull("picUrl")) {
						subject.setPicUrl(tmp.getString("picUrl"));
					} else {
						subject.setPicUrl("");
					}
					appContext.courseParent.add(subject);

					JSONArray jchild = new JSONArray(tmp.getString("subList"));
					DownChildCourseBean child;
					JSONObject jChild;
					List<DownChildCourseBean> childs = new ArrayList<DownChildCourseBean>();
					for (int j = 0; j < jchild.length(); j++) {
						child = new DownChildCourseBean();
						jChild = jchild.getJSONObject(j);
						child.setId(jChild.getInt("id"));
						child.setName(jChild.getString("name"));
						childs.add(child);
					}

					// Child courses are keyed by the parent's position in courseParent, which
					// matches because both are filled in the same loop pass.
					appContext.courseChild.put(i, childs);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
