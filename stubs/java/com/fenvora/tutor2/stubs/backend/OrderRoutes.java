// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import static com.fenvora.tutor2.stubs.backend.Backend.*;

import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.OrderStatue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: bookings between a student (parent) and a teacher and their states:
 * 11 booked, 13 reminded, 22 closed, 33 paid, 38 dunned, 46/55 termination asked by the student/teacher,
 * 67 appealed, 79 finished, 710/89/810 finished with the teacher's remark/the student's evaluation/both.
 * An action the order's state does not allow answers stateCode 10 ("state changed").
 */
public class OrderRoutes {

	static void register(Backend b) {
		final Store s = store();
		b.route(HttpConst.URL_ORDER_SUBMIT, r -> {
			Map<String, Object> me = user(r, "userId");
			Map<String, Object> other = user(r, "user_id");
			if (me == null || other == null || me == other) {
				return fail(1, "预订的用户不存在");
			}
			int price = r.intParam("pre_price", 0);
			int hours = r.intParam("book_num", 0);
			List<String> subjects = ids(r.param("subject_id"));
			for (String id : subjects) {
				if (TeacherRoutes.subject(id) == null) {
					return fail(2, "科目有误");
				}
			}
			if (subjects.isEmpty() || price <= 0 || hours <= 0 || !has(r.param("first_time"))) {
				return fail(2, "请填写完整的预订信息");
			}
			boolean student = !"2".equals(r.param("user_role"));
			Map<String, Object> o = s.insert("orders", row("teacherId", (student ? other : me).get("id"),
					"studentId", (student ? me : other).get("id"), "price", price, "bookNum", hours,
					"totalMoney", (double) price * hours, "firstTime", r.param("first_time"),
					"subjects", String.join(",", subjects), "orderState", 11, "createTime", now()));
			o.put("orderNumber", now().replaceAll("\\D", "").substring(0, 8) + String.format("%06d", num(o, "id")));
			message(other.get("id"), 1, "新订单", str(me, "userName") + "向您预订了课程，订单号" + o.get("orderNumber"), o.get("id"));
			return view(o, me.get("id"));
		});
		b.route(HttpConst.URL_ORDER_DETAIL, r -> {
			Map<String, Object> o = mine(r);
			return o == null ? fail(1, "订单不存在") : view(o, r.param("userId"));
		});
		b.route(HttpConst.URL_ORDER_LIST, r -> {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> o : newest(s.table("orders"))) {
				if (party(o, r.param("userId"))) {
					Map<String, Object> v = view(o, r.param("userId"));
					l.add(pick(v, "firstTime", "id", "orderNumber", "type", "showOrderState", "subject"));
				}
			}
			return ok("list", l);
		});
		b.route(HttpConst.URL_ORDER_SUSPEND, r -> ok("list", s.table("reasons")));

