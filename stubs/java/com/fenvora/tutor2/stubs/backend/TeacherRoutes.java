// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import static com.fenvora.tutor2.stubs.backend.Backend.*;

import com.fenvora.tutor2.api.http.HttpConst;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: teacher posts (publish, lists with filters, detail) and following or
 * recommending a teacher.
 */
public class TeacherRoutes {

	static void register(Backend b) {
		final Store s = store();
		b.route(HttpConst.URL_TEACHER_PUBLISH, r -> {
			Map<String, Object> u = user(r, "user_id");
			if (u == null) {
				return fail(1, "请先登录");
			}
			List<String> names = new ArrayList<String>();
			for (String id : ids(r.param("subjects"))) {
				Map<String, Object> c = subject(id);
				if (c == null) {
					return fail(2, "科目有误");
				}
				names.add(str(c, "name"));
			}
			if (names.isEmpty() || !has(r.param("title_info"))) {
				return fail(3, "请填写标题并选择科目");
			}
			s.insert("demands", row("userId", u.get("id"), "cityId", r.intParam("city_id", num(u, "cityId")),
					"roleType", r.intParam("role_type", 2), "state", 1, "titleInfo", r.param("title_info"),
					"subjects", String.join(",", ids(r.param("subjects"))), "subjectNames", String.join(",", names),
					"introduce", r.param("introduce"), "price", Store.dbl(r.param("price")), "preferential",
					r.param("preferential"), "remark", r.param("remark"), "teachingModel", r.intParam("teaching_model", 0),
					"dateIntro", r.param("date_intro"), "updateTime", now(), "latitude", Store.dbl(u.get("latitude")),
					"longitude", Store.dbl(u.get("longitude"))));
			u.put("hasDemTeaInfo", 1);
			return ok();
		});

		Handler list = r -> {
			double lat = Store.dbl(r.param("latitude"));
			double lon = Store.dbl(r.param("longitude"));
			// a school's list holds its teachers of every category
			int category = r.path.equals(HttpConst.URL_TEACHER_SCHOOL_LIST) ? 0 : r.intParam("categoryId", 1);
			String subject = r.param("subjectId");
			int sex = r.intParam("sex", 0);
			double limit = Store.dbl(r.param("distanceLimit"));
			String school = r.param("schoolInfo");
			List<String> inCategory = new ArrayList<String>();
			Map<String, Object> cat = s.find("tcourses", "id", category);
			for (Object c : cat == null ? new ArrayList<Object>() : (List<?>) cat.get("subList")) {
				inCategory.add(str(cast(c), "id"));
			}
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> d : demands(r.param("cityId"))) {
				Map<String, Object> u = s.find("users", "id", d.get("userId"));
				List<String> subs = ids(str(d, "subjects"));
				double km = km(lat, lon, Store.dbl(d.get("latitude")), Store.dbl(d.get("longitude")));
				if (cat != null && java.util.Collections.disjoint(subs, inCategory)
						|| has(subject) && !subject.equals("-1") && !subs.contains(subject)
						|| sex > 0 && num(u, "sex") != sex || limit > 0 && km > limit
						|| has(school) && !str(u, "schoolInfo").contains(school)) {
					continue;
				}
				l.add(with(pick(d, "id", "subjects=subjectNames", "titleInfo", "userId"), "price", Store.dbl(d.get("price")),
						"latitude", Store.dbl(d.get("latitude")), "longitude", Store.dbl(d.get("longitude")),
						"userHeaderPic", str(u, "headPic"), "userName", str(u, "userName"),
						"distance", Math.round(km * 10) / 10.0));
			}
			int size = r.intParam("pageSize", r.intParam("PageSize", 10));
			return ok("demInfoList", page(l, r.intParam("pageNo", 1), size));
		};
		b.route(HttpConst.URL_TEACHER_INDEX_LIST, list);
		b.route(HttpConst.URL_TEACHER_SCHOOL_LIST, list);
		b.route(HttpConst.URL_TEACHER_SEX_LIST, list);

		b.route(HttpConst.URL_TEACHER_DETAIL, r -> {
			Map<String, Object> d = s.find("demands", "id", r.param("dem_info_id"));
			Map<String, Object> u = s.find("users", "id", d == null ? null : d.get("userId"));
			if (u == null) {
				return fail(1, "该信息不存在");
			}
			String me = r.param("userId");
			return ok("commentCounts", s.where("orderComments", "toUserId", u.get("id")).size(),
					"ifReconmended", s.where("recommends", "demUserId", u.get("id"), "recomenderId", me).isEmpty() ? 0 : 1,
					"ifCollected", s.where("favorites", "demInfoId", d.get("id"), "userId", me).isEmpty() ? 0 : 1,
					"userHeadPic", str(u, "headPic"), "courseTimeList", str(d, "dateIntro"),
					"userShowPicList", u.get("showPIC"),
					"demInfo", with(pick(d, "id", "price", "subjects", "titleInfo", "remark", "userId", "teachingModel",
							"introduce", "updateTime"), "subjectsStr", str(d, "subjectNames").replace(',', ' ')),
					"user", pick(u, "id", "isValidate", "sex", "mobilePhone", "degreeId", "schoolInfo", "updateTime=addtime",
							"userName"));
		});
		b.route(HttpConst.URL_TEACHER_DETAIL_TUIJIAN, r -> once("recommends", "demUserId", r.param("demUserId"),
				"recomenderId", r.param("recomenderId"), "您已经推荐过该老师"));
		b.route(HttpConst.URL_TEACHER_DETAIL_GUANZHU, r -> once("favorites", "demInfoId", r.param("demInfoId"),
				"userId", r.param("userId"), "您已经关注过该老师"));
	}

	/** Adds the pair once; both must name existing rows (the second is always a user). */
	private static Object once(String table, String k1, String v1, String k2, String v2, String again) {
		Store s = store();
		boolean target = table.equals("favorites") ? s.find("demands", "id", v1) != null : s.find("users", "id", v1) != null;
		if (!target || s.find("users", "id", v2) == null) {
			return fail(1, "请先登录");
		}
		if (!s.where(table, k1, v1, k2, v2).isEmpty()) {
			return fail(2, again);
		}
		s.insert(table, row(k1, v1, k2, v2));
		return ok();
	}

	/** The shown teacher posts of a city, newest first. */
	static List<Map<String, Object>> demands(String cityId) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : newest(store().where("demands", "cityId", cityId))) {
			if (num(d, "state") != 3 && num(d, "roleType") == 2) {
				l.add(d);
			}
		}
		return l;
	}

	/** A subject of the teacher course table, with its "categoryId"; null if unknown. */
	static Map<String, Object> subject(String id) {
		for (Map<String, Object> c : store().table("tcourses")) {
			for (Object sub : (List<?>) c.get("subList")) {
				if (Store.same(cast(sub).get("id"), id)) {
					return with(row(), "id", cast(sub).get("id"), "name", cast(sub).get("name"), "categoryId", c.get("id"));
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
