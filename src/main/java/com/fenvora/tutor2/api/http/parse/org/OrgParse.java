/*
 * Converts JSON response text into organization, course, lesson, comment and publish beans, with
 * one static method per response shape and no state shared between calls. Each method parses the
 * text into a JSONObject, reads the required integer stateCode and stores it on a fresh bean. Most
 * methods fill the payload only when stateCode is 0 and otherwise copy errorMsg; parseMyOrgInfo
 * reads every field regardless of the code. Any JSONException is caught, stateCode is overwritten
 * with 999, and the partly filled bean is returned, so callers must check stateCode before
 * trusting any other field.
 */
package com.fenvora.tutor2.api.http.parse.org;

import com.fenvora.tutor2.module.bean.organization.DowmOrgKeySearchAllBean;
import com.fenvora.tutor2.module.bean.organization.DownCommonListAllBean;
import com.fenvora.tutor2.module.bean.organization.DownCommonListBean;
import com.fenvora.tutor2.module.bean.organization.DownDetailCategory;
import com.fenvora.tutor2.module.bean.organization.DownDetailCityBean;
import com.fenvora.tutor2.module.bean.organization.DownMyOrgBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerCourseAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerCourseBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerHotBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgCourceBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgDetailAddress;
import com.fenvora.tutor2.module.bean.organization.DownOrgDetailAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgDetailAreaBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgIndexAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgKeySearchBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonDetailBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonListAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonListBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgListByTypeBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgPublishList;
import com.fenvora.tutor2.module.bean.organization.DownOrgPublishListAllBean;
import com.fenvora.tutor2.module.bean.publish.DownOrgpublishDetail;
import com.fenvora.tutor2.module.bean.user.DownOrgLoginBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so the methods can be called in any order and from any
 * thread without coordination; each call builds and returns its own bean.
 */
public class OrgParse {

