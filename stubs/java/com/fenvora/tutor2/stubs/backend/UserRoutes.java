// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import static com.fenvora.tutor2.stubs.backend.Backend.*;

import com.fenvora.tutor2.api.http.HttpConst;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: person accounts (SMS codes, register, login, profile, verification), a
 * user's publications and follows, system messages, points (宝币) and the shop, feedback and invitations.
 */
public class UserRoutes {

	/** The degrees the app offers, by id (1 专科 to 5 其他). */
	private static final String[] DEGREES = { "专科", "本科", "硕士", "博士", "其他" };

	/** A new person account row (type "1" teacher / "2" parent, "" = profile not completed yet). */
	public static Map<String, Object> person(String phone, String password, String name, String type) {
		return row("mobilePhone", phone, "password", password, "userName", name, "type", type, "sex", 1,
				"cityId", 18, "isValidate", 0, "ifComplete", type.isEmpty() ? 0 : 1, "hasDemTeaInfo", 0,
				"headPic", "", "schoolInfo", "", "degreeId", 2, "degreeName", "本科", "major", "", "hometown", "",
				"email", "", "address", "", "latitude", "", "longitude", "", "baobi", 0, "token", "",
				"showPIC", new ArrayList<Object>(), "addtime", now());
	}

	static void register(Backend b) {
		final Store s = store();

		// SMS codes: registering needs a new number, finding a password a known one
		b.route(HttpConst.URL_USER_VERCODE, r -> code(r.param("mobile_phone"), false));
		b.route(HttpConst.URL_CODE_CHANGTEL, r -> code(r.param("mobile_phone"), false));
		b.route(HttpConst.URL_USER_VERCODE_FIND, r -> code(r.param("mobile_phone"), true));

		b.route(HttpConst.URL_USER_REGISTER, r -> {
			String phone = r.param("mobile_phone");
			if (!has(phone) || !has(r.param("password"))) {
				return fail(1, "手机号和密码不能为空");
			}
			if (s.find("users", "mobilePhone", phone) != null) {
				return fail(2, "该手机号已注册");
			}
			if (!badCode(phone, r.param("varify_code")).isEmpty()) {
				return fail(3, "验证码错误");
			}
			Map<String, Object> u = s.insert("users", person(phone, r.param("password"),
					has(r.param("user_name")) ? r.param("user_name") : phone, has(r.param("type")) ? r.param("type") : ""));
			u.put("sex", r.intParam("sex", 1));
			u.put("cityId", r.intParam("city_id", 18));
			u.put("token", s.token());
			addBaobi(u, 100, "注册奖励");
			message(u.get("id"), 2, "欢迎加入", "注册成功，系统奖励100宝币。", "");
			return ok("token", u.get("token"), "userId", u.get("id"));
		});

		b.route(HttpConst.URL_USER_LOGIN, r -> {
			Map<String, Object> u = s.find("users", "mobilePhone", r.param("mobile_phone"));
			if (u == null) {
				return fail(1, "该账号不存在");
			}
			if (!str(u, "password").equals(r.param("password"))) {
				return fail(2, "密码错误");
			}
			u.put("token", s.token());
			return ok("hasDemTeaInfo", num(u, "hasDemTeaInfo"), "ifComplete", num(u, "ifComplete"),
					"isValidate", num(u, "isValidate"), "token", u.get("token"), "userId", u.get("id"),
					"userName", str(u, "userName"), "userSource", 0, "type", str(u, "type"));
		});

		// checks the stored token (an organisation has none); the first check of a day earns 10 points ("+10")
		b.route("user/addBaobiAndValidateToken", r -> {
			Map<String, Object> u = user(r, "userId");
			if (u == null || !has(r.param("token"))) {
				return fail(1, "未登录");
			}
			if (!str(u, "token").equals(r.param("token"))) {
				return fail(2, "登录已失效，如非本人操作请修改密码");
			}
			String day = now().substring(0, 10);
			if (day.equals(str(u, "bonusDay"))) {
				return ok();
			}
			u.put("bonusDay", day);
			addBaobi(u, 10, "每日登录");
			return with(ok(), "errorMsg", "宝币+10");
		});

		b.route(HttpConst.URL_USER_RESETPWD, r -> {
			Map<String, Object> u = s.find("users", "mobilePhone", r.param("mobile_phone"));
			String bad = u == null ? "该手机号未注册" : badCode(r.param("mobile_phone"), r.param("varify_code"));
			if (!bad.isEmpty()) {
				return fail(1, bad);
			}
			u.put("password", r.param("password"));
			return ok();
		});
		b.route(HttpConst.URL_USER_RESETPHONE, r -> {
			Map<String, Object> u = s.find("users", "mobilePhone", r.param("mobile_phone"));
			String tel = r.param("new_mobile_phone");
			String bad = u == null ? "原手机号不存在" : s.find("users", "mobilePhone", tel) != null ? "该手机号已注册"
					: badCode(tel, r.param("varify_code"));
			if (!bad.isEmpty()) {
				return fail(1, bad);
			}
			u.put("mobilePhone", tel);
			return ok();
		});

		b.route(HttpConst.URL_USER_ME, r -> {
			Map<String, Object> u = user(r, "user_id");
			if (u == null) {
				return fail(1, "用户不存在");
			}
			return ok("community", s.where("topics", "auth", "U" + u.get("id")).size(), "mobilePhone", str(u, "mobilePhone"),
					"priMsgUnreadNum", s.where("letters", "toId", u.get("id"), "read", 0).size(),
					"sumUnread", s.where("messages", "userid", u.get("id"), "read", 0).size(),
					"headPic", str(u, "headPic"), "userName", str(u, "userName"));
		});
		b.route(HttpConst.URL_USER_SIXINLIST, r -> ok());
		b.route(HttpConst.URL_USER_INFO, r -> {
			Map<String, Object> u = has(r.param("userId")) ? user(r, "userId") : s.find("users", "token", r.param("token"));
			if (u == null) {
				return fail(1, "用户不存在");
			}
			return with(okAll(pick(u, "address", "degreeId", "degreeName", "email", "headPic", "ifComplete", "isValidate",
					"latitude", "longitude", "major", "hometown", "mobilePhone", "schoolInfo", "sex", "userName")),
					"userId", u.get("id"), "showPIC", u.get("showPIC"));
		});
		b.route(HttpConst.URL_USER_MODIFY, r -> {
			Map<String, Object> u = user(r, "user_id");
			if (u == null) {
				return fail(1, "用户不存在");
			}
			String[][] fields = { { "user_name", "userName" }, { "address", "address" }, { "longitude", "longitude" },
					{ "latitude", "latitude" }, { "degree_id", "degreeId" }, { "major", "major" },
					{ "schoolInfo", "schoolInfo" }, { "hometown", "hometown" }, { "email", "email" }, { "sex", "sex" },
					{ "city_id", "cityId" } };
			for (String[] f : fields) {
				if (r.param(f[0]) != null) {
					u.put(f[1], r.param(f[0]));
				}
			}
			int degree = r.intParam("degree_id", 0);
			if (degree >= 1 && degree <= DEGREES.length) {
				u.put("degreeName", DEGREES[degree - 1]);
			}
			String pic = savePic(r.file("head_pic"));
			if (pic != null) {
				u.put("headPic", pic);
			}
			return ok("headPic", row("path", str(u, "headPic")));
		});
		// pictures: flag "2" (and the album upload) are show pictures, others the avatar
		b.route(HttpConst.URL_USER_UP_PIC, r -> {
			Map<String, Object> u = user(r, "user_id");
			if (u == null) {
				return fail(1, "用户不存在");
			}
			if ("2".equals(r.param("flag"))) {
				showPics(u, r.files(), false);
			} else if (r.file("pic") != null) {
				u.put("headPic", savePic(r.file("pic")));
			}
			return ok();
		});
		b.route("user/imgupload", r -> {
			Map<String, Object> u = user(r, "user_id", "userId", "userid");
			if (u == null) {
				u = s.find("users", "token", r.param("token"));
			}
			if (u == null || r.files().isEmpty()) {
				return fail(1, "上传失败");
			}
			showPics(u, r.files(), true);
			return ok();
		});

		// verification: the stand-in has no reviewer, so a complete submission is accepted at once
		b.route(HttpConst.URL_USER_SHIMING, r -> verify(r, "real_name", "birthday", "address", "schoolInfo", "email",
				"longitude", "latitude", "city_id"));
		b.route("user/p_validate", r -> verify(r, "address", "longitude", "latitude"));
		b.route("user/foundValidate", r -> {
			Map<String, Object> u = user(r, "user_id");
			return u == null ? fail(1, "用户不存在") : ok("isValidate", num(u, "isValidate"));
		});
		b.route(HttpConst.URL_USER_COMPELTE, r -> {
			Map<String, Object> u = user(r, "user_id");
			if (u == null) {
				return fail(1, "用户不存在");
			}
			with(u, "userName", r.param("user_name"), "type", r.param("type"), "birthday", r.param("birthday"),
					"realName", r.param("real_name"), "sex", r.intParam("sex", 1), "ifComplete", 1);
			return ok();
		});
		b.route("user/reset_Alipay", r -> bindAccount(r, "alipay", "newAlipay"));
		b.route("user/reset_Unionpay", r -> bindAccount(r, "unionpay", "newUnionpay"));

		// a user's publications (teacher posts)
		b.route(HttpConst.URL_USER_PUBLISHLIST, r -> {
			Map<String, Object> u = user(r, "user_id");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> d : newest(s.where("demands", "userId", u == null ? null : u.get("id")))) {
				l.add(pick(d, "id", "price", "roleType", "state", "subjectNames", "subjects", "titleInfo"));
			}
			return ok("userName", str(u, "userName"), "userPic", str(u, "headPic"),
					"list", page(l, r.intParam("page_num", 1), r.intParam("page_size", 50)));
		});
		b.route(HttpConst.URL_USER_PUBLISHPINGBI, r -> ownDemands(r, "state", 3));
		b.route(HttpConst.URL_USER_PUBLISHJIHUO, r -> ownDemands(r, "state", 1));
		b.route(HttpConst.URL_USER_PUBLISHREFRESH, r -> ownDemands(r, "updateTime", now()));
		b.route(HttpConst.URL_USER_PUBLISHDETAIL, r -> {
			Map<String, Object> d = s.find("demands", "id", r.param("id"));
			if (d == null) {
				return fail(1, "发布信息不存在");
			}
			int model = num(d, "teachingModel");
			return with(okAll(pick(d, "titleInfo", "introduce", "price", "subjectsName=subjectNames", "dateIntro",
					"subjects", "teachingModel", "remark")), "teachModelName", model == 0 ? "一对一" : model == 1 ? "一对多" : "不限");
		});
		b.route(HttpConst.URL_USER_GUANZHULIST, r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> f : newest(s.where("favorites", "userId", r.param("userId")))) {
				Map<String, Object> d = s.find("demands", "id", f.get("demInfoId"));
				Map<String, Object> t = s.find("users", "id", d == null ? null : d.get("userId"));
				if (d != null && t != null) {
					l.add(row("demInfoId", d.get("id"), "favoriteId", f.get("id"), "price", Store.dbl(d.get("price")),
							"roletype", num(d, "roleType"), "subjectnames", str(d, "subjectNames"), "username",
							str(t, "userName"), "userPic", str(t, "headPic"), "userId", t.get("id")));
				}
			}
			return ok("list", page(l, r.intParam("page_num", 1), r.intParam("page_size", 100)));
		});

		// system messages
		b.route("message/found_message", r -> {
			List<Map<String, Object>> all = newest(s.where("messages", "userid", r.param("userId"), "state", 0));
			int size = r.intParam("page_size", 20);
			int pageNum = r.intParam("page_num", 1);
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> m : page(all, pageNum, size)) {
				l.add(with(pick(m, "messageId=id", "state", "type", "content", "sendtime", "title", "action", "refid",
						"userid", "read"), "stateCode", "0"));
			}
			return ok("page", row("pageSize", size, "pageNum", pageNum, "totalPage", (all.size() + size - 1) / Math.max(size, 1)),
					"list", l);
		});
		b.route("message/read_message", r -> setMessage(r, "read", 1));
		b.route("message/alter_message_state", r -> setMessage(r, "state", 1));

		// points and the shop
		b.route("user/my_baobi", r -> {
			Map<String, Object> u = user(r, "user_id");
			if (u == null) {
				return fail(1, "用户不存在");
			}
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> e : newest(s.where("baobilog", "userId", u.get("id")))) {
				l.add(pick(e, "addtime", "amount", "reason"));
			}
			return ok("baobi", num(u, "baobi"), "detail", l);
		});
		b.route("user/list_commodity", r -> ok("listgoodVo",
				page(s.table("goods"), r.intParam("page_no", 1), r.intParam("page_size", 10))));
		b.route("user/detail", r -> {
			Map<String, Object> u = user(r, "user_id");
			Map<String, Object> g = s.find("goods", "id", r.param("good_id"));
			if (u == null || g == null) {
				return fail(1, "兑换信息有误");
			}
			int price = num(g, "price");
			if (num(u, "baobi") < price) {
				return fail(2, "宝币不足，无法兑换");
			}
			addBaobi(u, -price, "兑换" + str(g, "name"));
			Map<String, Object> e = s.insert("exchanges", row("goodId", g.get("id"), "userId", u.get("id"), "name",
					str(g, "name"), "username", str(u, "userName"), "address", r.param("address"), "tel", r.param("phone"),
					"price", price, "createtime", now()));
			e.put("exchangeid", 100000L + num(e, "id"));
			return ok("recordVo", pick(e, "name", "username", "address", "createtime", "exchangeid", "price"));
		});

		b.route("user/save_feedback", r -> {
			if (!has(r.param("feedback_content"))) {
				return fail(1, "反馈内容不能为空");
			}
			s.insert("feedback", row("userId", r.param("user_id"), "content", r.param("feedback_content"), "addtime", now()));
			return ok();
		});
		b.route("invite/show_invite", r -> ok("list", s.table("invites")));
		b.route("invite/send_invite_sms", r -> {
			String phone = r.param("invite_phone");
			if (!has(phone)) {
				return fail(1, "请输入电话号码");
			}
			s.insert("invitations", row("phone", phone, "addtime", now()));
			System.out.println("[backend] SMS to " + phone + ": 你的朋友邀请你一起使用");
			return ok();
		});
	}

	/** Sends a code; known = the number must (true) or must not (false) belong to an account. */
	private static Object code(String phone, boolean known) {
		if (!has(phone)) {
			return fail(1, "手机号不能为空");
		}
		boolean exists = store().find("users", "mobilePhone", phone) != null;
		if (exists != known) {
			return fail(2, known ? "该手机号未注册" : "该手机号已注册");
		}
		store().sendSmsCode(phone);
		return ok();
	}

	/** "" when the code is the last one sent to the phone, else the message. */
	private static String badCode(String phone, String code) {
		String sent = store().smsCode(phone);
		return sent != null && sent.equals(code == null ? "" : code.trim()) ? "" : "验证码错误";
	}

	private static Object verify(Request r, String... fields) {
		Map<String, Object> u = user(r, "user_id");
		if (u == null) {
			return fail(1, "用户不存在");
		}
		String idPic = savePic(r.file("id_pic"));
		if (idPic == null) {
			return fail(2, "请上传证件照片");
		}
		for (String f : fields) {
			if (r.param(f) != null) {
				u.put(f.equals("city_id") ? "cityId" : f.equals("real_name") ? "realName" : f, r.param(f));
			}
		}
		with(u, "idPic", idPic, "studentPic", savePic(r.file("student_pic")), "isValidate", 1);
		return ok();
	}

	/** Keeps the account sent in param (a payment account) on the user under key. */
	private static Object bindAccount(Request r, String key, String param) {
		Map<String, Object> u = user(r, "user_id");
		if (u == null) {
			return fail(1, "用户不存在");
		}
		u.put(key, r.param(param));
		return ok();
	}

	private static void showPics(Map<String, Object> u, List<File> files, boolean replace) {
		@SuppressWarnings("unchecked")
		List<Object> pics = replace || !(u.get("showPIC") instanceof List) ? new ArrayList<Object>()
				: (List<Object>) u.get("showPIC");
		for (File f : files) {
			pics.add(row("path", savePic(f)));
		}
		u.put("showPIC", pics);
	}

	/** Sets a field on each of the user's demands listed in "id" (a comma list). */
	private static Object ownDemands(Request r, String key, Object value) {
		List<String> ids = ids(r.param("id"));
		if (ids.isEmpty()) {
			return fail(1, "请选择发布信息");
		}
		for (String id : ids) {
			Map<String, Object> d = store().find("demands", "id", id);
			if (d == null || !Store.same(d.get("userId"), r.param("user_id"))) {
				return fail(2, "发布信息不存在");
			}
			d.put(key, value);
		}
		return ok();
	}

	private static Object setMessage(Request r, String key, int value) {
		Map<String, Object> m = store().find("messages", "id", r.param("messageid"));
		if (m == null) {
			return fail(1, "消息不存在");
		}
		m.put(key, value);
		return ok();
	}
}
