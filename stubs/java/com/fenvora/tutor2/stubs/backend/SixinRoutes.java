// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import static com.fenvora.tutor2.stubs.backend.Backend.*;

import com.fenvora.tutor2.api.http.HttpConst;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: private letters between two users. A dialog row holds the pair; its id is
 * the "msg_id" the app passes around; each letter keeps its sender, receiver, time and read flag.
 */
public class SixinRoutes {

	static void register(Backend b) {
		final Store s = store();
		b.route("userletter/send_primsg", r -> {
			Map<String, Object> from = user(r, "userId");
			Map<String, Object> to = user(r, "to_id");
			if (from == null || to == null) {
				return fail(1, "发送失败，用户不存在");
			}
			if (!has(r.param("msg_content"))) {
				return fail(2, "私信内容不能为空");
			}
			Map<String, Object> d = dialog(from.get("id"), to.get("id"), true);
			s.insert("letters", row("dialogId", d.get("id"), "formId", from.get("id"), "toId", to.get("id"),
					"content", r.param("msg_content"), "time", System.currentTimeMillis(), "dateStr", now(), "read", 0));
			return ok("userId", from.get("id"));
		});
		// the letters between me and to_id
		b.route(HttpConst.URL_SIXIN_LIST_BY_USERID, r -> {
			Map<String, Object> d = dialog(r.param("userId"), r.param("to_id"), false);
			return letters(d, r.intParam("page_size", 100), Long.MAX_VALUE);
		});
		b.route("userletter/user_letterslist", r -> letters(s.find("dialogs", "id", r.param("msg_id")),
				r.intParam("page_size", 100), Long.MAX_VALUE));
		// older letters than last_time, newest first: the app puts each one on top in turn
		b.route("userletter/fresh_letterslist", r -> {
			long last = (long) Store.dbl(r.param("last_time"));
			Map<String, Object> m = letters(s.find("dialogs", "id", r.param("msg_id")), r.intParam("page_size", 100),
					last > 0 ? last : Long.MAX_VALUE);
			java.util.Collections.reverse((List<?>) m.get("list"));
			return m;
		});
		b.route("userletter/read_msg", r -> {
			for (Map<String, Object> l : s.where("letters", "dialogId", r.param("msg_id"), "toId", r.param("userId"))) {
				l.put("read", 1);
			}
			return ok();
		});
		// my conversations, newest first; 4 when the login names no account (any more)
		b.route("userletter/con_userslist", r -> {
			String me = r.param("userId");
			if (user(r, "userId") == null) {
				return fail(4, "该登录已失效，请重新登录");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> d : s.table("dialogs")) {
				List<Map<String, Object>> ls = s.where("letters", "dialogId", d.get("id"));
				boolean mine = Store.same(d.get("a"), me) || Store.same(d.get("b"), me);
				if (!mine || ls.isEmpty()) {
					continue;
				}
				Map<String, Object> last = ls.get(ls.size() - 1);
				Map<String, Object> other = s.find("users", "id", Store.same(d.get("a"), me) ? d.get("b") : d.get("a"));
				rows.add(row("id", d.get("id"), "msgId", d.get("id"), "toId", other.get("id"), "userName",
						str(other, "userName"), "userPic", str(other, "headPic"), "msgContent", str(last, "content"),
						"dateStr", str(last, "dateStr"), "time", last.get("time"),
						"noReadSum", String.valueOf(s.where("letters", "dialogId", d.get("id"), "toId", me, "read", 0).size())));
			}
			rows.sort((x, y) -> Long.compare((long) Store.dbl(y.get("time")), (long) Store.dbl(x.get("time"))));
			return ok("list", page(rows, r.intParam("page_num", 1), r.intParam("page_size", 20)));
		});
		b.route("userletter/delete_dialog", r -> {
			Map<String, Object> d = dialog(r.param("userId"), r.param("to_id"), false);
			if (d == null) {
				return fail(1, "会话不存在");
			}
			s.table("letters").removeAll(s.where("letters", "dialogId", d.get("id")));
			s.table("dialogs").remove(d);
			return ok();
		});
	}

	/** The dialog of two users (made when create is true and there is none). */
	private static Map<String, Object> dialog(Object a, Object b, boolean create) {
		for (Map<String, Object> d : store().table("dialogs")) {
			if (Store.same(d.get("a"), a) && Store.same(d.get("b"), b) || Store.same(d.get("a"), b) && Store.same(d.get("b"), a)) {
				return d;
			}
		}
		return create ? store().insert("dialogs", row("a", a, "b", b)) : null;
	}

	/** The last pageSize letters of a dialog sent before the time, oldest first. */
	private static Map<String, Object> letters(Map<String, Object> d, int pageSize, long before) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> x : store().where("letters", "dialogId", d == null ? null : d.get("id"))) {
			if (Store.dbl(x.get("time")) < before) {
				Map<String, Object> from = store().find("users", "id", x.get("formId"));
				l.add(row("userName", str(from, "userName"), "userPic", str(from, "headPic"), "dateStr", str(x, "dateStr"),
						"msgContent", str(x, "content"), "toId", x.get("toId"), "formId", x.get("formId"),
						"lastcomtime", Store.text(x.get("time")), "msgId", Store.text(d.get("id"))));
			}
		}
		return ok("list", l.subList(Math.max(0, l.size() - Math.max(pageSize, 1)), l.size()));
	}
}
