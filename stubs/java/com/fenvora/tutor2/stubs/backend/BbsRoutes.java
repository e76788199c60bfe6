// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import static com.fenvora.tutor2.stubs.backend.Backend.*;

import com.fenvora.tutor2.api.http.HttpConst;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: the forum (boards, posts with pictures, comments and follow-ups, shares).
 * A poster is written "U"+user id or "I"+organisation id.
 */
public class BbsRoutes {

	static void register(Backend b) {
		final Store s = store();
		b.route(HttpConst.URL_BBS_INDEX, r -> ok("list", s.table("boards")));
		b.route(HttpConst.URL_BBS_TYPE, r -> list(s.where("topics", "typeId", r.param("id")), r));
		b.route(HttpConst.URL_BBS_LIST, r -> list(s.where("topics", "auth", r.param("auth")), r));
		b.route("community/list_mycomment", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : s.table("topics")) {
				if (!s.where("comments", "topic_id", t.get("id"), "auth", r.param("auth")).isEmpty()) {
					l.add(t);
				}
			}
			return list(l, r);
		});

		// a new post: from the publish screen (multipart, with pictures) or HttpRequestApi.http_bbs_publish
		b.route(HttpConst.URL_BBS_PUBLISH, r -> {
			String title = first(r, "name", "title");
			String info = first(r, "info", "content");
			String auth = first(r, "auth", "id", "user_id", "userId");
			if (auth != null && !auth.startsWith("U") && !auth.startsWith("I")) {
				auth = ("0".equals(r.param("sign")) ? "I" : "U") + auth;
			}
			if (poster(auth).get("userid") == null) {
				return fail(1, "请先登录");
			}
			if (!has(title) || !has(info)) {
				return fail(2, "标题和正文不能为空");
			}
			List<Object> pics = new ArrayList<Object>();
			for (File f : r.files()) {
				pics.add(row("path", savePic(f)));
			}
			int reward = reward(auth, "topics", 10, "发帖奖励");
			s.insert("topics", row("typeId", r.intParam("typeId", 1), "auth", auth, "name", title, "info", info,
					"comment", 0, "share", 0, "addtime", now(), "pics", pics,
					"cityId", auth.startsWith("U") ? s.find("users", "id", auth.substring(1)).get("cityId") : 18));
			return ok("isAddBaobi", reward);
		});
		b.route(HttpConst.URL_BBS_DETAIL, r -> {
			Map<String, Object> t = s.find("topics", "id", r.param("id"));
			if (t == null) {
				return ok("id", 0);
			}
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> c : page(s.where("comments", "topic_id", t.get("id")), r.intParam("page_num", 1),
					r.intParam("page_size", 10))) {
				l.add(plus(pick(c, "addtime", "comment_info", "topic_id", "id", "isAfter"), poster(str(c, "auth"))));
			}
			return ok("id", t.get("id"), "auth", str(t, "auth"), "list", l);
		});
		b.route(HttpConst.URL_BBS_PUB, r -> {
			Map<String, Object> t = s.find("topics", "id", r.param("id"));
			if (t == null || poster(r.param("auth")).get("userid") == null) {
				return fail(1, t == null ? "帖子不存在" : "请先登录");
			}
			if (!has(r.param("comment_info"))) {
				return fail(2, "请输入评论内容");
			}
			int reward = reward(r.param("auth"), "comments", 2, "回帖奖励");
			s.insert("comments", row("topic_id", t.get("id"), "auth", r.param("auth"), "comment_info", r.param("comment_info"),
					"isAfter", 0, "addtime", now()));
			t.put("comment", num(t, "comment") + 1);
			return ok("isAddBaobi", reward);
		});
		// a follow-up to a comment: the app sends the topic as "id" and the comment as "topicid"
		b.route(HttpConst.URL_BBS_ZHUIJIA, r -> {
			Map<String, Object> c = s.find("comments", "id", r.param("topicid"));
			if (c == null || poster(r.param("auth")).get("userid") == null || !has(r.param("after_comment_info"))) {
				return fail(1, "追加评论失败");
			}
			Map<String, Object> to = poster(str(c, "auth"));
			s.insert("afters", row("commentId", c.get("id"), "topicId", c.get("topic_id"), "auth", r.param("auth"),
					"after_comment_info", r.param("after_comment_info"), "toId", to.get("userid"), "toName", to.get("username"),
					"addtime", now()));
			c.put("isAfter", 1);
			return ok();
		});
		b.route(HttpConst.URL_BBS_ZHUIJIA_LIST, r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> a : page(s.where("afters", "commentId", r.param("commentId")), r.intParam("page_num", 1),
					r.intParam("page_size", 100))) {
				l.add(plus(pick(a, "after_comment_info", "toId", "toName", "topic_after_id=id"), poster(str(a, "auth"))));
			}
			return ok("list", l);
		});
		b.route("community/upd_shment", r -> {
			Map<String, Object> t = s.find("topics", "id", r.param("id"));
			if (t == null) {
				return fail(1, "帖子不存在");
			}
			t.put("share", num(t, "share") + 1);
			return ok();
		});
	}

	private static Object list(List<Map<String, Object>> topics, Request r) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> t : page(newest(topics), r.intParam("page_num", 1), r.intParam("page_size", 10))) {
			l.add(plus(pick(t, "id", "info", "name", "comment", "share", "addtime"), poster(str(t, "auth"))));
		}
		return ok("list", l);
	}

	/** A post as the home page lists it. */
	static Map<String, Object> topic(Map<String, Object> t) {
		return plus(pick(t, "id", "info", "name", "addtime"), poster(str(t, "auth")));
	}

	/** userid, username, usericon and userType of "U12" / "I3"; userid null when there is no such poster. */
	static Map<String, Object> poster(String auth) {
		Map<String, Object> m = row("userid", null, "username", "", "usericon", "", "userType", "U");
		if (auth != null && auth.length() > 1) {
			boolean org = auth.startsWith("I");
			Map<String, Object> p = store().find(org ? "orgs" : "users", "id", auth.substring(1));
			if (p != null) {
				with(m, "userid", p.get("id"), "username", str(p, org ? "nickname" : "userName"),
						"usericon", str(p, org ? "logo" : "headPic"), "userType", org ? "I" : "U");
			}
		}
		return m;
	}

	/** 1 (and the points) for a poster's first post or comment of the day, else 0. */
	private static int reward(String auth, String table, int points, String reason) {
		String day = now().substring(0, 10);
		for (Map<String, Object> row : store().where(table, "auth", auth)) {
			if (str(row, "addtime").startsWith(day)) {
				return 0;
			}
		}
		Map<String, Object> u = auth.startsWith("U") ? store().find("users", "id", auth.substring(1)) : null;
		if (u == null) {
			return 0;
		}
		addBaobi(u, points, reason);
		return 1;
	}

	private static String first(Request r, String... names) {
		for (String n : names) {
			if (r.param(n) != null) {
				return r.param(n);
			}
		}
		return null;
	}
}