	/**
	 * Parses an index response with two arrays, "hot" and "list", into lists of DownOrgBean. The
	 * two arrays are handled differently: hot entries must carry every key, while list entries
	 * replace absent, JSON-null or literal "null" text with an empty string.
	 */
	public static DownOrgIndexAllBean parseOrgIndex(String content) {
		DownOrgIndexAllBean bean = new DownOrgIndexAllBean();
		try {
			JSONObject j1 = new JSONObject(content);
			// getInt throws when stateCode is missing or not numeric, which jumps straight to the
			// catch block and yields 999 with no error message.
			int stateCode = j1.getInt("stateCode");
			bean.setStateCode(stateCode);
			if (stateCode == 0) {
				// The array is read as text and then parsed again, so the "hot" value must produce
				// text that parses as a JSON array; anything else throws and ends the parse.
				JSONArray JA = new JSONArray(j1.getString("hot"));
				List<DownOrgBean> hots = new ArrayList<DownOrgBean>();
				int i;
				for (i = 0; i < JA.length(); i++) {
					DownOrgBean hot = new DownOrgBean();
					JSONObject jhot = JA.getJSONObject(i);
					// Hot entries use get calls with no null checks, so one entry missing any of
					// these nine keys aborts the whole method; setHots then never runs because it
					// follows the loop.
					hot.setId(jhot.getInt("id"));
					hot.setContact(jhot.getString("contact"));
					hot.setContact_phone(jhot.getString("contact_phone"));
					hot.setEmail(jhot.getString("email"));
					hot.setFeature(jhot.getString("feature"));
					hot.setInfo(jhot.getString("info"));
					hot.setName(jhot.getString("name"));
					hot.setNickname(jhot.getString("nickname"));
					hot.setLogo(jhot.getString("logo"));
					hots.add(hot);
				}
				bean.setHots(hots);
				JSONArray JaList = new JSONArray(j1.getString("list"));
				List<DownOrgBean> lists = new ArrayList<DownOrgBean>();
				for (i = 0; i < JaList.length(); i++) {
					DownOrgBean list = new DownOrgBean();
					JSONObject jlist = JaList.getJSONObject(i);
					list.setId(jlist.getInt("id"));
					// Example: {"contact":null} or {"contact":"null"} both give setContact(""),
					// and {"contact":"Wang"} gives "Wang". The isNull test comes first, so
					// getString is only reached when the key exists.
					if (jlist.isNull("contact")
							|| jlist.getString("contact").equals("null"))
						list.setContact("");
					else
						list.setContact(jlist.getString("contact"));
					if (jlist.isNull("contact_phone")
							|| jlist.getString("contact_phone").equals("null"))
						list.setContact_phone("");
					else
						list.setContact_phone(jlist.getString("contact_phone"));
					if (jlist.isNull("email")
							|| jlist.getString("email").equals("null"))
						list.setEmail("");
					else
						list.setEmail(jlist.getString("email"));
					if (jlist.isNull("feature")
							|| jlist.getString("feature").equals("null"))
						list.setFeature("");
					else
						list.setFeature(jlist.getString("feature"));
					if (jlist.isNull("info")
							|| jlist.getString("info").equals("null"))
						list.setInfo("");
					else
						list.setInfo(jlist.getString("info"));
					if (jlist.isNull("name")
							|| jlist.getString("name").equals("null"))
						list.setName("");
					else
						list.setName(jlist.getString("name"));
					if (jlist.isNull("nickname")
							|| jlist.getString("nickname").equals("null"))
						list.setNickname("");
					else
						list.setNickname(jlist.getString("nickname"));
					if (jlist.isNull("logo")
							|| jlist.getString("logo").equals("null"))
						list.setLogo("");
					else
						list.setLogo(jlist.getString("logo"));
					lists.add(list);
				}
				bean.setLists(lists);
				return bean;
			} else {
				// Error branch: errorMsg is read with getString, so a failure response that lacks
				// errorMsg throws, and the catch replaces the server's stateCode with 999.
				bean.setErrorMsg(j1.getString("errorMsg"));
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Fields already set before the exception stay on the bean, and the stateCode read
			// earlier is overwritten, so 999 is the only signal of a failed parse.
			bean.setStateCode(999);
		}
		return bean;
	}

	/**
	 * Parses a response with a "hot" array of organization records and a "list" array of groups,
	 * each group holding its own "course" array. Results go into fixed-size arrays whose lengths
	 * match the JSON arrays.
	 */
	public static DownOrgCerAllBean parseOrgCerIndex(String content) {
		DownOrgCerAllBean bean = new DownOrgCerAllBean();
		try {
			JSONObject jouter = new JSONObject(content);
			int stateCode = jouter.getInt("stateCode");
			bean.setStateCode(stateCode);
			if (stateCode == 0) {
				JSONArray jahot = new JSONArray(jouter.getString("hot"));
				int hotSize = jahot.length();
				JSONObject jhot;
				DownOrgCerHotBean hot;
				// The array is sized from the JSON length and each slot is filled at index i, so
				// the output order matches the input order and no slot is left null unless the
				// loop throws.
				DownOrgCerHotBean[] hots = new DownOrgCerHotBean[hotSize];
				for (int i = 0; i < hotSize; i++) {
					hot = new DownOrgCerHotBean();
					jhot = jahot.getJSONObject(i);
					// address is the only hot field read with no guard, so a hot entry without an
					// "address" key throws and ends the parse.
					hot.setAddress(jhot.getString("address"));
					// Guard pattern used for the rest of this loop: the setter runs only when the
					// key is present, non-null, not empty and not the text "null". Otherwise the
					// setter is skipped and the bean keeps whatever default its own class gives.
					// Example: "addtime":"" leaves addtime unset.
					if (!(jhot.isNull("addtime") || jhot.getString("addtime")
							.equals("") || jhot.getString("addtime").equals("null")))
						hot.setAddtime(jhot.getString("addtime"));
					if (!(jhot.isNull("business_pic") || jhot.getString("business_pic")
							.equals("") || jhot.getString("business_pic").equals("null")))
						hot.setBusiness_pic(jhot.getString("business_pic"));
					if (!(jhot.isNull("contact") || jhot.getString("contact")
							.equals("") || jhot.getString("contact").equals("null")))
						hot.setContact(jhot.getString("contact"));
					if (!(jhot.isNull("contact_phone") || jhot
							.getString("contact_phone").equals("") || jhot.getString("contact_phone").equals("null")))
						hot.setContact_phone(jhot.getString("contact_phone"));
					if (!(jhot.isNull("email") || jhot.getString("email")
							.equals("") || jhot.getString("email").equals("null")))
						hot.setEmail(jhot.getString("email"));
					if (!(jhot.isNull("feature") || jhot.getString("feature")
							.equals("") || jhot.getString("feature").equals("null")))
						hot.setFeature(jhot.getString("feature"));
					// The empty and "null" text checks run before getInt, so "groom":"" is skipped
					// instead of being passed to getInt and throwing; a non-numeric value such as
					// "abc" still throws.
					if (!(jhot.isNull("groom") || jhot.getString("groom")
							.equals("") || jhot.getString("groom").equals("null")))
						hot.setGroom(jhot.getInt("groom"));
					if (!(jhot.isNull("id") || jhot.getString("id").equals("") || jhot.getString("id").equals("null")))
						hot.setId(jhot.getInt("id"));
					if (!(jhot.isNull("info") || jhot.getString("info")
							.equals("") || jhot.getString("info").equals("null")))
						hot.setInfo(jhot.getString("info"));
					if (!(jhot.isNull("level") || jhot.getString("level")
							.equals("") || jhot.getString("level").equals("null")))
						hot.setLevel(jhot.getInt("level"));
					if (!(jhot.isNull("logo") || jhot.getString("logo")
							.equals("") || jhot.getString("logo").equals("null")))
						hot.setLogo(jhot.getString("logo"));
					if (!(jhot.isNull("longiLatitude") || jhot
							.getString("longiLatitude").equals("") || jhot.getString("longiLatitude").equals("null")))
						hot.setLongiLatitude(jhot.getString("longiLatitude"));
					if (!(jhot.isNull("nickname") || jhot
							.getString("nickname").equals("") || jhot.getString("nickname").equals("null")))
						hot.setNickname(jhot.getString("nickname"));
					if (!(jhot.isNull("schoollicense_pic") || jhot
							.getString("schoollicense_pic").equals("") || jhot.getString("schoollicense_pic").equals("null")))
						hot.setSchoollicense_pic(jhot
								.getString("schoollicense_pic"));
					if (!(jhot.isNull("type") || jhot.getString("type").equals("") || jhot.getString("type").equals("null")))
						hot.setType(jhot.getInt("type"));
					hots[i] = hot;
				}
				bean.setHots(hots);
				JSONArray jaCourse = new JSONArray(jouter.getString("list"));
				DownOrgCerCourseAllBean[] courseAll = new DownOrgCerCourseAllBean[jaCourse
						.length()];
				for (int i = 0; i < jaCourse.length(); i++) {
					DownOrgCerCourseAllBean allCourse = new DownOrgCerCourseAllBean();
					JSONObject courseJson = jaCourse.getJSONObject(i);
					// nexus_id, nexus_name and the inner "course" array are required on every
					// group, and course_id and course_name on every course; any that is missing
					// aborts the parse.
					allCourse.setNexus_id(courseJson.getInt("nexus_id"));
					allCourse.setNexus_name(courseJson.getString("nexus_name"));

					// Like the outer arrays, the nested course list is read as text and parsed
					// again, so it must hold text that parses as a JSON array.
					JSONArray jaDetailCourse = new JSONArray(courseJson.getString("course"));
					DownOrgCerCourseBean[] detailCourse 
						= new DownOrgCerCourseBean[jaDetailCourse.length()];
					for (int j = 0; j < jaDetailCourse.length(); j++) {
						DownOrgCerCourseBean cerCourse = new DownOrgCerCourseBean();
						JSONObject cerJson = jaDetailCourse.getJSONObject(j);
						cerCourse.setCourse_id(cerJson.getInt("course_id"));
						cerCourse.setCourse_name(cerJson
								.getString("course_name"));
						detailCourse[j] = cerCourse;
					}
					allCourse.setCerCourses(detailCourse);
					courseAll[i] = allCourse;
				}
				bean.setCourses(courseAll);
				return bean;
			} else {
				bean.setErrorMsg(jouter.getString("errorMsg"));
				return bean;
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses one organization's detail: scalar fields plus a city → area → address tree and a
	 * category → course tree. Every key read here is required; any that is absent throws, and the
	 * bean comes back with 999.
	 */
	public static DownOrgDetailAllBean parseOrgDetail(String content) {
		DownOrgDetailAllBean bean = new DownOrgDetailAllBean();

		try {
			JSONObject jo = new JSONObject(content);
			int stateCode = jo.getInt("stateCode");
			bean.setStateCode(stateCode);
			if (stateCode == 0) {
				bean.setName(jo.getString("name"));
				bean.setId(jo.getInt("id"));
				bean.setInfo(jo.getString("info"));
				bean.setFeature(jo.getString("feature"));
				bean.setLogo(jo.getString("logo"));
				// Three levels of nesting are built bottom-up: each address array is attached to
				// its area, each area array to its city, and the city array is set on the bean
				// after the outer loop ends.
				JSONArray citysJa = new JSONArray(jo.getString("city"));
				DownDetailCityBean[] citys = new DownDetailCityBean[citysJa
						.length()];
				DownDetailCityBean city;
				DownOrgDetailAreaBean[] areas;
				DownOrgDetailAreaBean area;
				DownOrgDetailAddress[] addresses;
				DownOrgDetailAddress address;
				int locCount, areaCount, addCount;
				// locCount is declared outside the loop because it is reused as the index for the
				// category loop below; that is valid only because this loop has finished by then.
				for (locCount = 0; locCount < citysJa.length(); locCount++) {
					city = new DownDetailCityBean();
					// citysJa.getJSONObject(locCount) is looked up again for each field; every
					// lookup returns the same element, so the repetition does not change the
					// result.
					city.setCityId(citysJa.getJSONObject(locCount).getInt(
							"cityId"));
					city.setCityName(citysJa.getJSONObject(locCount).getString(
							"cityName"));
					JSONArray areasJa = new JSONArray(citysJa.getJSONObject(
							locCount).getString("area"));
					areas = new DownOrgDetailAreaBean[areasJa.length()];
					for (areaCount = 0; areaCount < areasJa.length(); areaCount++) {
						area = new DownOrgDetailAreaBean();
						area.setAreaId(areasJa.getJSONObject(areaCount).getInt(
								"areaId"));
						area.setAreaName(areasJa.getJSONObject(areaCount)
								.getString("areaName"));
						JSONArray addressesJa = new JSONArray(areasJa
								.getJSONObject(areaCount).getString("address"));
						addresses = new DownOrgDetailAddress[addressesJa
								.length()];
						for (addCount = 0; addCount < addressesJa.length(); addCount++) {
							address = new DownOrgDetailAddress();
							address.setAddressId(addressesJa.getJSONObject(
									addCount).getInt("addressId"));
							address.setAddressName(addressesJa.getJSONObject(
									addCount).getString("addressName"));
							addresses[addCount] = address;
						}
						area.setAddress(addresses);
						areas[areaCount] = area;
					}
					city.setAreas(areas);
					citys[locCount] = city;
				}
				bean.setCitys(citys);

				// Category loop: each category carries a "course" array that is turned into
				// DownOrgCourceBean entries in the same order as the input.
				JSONArray jacats = new JSONArray(jo.getString("category"));
				DownDetailCategory[] cats = new DownDetailCategory[jacats
						.length()];
				DownDetailCategory cat;
				for (locCount = 0; locCount < jacats.length(); locCount++) {
					cat = new DownDetailCategory();
					cat.setCategoryId(jacats.getJSONObject(locCount).getInt(
							"categoryId"));
					cat.setCategoryName(jacats.getJSONObject(locCount)
							.getString("categoryName"));
					JSONArray jcourse = new JSONArray(jacats
							.getJSONObject(locCount).getString("course"));
					DownOrgCourceBean[] courses = new DownOrgCourceBean[jcourse
							.length()];
					DownOrgCourceBean course;
					for (int i = 0; i < jcourse.length(); i++) {
						course = new DownOrgCourceBean();
						course.setCourseId(jcourse.getJSONObject(i).getInt(
								"courseId"));
						course.setCourseName(jcourse.getJSONObject(i)
								.getString("courseName"));
						courses[i] = course;
					}
					cat.setCources(courses);
					cats[locCount] = cat;
				}
				bean.setCats(cats);
				return bean;
			} else {
				bean.setErrorMsg(jo.getString("errorMsg"));
				return bean;
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a login response into DownOrgLoginBean. On success, each field falls back to a
	 * default when the key is absent or JSON null, so none of these keys is required.
	 */
	public static DownOrgLoginBean parseLog(String content) {
		DownOrgLoginBean bean = new DownOrgLoginBean();
		try {
			JSONObject jout = new JSONObject(content);
			int stateCode = jout.getInt("stateCode");
			bean.setStateCode(stateCode);
			if (stateCode == 0) {
				if (!jout.isNull("address"))
					bean.setAddress(jout.getString("address"));
				else
					bean.setAddress("");
				// The response key is contact_phone but the value is stored through setTel.
				if (!jout.isNull("contact_phone"))
					bean.setTel(jout.getString("contact_phone"));
				else
					bean.setTel("");
				if (!jout.isNull("addtime"))
					bean.setAddtime(jout.getString("addtime"));
				else
					bean.setAddtime("");
				// A missing id becomes -1 instead of 0. A present but non-numeric id still makes
				// getInt throw, which yields 999.
				if (!jout.isNull("id"))
					bean.setId(jout.getInt("id"));
				else
					bean.setId(-1);
				// Unlike the other parsers, only isNull is tested here, so the literal text "null"
				// is stored unchanged.
				if (!jout.isNull("name"))
					bean.setName(jout.getString("name"));
				else
					bean.setName("");
				if (!jout.isNull("nickname"))
					bean.setNickname(jout.getString("nickname"));
				else
					bean.setNickname("");
				if (!jout.isNull("info"))
					bean.setInfo(jout.getString("info"));
				else
					bean.setInfo("");
				if (!jout.isNull("email"))
					bean.setEmail(jout.getString("email"));
				else
					bean.setEmail("");
				return bean;
			} else {
				bean.setErrorMsg(jout.getString("errorMsg"));
				return bean;
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a lesson list together with header fields for the owning organization. The header
	 * fields are read before stateCode is checked, so they are filled for error responses too.
	 */
	public static DownOrgLessonListAllBean parseLessonList(String content) {
		DownOrgLessonListAllBean bean = new DownOrgLessonListAllBean();
		try {
			JSONObject jout = new JSONObject(content);
			int stateCode = jout.getInt("stateCode");
			// id is required at this point even when stateCode is not 0. For example, an error
			// response without "id" throws and ends as 999, and its errorMsg is never read.
			bean.setId(jout.getInt("id"));
			// A missing or JSON-null info becomes a fixed placeholder string instead of an empty
			// one.
			if (!jout.isNull("info"))
				bean.setInfo(jout.getString("info"));
			else
				bean.setInfo("暂无简介");
			if (!jout.isNull("tel"))
				bean.setTel(jout.getString("tel"));
			else
				bean.setTel("");
			if (!((jout.isNull("logo")) || jout.getString("logo").equals("null")))
				bean.setLogo(jout.getString("logo"));
			else
				bean.setLogo("");

			if (!((jout.isNull("name")) || jout.getString("name").equals("null")))
				bean.setName(jout.getString("name"));
			else
				bean.setName("");
			if (!((jout.isNull("feature")) || jout.getString("feature").equals("null")))
				bean.setFeature(jout.getString("feature"));
			else
				bean.setFeature("");
			// stateCode is stored only after the header fields succeed. If any of them throws, the
			// bean never receives the server's code and only the 999 from the catch remains.
			bean.setStateCode(stateCode);

			if (stateCode == 0) {
				JSONArray jList = new JSONArray(jout.getString("list"));
				DownOrgLessonListBean[] lessones = new DownOrgLessonListBean[jList
						.length()];
				DownOrgLessonListBean lesson = null;
				JSONObject jLesson = null;
				for (int i = 0; i < jList.length(); i++) {
					lesson = new DownOrgLessonListBean();
					jLesson = jList.getJSONObject(i);
					if (jLesson.isNull("addtime")
							|| jLesson.getString("addtime").equals("null"))
						lesson.setAddtime("");
					else
						lesson.setAddtime(jLesson.getString("addtime"));
					// Absent, JSON null, "null" or "" becomes the sentinel -1. Example:
					// "class_number":"" gives -1 and "class_number":"20" gives 20.
					if (jLesson.isNull("class_number")
							|| jLesson.getString("class_number").equals("null") || jLesson.getString("class_number").equals(""))
						lesson.setClass_number(-1);
					else
						lesson.setClass_number(jLesson.getInt("class_number"));
					// A missing or "null" class_time becomes a fixed placeholder string.
					if (jLesson.isNull("class_time")
							|| jLesson.getString("class_time").equals("null"))
						lesson.setClass_time("未定");
					else
						lesson.setClass_time(jLesson.getString("class_time"));

					if (jLesson.isNull("course")
							|| jLesson.getString("course").equals("null"))
						lesson.setCourse("");
					else
						lesson.setCourse(jLesson.getString("course"));
					// id and ins_id default to 0 here. Only null and "null" are checked, so
					// "id":"" reaches getInt and throws.
					if (!((jLesson.isNull("id")) || jLesson.getString("id").equals("null")))
						lesson.setId(jLesson.getInt("id"));
					else
						lesson.setId(0);
					if (!((jLesson.isNull("ins_id")) || jLesson.getString("ins_id").equals("null")))
						lesson.setIns_id(jLesson.getInt("ins_id"));
					else
						lesson.setIns_id(0);
					// Example: "price":"25.5" gives 25.5 through getDouble, while "" or "null"
					// gives 0.0.
					if (!((jLesson.isNull("price")) || jLesson.getString("price").equals("null") || jLesson.getString("price").equals("")))
						lesson.setPrice(jLesson.getDouble("price"));
					else
						lesson.setPrice(0.0);
					if (!((jLesson.isNull("teacher")) || jLesson.getString("teacher").equals("null") || jLesson.getString("teacher").equals("")))
						lesson.setTeacher(jLesson.getString("teacher"));
					else
						lesson.setTeacher("");
					if (!((jLesson.isNull("title")) || jLesson.getString("title").equals("null")))
						lesson.setTitle(jLesson.getString("title"));
					else
						lesson.setTitle("");
					if (!((jLesson.isNull("courseName")) || jLesson.getString("courseName").equals("null")))
						lesson.setCourseName(jLesson.getString("courseName"));
					else
						lesson.setCourseName("");
					// A missing course_description becomes a fixed placeholder string, which
					// differs from the empty-string default used for most other text fields.
					if (!((jLesson.isNull("course_description")) || jLesson.getString("course_description").equals("null")))
						lesson.setCourse_description(jLesson.getString("course_description"));
					else
						lesson.setCourse_description("暂无");
					if (!((jLesson.isNull("majorName")) || jLesson.getString("majorName").equals("null")))
						lesson.setMajorName(jLesson.getString("majorName"));
					else
						lesson.setMajorName("");
					lessones[i] = lesson;
				}
				bean.setBeans(lessones);
				return bean;
			} else {
				bean.setErrorMsg(jout.getString("errorMsg"));
				return bean;
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a keyword search result from the "insList" array into a DownOrgKeySearchBean array in
	 * response order.
	 */
	public static DowmOrgKeySearchAllBean parseKeySearch(String content) {
		DowmOrgKeySearchAllBean result = new DowmOrgKeySearchAllBean();
		try {
			JSONObject jout = new JSONObject(content);
			int stateCode = jout.getInt("stateCode");
			result.setStateCode(stateCode);
			if (stateCode == 0) {
				JSONArray array = new JSONArray(jout.getString("insList"));
				DownOrgKeySearchBean[] beans = new DownOrgKeySearchBean[array
						.length()];
				DownOrgKeySearchBean bean;
				JSONObject j;
				for (int i = 0; i < array.length(); i++) {
					j = array.getJSONObject(i);
					bean = new DownOrgKeySearchBean();
					// info, insId, name and path are required on every entry; an entry without any
					// of them aborts the parse.
					bean.setInfo(j.getString("info"));
					bean.setInsId(j.getInt("insId"));
					bean.setName(j.getString("name"));
					bean.setPath(j.getString("path"));
					// Only null and "" are checked for type, so the literal text "null" is kept as
					// the value.
					if (j.isNull("type") || j.getString("type").equals(""))
						bean.setType("");
					else
						bean.setType(j.getString("type"));
					beans[i] = bean;
				}
				result.setResults(beans);
				return result;
			} else {
				result.setErrorMsg(jout.getString("errorMsg"));
				return result;
			}
		} catch (JSONException e) {
			result.setStateCode(999);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses a list of organizations by type into a DownOrgBean array. Each field has a default,
	 * so only the entries themselves must be JSON objects.
	 */
	public static DownOrgListByTypeBean parseOrgListByType(String content){
		DownOrgListByTypeBean bean = new DownOrgListByTypeBean();
		try {
			JSONObject jout = new JSONObject(content);
			int stateCode = jout.getInt("stateCode");
			bean.setStateCode(stateCode);
			if(stateCode == 0){
				JSONArray ja = new JSONArray(jout.getString("list"));
				DownOrgBean[] orgBeans = new DownOrgBean[ja.length()];
				DownOrgBean one;
				// The bound is orgBeans.length, which equals ja.length() because the array was
				// sized from it.
				for(int i = 0; i < orgBeans.length; i++){
					one = new DownOrgBean();
					if(!((ja.getJSONObject(i).isNull("info")) || ja.getJSONObject(i).getString("info").equals("null")))
						one.setInfo(ja.getJSONObject(i).getString("info"));
					else
						one.setInfo("");
					if(!((ja.getJSONObject(i).isNull("id")) || ja.getJSONObject(i).getString("id").equals("null")))
						one.setId(ja.getJSONObject(i).getInt("id"));
					else
						one.setId(0);
					// The nickname key is stored through setName; this method does not read the
					// response's "name" key.
					if(!((ja.getJSONObject(i).isNull("nickname")) || ja.getJSONObject(i).getString("nickname").equals("null")))
						one.setName(ja.getJSONObject(i).getString("nickname"));
					else
						one.setName("");
					// level defaults to 1 when absent, null, "null" or "". Example: "level":"3"
					// gives 3 and "level":"" gives 1.
					if(!((ja.getJSONObject(i).isNull("level")) || ja.getJSONObject(i).getString("level").equals("null") || ja.getJSONObject(i).getString("level").equals("")))
						one.setLevel(ja.getJSONObject(i).getInt("level"));
					else
						one.setLevel(1);
					if(!((ja.getJSONObject(i).isNull("logo")) || ja.getJSONObject(i).getString("logo").equals("null") || ja.getJSONObject(i).getString("logo").equals("")))
						one.setLogo(ja.getJSONObject(i).getString("logo"));
					else
						one.setLogo("");
					orgBeans[i] = one;
				}
				bean.setOrgs(orgBeans);
				return bean;
			}else{
				// optString returns "" instead of throwing when errorMsg is absent, so the
				// server's nonzero stateCode survives in that case.
				bean.setErrorMsg(jout.optString("errorMsg"));
				return bean;
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Parses a list of comments into DownCommonListBean entries. All seven keys are required on
	 * every entry; one missing key makes the whole call return 999, and the commons list is not
	 * set.
	 */
	public static DownCommonListAllBean parseOrgListCommon(String content){
		DownCommonListAllBean bean = new DownCommonListAllBean();
		try {
			JSONObject jout = new JSONObject(content);
			int stateCode = jout.getInt("stateCode");
			bean.setStateCode(stateCode);
			if(stateCode == 0){
				JSONArray ja = new JSONArray(jout.getString("list"));
				List<DownCommonListBean> comms = new ArrayList<DownCommonListBean>();
				for(int i = 0; i < ja.length(); i++){
					DownCommonListBean comm = new DownCommonListBean();
					comm.setFromUserId(ja.getJSONObject(i).getInt("fromUserId"));
					comm.setFromUserName(ja.getJSONObject(i).getString("fromUserName"));
					comm.setId(ja.getJSONObject(i).getInt("id"));
					comm.setScore(ja.getJSONObject(i).getInt("score"));
					comm.setToUserId(ja.getJSONObject(i).getInt("toUserId"));
					comm.setAddTime(ja.getJSONObject(i).getString("addTime"));
					comm.setContent(ja.getJSONObject(i).getString("content"));
					comms.add(comm);
				}
				bean.setCommons(comms);
				return bean;
			}else{
				bean.setErrorMsg(jout.getString("errorMsg"));
				return bean;
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}
	
	  /**
	   * Parses a single lesson detail. Each field has its own fallback, applied when the key is
	   * absent, JSON null or the text "null", and for some numeric keys also "".
	   */
	  public static DownOrgLessonDetailBean parseLessonDetail(String content)
	    {
	      DownOrgLessonDetailBean lesson = new DownOrgLessonDetailBean();
	      try
	      {
	        JSONObject json = new JSONObject(content);
	        int stateCode = json.getInt("stateCode");
	        lesson.setStateCode(stateCode);
	        if (stateCode == 0) {
	        	// The same guard shape is repeated for each field below: isNull first, so
	        	// getString and getInt are only reached for keys that exist.
	        	if (!((json.isNull("enroll")) || (json.getString("enroll").equals("null"))))
		          lesson.setEnroll(json.getInt("enroll"));
		        else {
		          lesson.setEnroll(0);
		        }

		        // The class_number default is 0 here, not the -1 used by parseLessonList, so
		        // callers must not compare the two sentinels.
		        if (!((json.isNull("class_number")) || (json.getString("class_number").equals("null")) || json.getString("class_number").equals("")))
		          lesson.setClass_number(json.getInt("class_number"));
		        else {
		          lesson.setClass_number(0);
		        }

		        // class_time, contact_phone and teacher fall back to fixed placeholder strings,
		        // while the other text fields fall back to "".
		        if (!((json.isNull("class_time")) || (json.getString("class_time").equals("null"))))
		          lesson.setClass_time(json.getString("class_time"));
		        else {
		          lesson.setClass_time("未定");
		        }

		        if (!((json.isNull("contact_phone")) || (json.getString("contact_phone").equals("null"))))
		          lesson.setContact_phone(json.getString("contact_phone"));
		        else {
		          lesson.setContact_phone("暂无");
		        }

		        if (!((json.isNull("countDiscuss")) || (json.getString("countDiscuss").equals("null"))))
		          lesson.setCountDiscuss(json.getInt("countDiscuss"));
		        else {
		          lesson.setCountDiscuss(0);
		        }

		        if (!((json.isNull("course")) || (json.getString("course").equals("null"))))
		          lesson.setCourse(json.getString("course"));
		        else {
		          lesson.setCourse("");
		        }

		        if (!((json.isNull("course_description")) || (json.getString("course_description").equals("null"))))
		          lesson.setCourse_description(json.getString("course_description"));
		        else {
		          lesson.setCourse_description("");
		        }

		        if (!((json.isNull("courseName")) || (json.getString("courseName").equals("null"))))
		          lesson.setCourseName(json.getString("courseName"));
		        else {
		          lesson.setCourseName("");
		        }

		        if (!((json.isNull("id")) || (json.getString("id").equals("null"))))
		          lesson.setId(json.getInt("id"));
		        else {
		          lesson.setId(0);
		        }

		        if (!((json.isNull("ins_id")) || (json.getString("ins_id").equals("null"))))
		          lesson.setIns_id(json.getInt("ins_id"));
		        else {
		          lesson.setIns_id(0);
		        }

		        // For level, major_id, price and class_number, an empty string also triggers the
		        // default, because getInt or getDouble would throw on "".
		        if (!((json.isNull("level")) || (json.getString("level").equals("null"))|| json.getString("level").equals("")))
		          lesson.setLevel(json.getInt("level"));
		        else {
		          lesson.setLevel(0);
		        }
		        if (!((json.isNull("logo")) || (json.getString("logo").equals("null"))))
		          lesson.setLogo(json.getString("logo"));
		        else {
		          lesson.setLogo("");
		        }

		        if (!((json.isNull("major_id")) || (json.getString("major_id").equals("null")) || json.getString("major_id").equals("")))
		          lesson.setMajor_id(json.getInt("major_id"));
		        else {
		          lesson.setMajor_id(0);
		        }
		        if (!((json.isNull("name")) || (json.getString("name").equals("null"))))
		          lesson.setName(json.getString("name"));
		        else {
		          lesson.setName("");
		        }

		        // price defaults to -1.0 here, while parseLessonList uses 0.0. Example: "price":""
		        // gives -1.0 and "price":"0" gives 0.0.
		        if (!((json.isNull("price")) || (json.getString("price").equals("null"))|| json.getString("price").equals("")))
		          lesson.setPrice(json.getDouble("price"));
		        else {
		          lesson.setPrice(-1.0D);
		        }

		        if (!((json.isNull("teacher")) || (json.getString("teacher").equals("null"))))
		          lesson.setTeacher(json.getString("teacher"));
		        else {
		          lesson.setTeacher("未定");
		        }
		        
		        if (!((json.isNull("title")) || (json.getString("title").equals("null"))))
		          lesson.setTitle(json.getString("title"));
		        else {
		          lesson.setTitle("");
		        }
		        // concernState and recommendState default to 0 when absent. A non-numeric value
		        // such as "yes" still throws, and the whole result becomes 999.
		        if (!((json.isNull("concernState")) || (json.getString("concernState").equals("null"))))
			          lesson.setConcernState(json.getInt("concernState"));
			        else {
			          lesson.setConcernState(0);
			        }
		        if (!((json.isNull("recommendState")) || (json.getString("recommendState").equals("null"))))
			          lesson.setRecommendState(json.getInt("recommendState"));
			        else {
			          lesson.setRecommendState(0);
			        }
		        return lesson;
			} else {
			  lesson.setErrorMsg(json.getString("errorMsg"));
			  return lesson;
			}
	      }
	      catch (JSONException e)
	      {
	        lesson.setStateCode(999);
	        e.printStackTrace();
	      }
	      return lesson;
	   }
	  
	  /**
	   * Parses the list of items published by the caller's organization into a list of
	   * DownOrgPublishList entries.
	   */
	  public static DownOrgPublishListAllBean parseMyOrgPublish(String content){
		  DownOrgPublishListAllBean bean = new DownOrgPublishListAllBean();
		  try {
			  JSONObject jout = new JSONObject(content);
			  int stateCode = jout.getInt("stateCode");
			  bean.setStateCode(stateCode);
			  if(stateCode == 0){
				  JSONArray jaOut = new JSONArray(jout.getString("list"));
				  DownOrgPublishList bean2;
				  List<DownOrgPublishList> datas = new ArrayList<DownOrgPublishList>();
				  JSONObject jx;
				  for(int i = 0; i < jaOut.length(); i++){
					  bean2 = new DownOrgPublishList();
					  jx = jaOut.getJSONObject(i);
					  // course_description, title and id are required on every entry, while state
					  // is optional.
					  bean2.setCourse_description(jx.getString("course_description"));
					  bean2.setTitle(jx.getString("title"));
					  bean2.setId(jx.getInt("id"));
					  // optInt returns 0 when state is absent or not numeric, so a missing state
					  // cannot be told apart from a state of 0.
					  bean2.setState(jx.optInt("state"));
					  datas.add(bean2);
				  }
				  bean.setDatas(datas);
				  return bean;
			  }else{
				  bean.setErrorMsg(jout.getString("errorMsg"));
				  return bean;
			  }
		  } catch (JSONException e) {
			  bean.setStateCode(999);
			  e.printStackTrace();
		  }
		return bean;
	  }
	  
	  /**
	   * Parses the caller's own organization profile. There is no stateCode branch: every field is
	   * read whatever the code is, and errorMsg is never set.
	   */
	  public static DownMyOrgBean parseMyOrgInfo(String content){
		  DownMyOrgBean bean = new DownMyOrgBean();
		  try {
			  JSONObject json = new JSONObject(content);
			  int stateCode = json.getInt("stateCode");
			  bean.setStateCode(stateCode);
			  // optString gives "" when nickname is absent, so this line never throws.
			  bean.setNickName(json.optString("nickname"));
			  if (!((json.isNull("address")) || (json.getString("address").equals("null"))))
		          bean.setAddress(json.getString("address"));
		        else {
		          bean.setAddress("");
		        }
			  if (!((json.isNull("contact")) || (json.getString("contact").equals("null"))))
				  bean.setContact(json.getString("contact"));
				else {
				  bean.setContact("");
				}
			  if (!((json.isNull("contact_phone")) || (json.getString("contact_phone").equals("null"))))
				  bean.setContact_phone(json.getString("contact_phone"));
				else {
				  bean.setContact_phone("");
				}
			  if (!((json.isNull("email")) || (json.getString("email").equals("null"))))
				  bean.setEmail(json.getString("email"));
				else {
				  bean.setEmail("");
				}
			  if (!((json.isNull("name")) || (json.getString("name").equals("null"))))
				  bean.setName(json.getString("name"));
				else {
				  bean.setName("");
				}
			  // id falls back to 0 when absent or "null". Because "" is not checked, "id":""
			  // reaches getInt and throws, giving 999.
			  if (!((json.isNull("id")) || (json.getString("id").equals("null"))))
				  bean.setId(json.getInt("id"));
				else {
				  bean.setId(0);
				}
			  if (!((json.isNull("logo")) || (json.getString("logo").equals("null"))))
				  bean.setLogo(json.getString("logo"));
				else {
				  bean.setLogo("");
				}
			  if (!((json.isNull("feature")) || (json.getString("feature").equals("null"))))
				  bean.setFeature(json.getString("feature"));
				else {
				  bean.setFeature("");
				}
			  // The response key is info, but the value is stored through setIntro.
			  if (!((json.isNull("info")) || (json.getString("info").equals("null"))))
				  bean.setIntro(json.getString("info"));
				else {
				  bean.setIntro("");
				}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		  return bean;
	  }
	  
	  /**
	   * Parses a published item's detail. On success, each field defaults when absent, JSON null
	   * or ""; on a parse failure, a fixed message string is stored in errorMsg as well as
	   * stateCode 999.
	   */
	  public static DownOrgpublishDetail parsePublishDetail(String content){
		  DownOrgpublishDetail bean = new DownOrgpublishDetail();
		  try {
			JSONObject j = new JSONObject(content);
			int stateCode = j.getInt("stateCode");
			bean.setStateCode(stateCode);
			if(stateCode == 0){
				// Only null and "" are tested here, not the text "null", so "class_number":"null"
				// reaches getInt, throws, and the result becomes 999.
				if(!((j.isNull("class_number")) || j.getString("class_number").equals("")))
					bean.setClass_number(j.getInt("class_number"));
				else
					bean.setClass_number(0);
				if(!((j.isNull("class_time")) || j.getString("class_time").equals("")))
					bean.setClass_time(j.getString("class_time"));
				else
					bean.setClass_time("");
				if(!((j.isNull("course_description")) || j.getString("course_description").equals("")))
					bean.setCourse_description(j.getString("course_description"));
				else
					bean.setCourse_description("");
				if(!((j.isNull("courseName")) || j.getString("courseName").equals("")))
					bean.setCourseName(j.getString("courseName"));
				else
					bean.setCourseName("");
				if(!((j.isNull("preferential")) || j.getString("preferential").equals("")))
					bean.setPreferential(j.getString("preferential"));
				else
					bean.setPreferential("");
				// price defaults to 0. Example: "price":"" gives 0 and "price":"18" gives 18.0.
				if(!((j.isNull("price")) || j.getString("price").equals("")))
					bean.setPrice(j.getDouble("price"));
				else
					bean.setPrice(0);
				if(!((j.isNull("title")) || j.getString("title").equals("")))
					bean.setTitle(j.getString("title"));
				else
					bean.setTitle("");
				if(!((j.isNull("type")) || j.getString("type").equals("")))
					bean.setType(j.getInt("type"));
				else
					bean.setType(0);
			}else{
				// optString keeps this branch from throwing when errorMsg is absent; the server's
				// stateCode then stays on the bean with an empty message.
				bean.setErrorMsg(j.optString("errorMsg"));
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			// Unlike the other parsers, a failure here also fills errorMsg with a fixed message
			// string, so callers have text to show even when parsing failed.
			bean.setErrorMsg("请求服务器失败，请稍候重试");
			e.printStackTrace();
		}
		// This method has a single exit that covers success, error-code and exception paths alike.
		return bean;
	  }
}
