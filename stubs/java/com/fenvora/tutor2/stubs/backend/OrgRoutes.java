// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import static com.fenvora.tutor2.stubs.backend.Backend.*;

import com.fenvora.tutor2.api.http.HttpConst;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: organisations (register, login, info, lists by category, city, course and
 * keyword), their published courses with enrolment, likes and comments, teaching places, and the school list.
 */
public class OrgRoutes {
	private static final String[] ORG = { "id", "contact", "contact_phone", "email", "feature", "info", "name",
			"nickname", "logo" };
	private static final String[] LESSON = { "addtime", "class_number", "class_time", "course", "id", "ins_id",
			"price", "teacher", "title", "courseName", "course_description" };

	static void register(Backend b) {
		final Store s = store();

		// type "0": organisations of a category (level); type "1": the certificate index
		b.route(HttpConst.URL_ORG_INDEX, r -> {
			List<Object> hot = new ArrayList<Object>();
			List<Object> list = new ArrayList<Object>();
			if ("1".equals(r.param("type"))) {
				for (Map<String, Object> o : ofCity(r.param("city"))) {
					if (num(o, "level") == 2) {
						hot.add(with(pick(o, "address", "addtime", "contact", "contact_phone", "email", "feature", "groom",
								"id", "info", "level", "logo", "longiLatitude", "nickname", "type"), "business_pic", "",
								"schoollicense_pic", ""));
					}
				}
				Map<String, Object> cer = s.find("majors", "category_id", 2);
				return ok("hot", page(hot, 1, 3), "list", cer == null ? list : cer.get("nexus"));
			}
			for (Map<String, Object> o : ofCity(r.param("city"))) {
				if (Store.same(o.get("level"), r.param("level"))) {
					list.add(pick(o, ORG));
					if (num(o, "groom") == 1) {
						hot.add(pick(o, ORG));
					}
				}
			}
			return ok("hot", page(hot, 1, 2), "list", page(list, r.intParam("page_num", 1), r.intParam("page_size", 10)));
		});
		b.route(HttpConst.URL_ORG_KEY, r -> {
			String key = r.param("keyword") == null ? "" : r.param("keyword").trim();
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> o : ofCity(r.param("cityId"))) {
				if ((str(o, "name") + str(o, "nickname") + str(o, "info")).contains(key)) {
					l.add(pick(o, "info", "insId=id", "name=nickname", "path=logo", "type=level"));
				}
			}
			return ok("insList", l);
		});
		b.route(HttpConst.URL_ORG_LIST_BY_COURSEID, r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> o : ofCity(r.param("cityID"))) {
				if (!lessons(o.get("id"), r.param("major")).isEmpty()) {
					l.add(pick(o, "id", "info", "nickname", "level", "logo"));
				}
			}
			return ok("list", page(l, r.intParam("page_num", 1), r.intParam("page_size", 10)));
		});

		// an organisation's courses
		b.route(HttpConst.URL_ORG_COURSELIST, r -> {
			Map<String, Object> o = s.find("orgs", "id", r.param("insid"));
			if (o == null) {
				return with(fail(1, "机构不存在"), "id", 0);
			}
			String course = has(r.param("major_id")) ? r.param("major_id") : r.param("course_id");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : lessons(o.get("id"), course)) {
				l.add(with(pick(c, LESSON), "majorName", str(c, "courseName")));
			}
			return ok("id", o.get("id"), "info", str(o, "info"), "tel", str(o, "contact_phone"), "logo", str(o, "logo"),
					"name", str(o, "nickname"), "feature", str(o, "feature"),
					"list", page(l, r.intParam("page_num", 1), r.intParam("page_size", 60)));
		});
		b.route(HttpConst.URL_ORG_LIST_BY_COURSEDETAIL, r -> {
			Map<String, Object> c = s.find("lessons", "id", r.param("infoid"));
			Map<String, Object> o = s.find("orgs", "id", c == null ? null : c.get("ins_id"));
			if (o == null) {
				return fail(1, "课程不存在");
			}
			String me = r.param("userid");
			return with(okAll(pick(c, LESSON)), "major_id", c.get("major_id"), "name", str(o, "nickname"),
					"logo", str(o, "logo"), "contact_phone", str(o, "contact_phone"), "level", num(o, "level"),
					"enroll", s.where("enrolls", "infoId", c.get("id"), "userId", me).isEmpty() ? 0 : 1,
					"countDiscuss", s.where("lessonComments", "targetId", c.get("id")).size(),
					"concernState", s.where("lessonMarks", "infoId", c.get("id"), "userId", me, "kind", "0").isEmpty() ? 0 : 1,
					"recommendState", s.where("lessonMarks", "infoId", c.get("id"), "userId", me, "kind", "1").isEmpty() ? 0 : 1);
		});
		// state "1" recommends, anything else follows
		b.route(HttpConst.URL_ORG_LESSON_DETAIL_ZAN, r -> {
			String kind = "1".equals(r.param("state")) ? "1" : "0";
			String bad = lessonAndUser(r.param("infomationId"), r.param("userId"));
			if (bad != null) {
				return fail(1, bad);
			}
			if (!s.where("lessonMarks", "infoId", r.param("infomationId"), "userId", r.param("userId"), "kind", kind).isEmpty()) {
				return fail(2, kind.equals("1") ? "已经推荐此课程" : "已经关注此课程");
			}
			s.insert("lessonMarks", row("infoId", r.param("infomationId"), "userId", r.param("userId"), "kind", kind));
			return ok();
		});
		// state 1 enrols, 0 cancels
		b.route(HttpConst.URL_ORG_LESSON_DETAIL_BAOMING, r -> {
			String bad = lessonAndUser(r.param("infomationId"), r.param("userId"));
			if (bad != null) {
				return fail(1, bad);
			}
			List<Map<String, Object>> mine = s.where("enrolls", "infoId", r.param("infomationId"), "userId", r.param("userId"));
			if (r.intParam("state", 1) == 1) {
				if (!mine.isEmpty()) {
					return fail(2, "您已经报过名了");
				}
				s.insert("enrolls", row("infoId", r.param("infomationId"), "userId", r.param("userId"), "addtime", now()));
			} else {
				if (mine.isEmpty()) {
					return fail(2, "您还没有报名");
				}
				s.table("enrolls").removeAll(mine);
			}
			return ok();
		});
		b.route(HttpConst.URL_ORG_LIST_BY_COURSECOMMONLIST, r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : newest(s.where("lessonComments", "targetId", r.param("targetid")))) {
				l.add(pick(c, "fromUserId", "fromUserName", "id", "score", "toUserId", "addTime", "content"));
			}
			return ok("list", page(l, r.intParam("page_num", 1), r.intParam("page_size", 10)));
		});
		b.route(HttpConst.URL_ORG_COMMON_COMMIT, r -> {
			Map<String, Object> c = s.find("lessons", "id", r.param("dem_id"));
			Map<String, Object> u = user(r, "fromUserId");
			if (c == null || u == null || !has(r.param("content"))) {
				return fail(1, "评论失败");
			}
			s.insert("lessonComments", row("targetId", c.get("id"), "fromUserId", u.get("id"), "fromUserName",
					str(u, "userName"), "toUserId", c.get("ins_id"), "score", r.intParam("score", 5), "content",
					r.param("content"), "addTime", now()));
			return ok();
		});

		// accounts
		b.route(HttpConst.URL_ORG_REGISTER, r -> {
			String name = r.param("name");
			if (!has(name) || !has(r.param("password"))) {
				return fail(1, "机构名称和密码不能为空");
			}
			if (s.find("orgs", "name", name) != null) {
				return fail(2, "该机构已注册");
			}
			s.insert("orgs", row("name", name, "password", r.param("password"), "nickname", name, "level", 1, "groom", 0,
					"city", 18, "contact", r.param("contact"), "contact_phone", r.param("contact_phone"),
					"email", r.param("email"), "feature", "", "info", "", "logo", "", "address", r.param("address"),
					"longiLatitude", r.param("longiLatitude"), "addtime", now(), "type", 1,
					"business_pic", savePic(r.file("business_pic")),
					"schoollicense_pic", savePic(r.file("schoollicense_pic"))));
			return ok();
		});
		b.route(HttpConst.URL_ORG_LOGIN, r -> {
			Map<String, Object> o = s.find("orgs", "name", r.param("name"));
			if (o == null) {
				return fail(1, "该机构账号不存在");
			}
			if (!str(o, "password").equals(r.param("password"))) {
				return fail(2, "密码错误");
			}
			return okAll(pick(o, "id", "name", "nickname", "contact_phone", "email", "address", "addtime", "info"));
		});
		b.route(HttpConst.URL_ORG_INFO, r -> {
			Map<String, Object> o = s.find("orgs", "id", r.param("id"));
			return o == null ? fail(1, "机构不存在")
					: okAll(pick(o, "address", "contact", "contact_phone", "email", "name", "nickname", "id", "logo",
							"feature", "info"));
		});
		b.route("mechanism/upd_mech", r -> {
			Map<String, Object> o = s.find("orgs", "id", r.param("id"));
			if (o == null) {
				return fail(1, "机构不存在");
			}
			for (String k : new String[] { "contact", "email", "contact_phone", "info", "feature" }) {
				if (r.param(k) != null) {
					o.put(k, r.param(k));
				}
			}
			if (r.file("logo") != null) {
				o.put("logo", savePic(r.file("logo")));
			}
			return ok();
		});
		b.route(HttpConst.URL_ORG_ADD_JIAOXUE, r -> {
			if (s.find("orgs", "id", r.param("ins_id")) == null || !has(r.param("name"))) {
				return fail(1, "教学点信息不完整");
			}
			s.insert("places", row("ins_id", r.param("ins_id"), "name", r.param("name"), "provinces", r.param("provinces"),
					"city", r.param("city"), "area_id", r.param("area_id"), "telephone", r.param("telephone")));
			return ok();
		});
		b.route(HttpConst.URL_ORG_DETAIL, r -> {
			Map<String, Object> o = s.find("orgs", "id", r.param("insid"));
			if (o == null) {
				return fail(1, "机构不存在");
			}
			Map<Object, Map<String, Object>> cities = new LinkedHashMap<Object, Map<String, Object>>();
			for (Map<String, Object> p : s.where("places", "ins_id", o.get("id"))) {
				Map<String, Object> city = cities.computeIfAbsent(str(p, "city"), k -> row("cityId", Store.num(k),
						"cityName", cityName(k), "area", new ArrayList<Object>()));
				list(city, "area").add(row("areaId", num(p, "area_id"), "areaName", areaName(str(p, "area_id")),
						"address", List.of(row("addressId", p.get("id"), "addressName", str(p, "name")))));
			}
			Map<Object, Map<String, Object>> cats = new LinkedHashMap<Object, Map<String, Object>>();
			for (Map<String, Object> c : lessons(o.get("id"), null)) {
				Map<String, Object> major = s.find("majors", "category_id", c.get("type"));
				cats.computeIfAbsent(str(c, "type"), k -> row("categoryId", Store.num(k), "categoryName",
						str(major, "category_name"), "course", new ArrayList<Object>()));
				Map<String, Object> course = row("courseId", c.get("major_id"), "courseName", str(c, "courseName"));
				if (!list(cats.get(str(c, "type")), "course").contains(course)) { // one entry a course, however many lessons
					list(cats.get(str(c, "type")), "course").add(course);
				}
			}
			return with(okAll(pick(o, "name", "id", "info", "feature", "logo")), "city", cities.values(),
					"category", cats.values());
		});

		// an organisation's publications
		Handler publish = r -> {
			Map<String, Object> o = s.find("orgs", "id", r.param("ins_id"));
			if (o == null || !has(r.param("title"))) {
				return fail(1, "请先登录机构账号并填写标题");
			}
			// a certificate sends its course in major_id, a course of another category in course
			String courseId = has(r.param("major_id")) ? r.param("major_id") : r.param("course");
			Map<String, Object> course = course(courseId);
			Map<String, Object> c = null;
			if (r.path.equals(HttpConst.URL_ORG_PUBLISH_MODIFY)) {
				List<Map<String, Object>> same = s.where("lessons", "ins_id", o.get("id"), "title", r.param("title"));
				c = same.isEmpty() ? null : same.get(0);
			}
			if (c == null) {
				c = s.insert("lessons", row("ins_id", o.get("id"), "state", 0, "addtime", now()));
			}
			for (String k : new String[] { "title", "course_description", "class_number", "class_time", "course",
					"preferential", "price" }) {
				c.put(k, r.param(k));
			}
			with(c, "major_id", courseId, "cityId", r.param("cityId"), "courseName", str(course, "course_name"),
					"type", course == null ? 1 : course.get("category_id"));
			return ok("id", c.get("id"));
		};
		b.route(HttpConst.URL_ORG_COMMON_PUBLIC, publish);
		b.route(HttpConst.URL_ORG_PUBLISH_MODIFY, publish);
		b.route(HttpConst.URL_ORG_MY_PUBLISH, r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : newest(s.where("lessons", "ins_id", r.param("ins_id")))) {
				l.add(pick(c, "course_description", "title", "id", "state"));
			}
			return ok("list", page(l, r.intParam("page_num", 1), r.intParam("page_size", 10)));
		});
		b.route(HttpConst.URL_ORG_PUBLISH_BY_ID, r -> {
			Map<String, Object> c = s.find("lessons", "id", r.param("id"));
			return c == null ? fail(1, "发布信息不存在")
					: okAll(pick(c, "class_number", "class_time", "course_description", "courseName", "preferential",
							"price", "title", "type"));
		});
		Handler state = r -> {
			List<String> ids = ids(r.param("id"));
			for (String id : ids) {
				if (s.find("lessons", "id", id) == null) {
					return fail(1, "发布信息不存在");
				}
			}
			for (String id : ids) {
				s.find("lessons", "id", id).put("state", r.intParam("state", 1));
			}
			return ids.isEmpty() ? fail(1, "请选择发布信息") : ok();
		};
		b.route("mechanism/state_mation", state);
		b.route(HttpConst.URL_ORG_PUBLISH_PINGBI, state);

		// province_id: a province's id, or (real-name verification sends it) a city's id, meaning its province
		b.route(HttpConst.URL_FAM_SCHOOL, r -> {
			List<Object> l = new ArrayList<Object>();
			List<Map<String, Object>> found = s.where("schools", "province_id", r.param("province_id"));
			for (Map<String, Object> p : found.isEmpty() ? s.table("provinces") : new ArrayList<Map<String, Object>>()) {
				for (Object c : (List<?>) p.get("city")) {
					if (Store.same(TeacherRoutes.cast(c).get("id"), r.param("province_id"))) {
						found = s.where("schools", "province_id", p.get("id"));
					}
				}
			}
			for (Map<String, Object> sc : found) {
				l.add(pick(sc, "id", "name", "info", "logo"));
			}
			return ok("schoolList", l);
		});
	}

	/** The organisations of a city, recommended ones first. */
	static List<Map<String, Object>> ofCity(String city) {
		List<Map<String, Object>> l = store().where("orgs", "city", city);
		l.sort(Comparator.comparingInt((Map<String, Object> o) -> -num(o, "groom")));
		return l;
	}

	/** An organisation's shown courses, of one course id unless it is empty, "0" or "-1". */
	private static List<Map<String, Object>> lessons(Object insId, String courseId) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : newest(store().where("lessons", "ins_id", insId))) {
			if (num(c, "state") != 1 && (!has(courseId) || "0".equals(courseId) || "-1".equals(courseId)
					|| Store.same(c.get("major_id"), courseId))) {
				l.add(c);
			}
		}
		return l;
	}

	private static String lessonAndUser(String lessonId, String userId) {
		if (store().find("users", "id", userId) == null) {
			return "请先登录";
		}
		return store().find("lessons", "id", lessonId) == null ? "课程不存在" : null;
	}

	/** A course of the certificate table, with its "category_id"; null if unknown. */
	private static Map<String, Object> course(String id) {
		for (Map<String, Object> m : store().table("majors")) {
			for (Object n : (List<?>) m.get("nexus")) {
				for (Object c : (List<?>) TeacherRoutes.cast(n).get("course")) {
					if (Store.same(TeacherRoutes.cast(c).get("course_id"), id)) {
						return with(row(), "course_name", TeacherRoutes.cast(c).get("course_name"), "category_id",
								m.get("category_id"));
					}
				}
			}
		}
		return null;
	}

	private static String cityName(Object id) {
		for (Map<String, Object> p : store().table("provinces")) {
			for (Object c : (List<?>) p.get("city")) {
				if (Store.same(TeacherRoutes.cast(c).get("id"), id)) {
					return str(TeacherRoutes.cast(c), "city_name");
				}
			}
		}
		return "";
	}

	private static String areaName(String id) {
		for (Map<String, Object> p : store().table("provinces")) {
			for (Object c : (List<?>) p.get("city")) {
				for (Object a : (List<?>) TeacherRoutes.cast(c).get("area")) {
					if (Store.same(TeacherRoutes.cast(a).get("id"), id)) {
						return str(TeacherRoutes.cast(a), "area_name");
					}
				}
			}
		}
		return "";
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> m, String key) {
		return (List<Object>) m.get(key);
	}
}
