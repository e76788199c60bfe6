// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import static com.fenvora.tutor2.stubs.backend.Backend.*;

import com.fenvora.tutor2.api.http.HttpConst;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: version check, home suggestions, city and course tables, activities and
 * the search/* paths.
 */
public class CommonRoutes {

	static void register(Backend b) {
		final Store s = store();
		b.route("sys/get_version", r -> okAll(s.table("version").get(0)));
		b.route("index", r -> ok());
		b.route(HttpConst.URL_COMMON_GETCITY_PROCITYAREA, r -> ok("localVO", s.table("provinces")));
		b.route(HttpConst.URL_COMMON_COURSE_CER_LIST, r -> ok("majorList", s.table("majors")));
		b.route(HttpConst.URL_COMMON_COURSE_TEACHER, r -> ok("list", s.table("tcourses")));

		// home: two orgs, teachers, the newest activity and posts of the city
		b.route(HttpConst.URL_COMMON_GETINDEX, r -> {
			String city = r.param("cityId");
			List<Object> orgs = new ArrayList<Object>();
			for (Map<String, Object> o : OrgRoutes.ofCity(city)) {
				orgs.add(pick(o, "id", "name=nickname", "logo", "type=level"));
			}
			List<Object> teachers = new ArrayList<Object>();
			for (Map<String, Object> d : TeacherRoutes.demands(city)) {
				Map<String, Object> u = s.find("users", "id", d.get("userId"));
				teachers.add(with(pick(d, "id", "introduce", "titleInfo", "kemu=subjectNames"),
						"userHeaderPic", str(u, "headPic"), "userName", str(u, "userName")));
			}
			List<Object> posts = new ArrayList<Object>();
			for (Map<String, Object> t : newest(s.where("topics", "cityId", city))) {
				posts.add(BbsRoutes.topic(t));
			}
			List<Map<String, Object>> acts = newest(s.table("activities"));
			Object act = acts.isEmpty() ? null : pick(acts.get(0), "activityid=id", "name", "info", "type", "picurl", "addtime");
			return ok("mechanism", page(orgs, 1, 2), "demInfoList", page(teachers, 1, 2), "activity", act,
					"community", page(posts, 1, 2));
		});

		b.route("activity/activity_list", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> a : page(newest(s.table("activities")), r.intParam("page_no", 1), r.intParam("page_size", 10))) {
				l.add(pick(a, "id", "name", "info", "type", "picurl", "addtime"));
			}
			return ok("list", l);
		});
		b.route("activity/activity_choice", r -> {
			if (s.find("activities", "id", r.param("activity_id")) == null) {
				return fail(1, "活动不存在");
			}
			List<Map<String, Object>> votes = s.where("votes", "activityId", r.param("activity_id"));
			int love = s.where("votes", "activityId", r.param("activity_id"), "voteId", 1).size();
			double all = Math.max(1, votes.size());
			return ok("loveVote", votes.isEmpty() ? 0.0 : love / all,
					"hateVote", votes.isEmpty() ? 0.0 : (votes.size() - love) / all);
		});
		b.route("activity/activity_vote", r -> join(r, "votes", "您已经投过票了", "参与投票"));
		b.route("activity/activity_apply", r -> join(r, "applies", "您已经报过名了", "活动报名"));
		b.route("activityfavorite/save_activity_favorite", r -> {
			if (!s.where("activityFavorites", "activityId", r.param("collectionId"), "userId", r.param("userId")).isEmpty()) {
				return fail(1, "您已经关注过了");
			}
			s.insert("activityFavorites", row("activityId", r.param("collectionId"), "userId", r.param("userId")));
			return ok();
		});

		b.route("search/searchTopic", r -> {
			String key = r.param("keyword") == null ? "" : r.param("keyword").trim();
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> t : newest(s.table("topics"))) {
				if (str(t, "name").contains(key) || str(t, "info").contains(key)) {
					l.add(with(pick(t, "id", "info", "title=name"), "username", BbsRoutes.poster(str(t, "auth")).get("username")));
				}
			}
			return ok("insLis", l);
		});
		// teachers found by keyword (global search)
		b.route("search/patri_list", r -> {
			String key = r.param("keyword") == null ? "" : r.param("keyword").trim();
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> d : TeacherRoutes.demands(r.param("city_id"))) {
				Map<String, Object> u = s.find("users", "id", d.get("userId"));
				if ((str(d, "titleInfo") + str(d, "introduce") + str(d, "subjectNames") + str(u, "userName")).contains(key)) {
					l.add(with(pick(d, "id", "subjects=subjectNames", "price", "introduce", "title=titleInfo"),
							"userName", str(u, "userName"), "userHead", str(u, "headPic")));
				}
			}
			return ok("list", page(l, r.intParam("page_num", 1), r.intParam("page_size", 20)));
		});
		b.route("search/personalDetail_info", r -> {
			Map<String, Object> u = s.find("users", "id", r.param("userId"));
			if (u == null) {
				return fail(1, "用户不存在");
			}
			List<Map<String, Object>> ds = newest(s.where("demands", "userId", u.get("id")));
			return ok("userInfo", pick(u, "sex", "hometown", "degreeId", "major"),
					"DemInfo", ds.isEmpty() ? null : pick(ds.get(0), "titleInfo", "updateTime", "id"));
		});
	}

	/** Votes or sign-ups: once per user, rewarded with 10 points. */
	private static Object join(Request r, String table, String again, String reason) {
		Store s = store();
		Map<String, Object> u = user(r, "user_id");
		if (u == null) {
			return fail(1, "请先登录");
		}
		if (s.find("activities", "id", r.param("activity_id")) == null) {
			return fail(1, "活动不存在");
		}
		if (!s.where(table, "activityId", r.param("activity_id"), "userId", u.get("id")).isEmpty()) {
			return fail(1, again);
		}
		s.insert(table, row("activityId", r.param("activity_id"), "userId", u.get("id"), "voteId", r.intParam("vote_id", 0)));
		addBaobi(u, 10, reason);
		return ok();
	}
}