		b.route("order/cancel_order", r -> move(r, null, "订单已取消", 22, 11, 13));
		b.route("order/remind_pay", r -> move(r, "teacherId", "老师提醒您尽快付款", 13, 11));
		b.route("order/submit_dunning", r -> move(r, "teacherId", "老师提醒您支付课时费", 38, 33, 34));
		b.route("order/confirm_defray", r -> move(r, "studentId", "对方已确认支付，订单完成", 79, 33, 34, 38));
		b.route(HttpConst.URL_ORDER_SUSPEND_END, r -> {
			Map<String, Object> o = mine(r);
			double pay = Store.dbl(r.param("pay_money"));
			if (o != null && (pay < 0 || pay > Store.dbl(o.get("totalMoney")))) {
				return fail(2, "约定金额不能大于当前总金额");
			}
			boolean byStudent = o != null && Store.same(o.get("studentId"), r.param("userId"));
			Map<String, Object> reason = s.find("reasons", "id", r.param("reason_id"));
			Map<String, Object> moved = move(r, null, "对方申请终止订单", byStudent ? 46 : 55, 33, 34, 38);
			if (num(moved, "stateCode") == 0) {
				Map<String, Object> sp = s.insert("suspends", row("orderId", o.get("id"), "reasonId", r.intParam("reason_id", 0),
						"reason", str(reason, "reason"), "moreReason", r.param("more_reason"), "payMoney", pay,
						"applyExitMoney", Store.dbl(o.get("totalMoney")) - pay, "orderTotalMoney", Store.dbl(o.get("totalMoney")),
						"isAgree", r.intParam("is_agree", 0), "isConfirm", 0, "role", byStudent ? 1 : 2,
						"userId", r.intParam("userId", 0), "applyTime", now()));
				sp.put("appluNo", "T" + o.get("orderNumber"));
				o.put("suspendId", sp.get("id"));
			}
			return moved;
		});
		// the other side agrees to the termination or appeals against it
		b.route("order/confirm_suspend", r -> {
			Map<String, Object> o = mine(r);
			boolean student = o != null && Store.same(o.get("studentId"), r.param("userId"));
			Map<String, Object> moved = move(r, null, "对方已同意终止订单", 79, student ? 55 : 46);
			if (num(moved, "stateCode") == 0) {
				s.find("suspends", "id", o.get("suspendId")).put("isConfirm", 1);
			}
			return moved;
		});
		b.route(HttpConst.URL_ORDER_SUSPEND_SHENSHU, r -> {
			if (!has(r.param("reason"))) {
				return fail(2, "请填写申诉理由");
			}
			Map<String, Object> o = mine(r);
			boolean student = o != null && Store.same(o.get("studentId"), r.param("userId"));
			Map<String, Object> moved = move(r, null, "对方对终止订单提出申诉", 67, student ? 55 : 46);
			if (num(moved, "stateCode") == 0) {
				s.insert("appeals", row("orderId", o.get("id"), "userId", r.param("userId"), "reason", r.param("reason"),
						"addtime", now()));
			}
			return moved;
		});
		// the teacher's remark (user_role 2) or the student's evaluation (1) of a finished order
		b.route("order/submit_comment", r -> {
			Map<String, Object> o = mine(r);
			if (!has(r.param("user_comment"))) {
				return fail(2, "评价内容不能为空");
			}
			boolean teacher = o != null && Store.same(o.get("teacherId"), r.param("userId"));
			int state = num(o, "orderState");
			int to = teacher ? (state == 79 ? 710 : 810) : (state == 79 ? 89 : 810);
			Map<String, Object> moved = move(r, null, teacher ? "老师给您写了评语" : "学生给您写了评价", to,
					teacher ? new int[] { 79, 89 } : new int[] { 79, 710 });
			if (num(moved, "stateCode") == 0) {
				s.insert("orderComments", row("orderId", o.get("id"), "fromUserId", r.param("userId"), "toUserId",
						o.get(teacher ? "studentId" : "teacherId"), "content", r.param("user_comment"),
						"score", r.intParam("user_score", 0), "addtime", now()));
			}
			return moved;
		});
	}

	/** The order of order_id when userId is one of its two sides; else null. */
	private static Map<String, Object> mine(Request r) {
		Map<String, Object> o = store().find("orders", "id", r.param("order_id"));
		return o != null && party(o, r.param("userId")) ? o : null;
	}

	private static boolean party(Map<String, Object> o, Object userId) {
		return Store.same(o.get("teacherId"), userId) || Store.same(o.get("studentId"), userId);
	}

	/** Moves the order to state "to" if it is in one of "from" and the caller is on the given side (null = either). */
	private static Map<String, Object> move(Request r, String side, String note, int to, int... from) {
		Map<String, Object> o = mine(r);
		if (o == null || side != null && !Store.same(o.get(side), r.param("userId"))) {
			return fail(1, "订单不存在或无权操作");
		}
		if (Arrays.stream(from).noneMatch(f -> f == num(o, "orderState"))) {
			return fail(10, "订单状态已改变，请刷新后重试");
		}
		o.put("orderState", to);
		Object other = Store.same(o.get("teacherId"), r.param("userId")) ? o.get("studentId") : o.get("teacherId");
		message(other, 1, "订单状态变更", note + "，订单号" + o.get("orderNumber"), o.get("id"));
		return ok();
	}

	/** The order as the user sees it (type 师 for its teacher, 生 for its student). */
	private static Map<String, Object> view(Map<String, Object> o, Object userId) {
		boolean teacher = Store.same(o.get("teacherId"), userId);
		Map<String, Object> t = store().find("users", "id", o.get("teacherId"));
		Map<String, Object> st = store().find("users", "id", o.get("studentId"));
		String state = str(o, "orderState");
		List<Object> subjects = new ArrayList<Object>();
		for (String id : ids(str(o, "subjects"))) {
			Map<String, Object> c = TeacherRoutes.subject(id);
			subjects.add(row("id", c.get("id"), "name", c.get("name"), "category_id", c.get("categoryId"), "courseId",
					c.get("id"), "createTime", str(o, "createTime"), "hasChild", 0, "remark", "", "state", 0));
		}
		Map<String, Object> sp = store().find("suspends", "id", o.get("suspendId"));
		return ok("id", o.get("id"), "orderNumber", str(o, "orderNumber"), "firstTime", str(o, "firstTime"),
				"orderState", num(o, "orderState"), "orderType", 1, "type", teacher ? "师" : "生",
				"showOrderState", (teacher ? OrderStatue.teacherStatusMap : OrderStatue.parentsStatusMap).get(state),
				"patriarchName", str(st, "userName"), "patriarchPhone", str(st, "mobilePhone"),
				"teacherName", str(t, "userName"), "teacherPhone", str(t, "mobilePhone"),
				"preUserId", (teacher ? st : t).get("id"), "userId", (teacher ? st : t).get("id"),
				"bookNum", num(o, "bookNum"), "price", num(o, "price"), "totalMoney", Store.dbl(o.get("totalMoney")),
				"subject", subjects, "suspend", sp == null ? "" : sp);
	}
}
