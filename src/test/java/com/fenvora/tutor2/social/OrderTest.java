/*
 * Robolectric tests of booking a teacher and of the life of an order. They cover the booking
 * form's checks, the order screen's buttons for each state and side, cancel, remind, termination
 * and agreeing to it, appeal, teacher remark, student evaluation and online payment. order puts an
 * order, with an optional termination request, straight into the store, and open logs one side in
 * and shows that order. Each action screen is started from the intent the order screen fired. back
 * then passes the action screen's return intent to the same order screen so it reloads. Because
 * open logs in, a test that uses both sides must log the right side in again before reloading.
 */
package com.fenvora.tutor2.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.stubs.billing.Billing;
import com.fenvora.tutor2.ui.activity.me.MeActivity;
import com.fenvora.tutor2.ui.activity.order.OrderAbandonActivity;
import com.fenvora.tutor2.ui.activity.order.OrderAppealActivity;
import com.fenvora.tutor2.ui.activity.order.OrderCommentActivity;
import com.fenvora.tutor2.ui.activity.order.OrderEvaluateActivity;
import com.fenvora.tutor2.ui.activity.order.OrderInfoActivity;
import com.fenvora.tutor2.ui.activity.order.OrderPaymentActivity;
import com.fenvora.tutor2.ui.activity.order.PreBookOrderActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OrderTest extends SocialTest {

	/** An order between a new teacher and a new student in that state, with a termination when given. */
	static Map<String, Object> order(int state, String suspendBy) {
		// Each call makes two new users, so every order has its own teacher and student.
		Map<String, Object> t = user("钱老师");
		Map<String, Object> s = user("孙家长");
		// Three lessons at 100 each give a totalMoney of 300.0, the figure the payment and
		// termination screens show.
		Map<String, Object> o = insert("orders", "teacherId", t.get("id"), "studentId", s.get("id"), "price", 100,
				"bookNum", 3, "totalMoney", 300.0, "firstTime", "2030-01-02 00:00:00", "subjects", "101,102",
				"orderState", state, "createTime", "2024-05-01 10:00:00");
		// The order number needs the id the insert assigned, so it is added afterwards as a fixed
		// prefix followed by that id.
		o.put("orderNumber", "20240501" + o.get("id"));
		// suspendBy "生" files the request as the student, with role 1 and the student's id. Any
		// other non-null value files it as the teacher, with role 2. The request starts neither
		// agreed nor confirmed, with a payMoney of 120.0.
		if (suspendBy != null) {
			o.put("suspendId", insert("suspends", "orderId", o.get("id"), "reasonId", 1, "reason", "时间安排冲突",
					"moreReason", "要搬家", "payMoney", 120.0, "role", suspendBy.equals("生") ? 1 : 2, "isAgree", 0,
					"isConfirm", 0, "userId", (suspendBy.equals("生") ? s : t).get("id")).get("id"));
		}
		return o;
	}

	/** That side logs in and opens the order as the order list does. */
	static ActivityController<OrderInfoActivity> open(Map<String, Object> o, String side) {
		// side "师" logs in the teacher, and any other value logs in the student.
		login(Backend.store().find("users", "id", o.get(side.equals("师") ? "teacherId" : "studentId")));
		ActivityController<OrderInfoActivity> c = Robolectric.buildActivity(OrderInfoActivity.class,
				new Intent().putExtra("orderId", o.get("id") + "")).setup();
		// Waits until body_layout is visible, so the button and status checks read a loaded order.
		waitFor(() -> c.get().findViewById(R.id.body_layout).getVisibility() == View.VISIBLE);
		return c;
	}

	/** What the buttons offer: their texts, "-" for a hidden one; "+" when re-booking is offered. */
	static String actions(OrderInfoActivity a) {
		// For example, btn1 showing "取消订单", btn2 showing "付款" and btn3 hidden give "取消订单|付款|".
		// Both buttons hidden with btn3 showing give "-|-|+".
		String s = "";
		for (int id : new int[] { R.id.order_btn1, R.id.order_btn2 }) {
			Button b = (Button) a.findViewById(id);
			s += (b.getVisibility() == View.VISIBLE ? b.getText() : "-") + "|";
		}
		return s + (a.findViewById(R.id.order_btn3).getVisibility() == View.VISIBLE ? "+" : "");
	}

	/** Reloads the screen as the next screen's return does. */
	static void back(ActivityController<OrderInfoActivity> c, Intent i) {
		// Fails at once if the action screen returned to some other screen.
		assertEquals(OrderInfoActivity.class.getName(), i.getComponent().getClassName());
		c.newIntent(i);
		// The screen counts as ready once the status text is filled and no dialog is showing. This
		// keeps later checks from reading a half-loaded screen.
		waitFor(() -> !((TextView) c.get().findViewById(R.id.tv_order_statue)).getText().toString().isEmpty() && dialogGone());
	}

	static boolean dialogGone() {
		// Only the most recent dialog is checked.
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing();
	}

	static int state(Map<String, Object> o) {
		// Reads orderState through Number, so any numeric type in the row works. Tests call it on
		// the row map to see the state the app has stored.
		return ((Number) o.get("orderState")).intValue();
	}

	@Test
	public void od1_bookTeacher() {
		Map<String, Object> t = user("何老师", "mobilePhone", "13711113333");
		Map<String, Object> u = user("吕家长");
		// Logs in the student who makes the booking.
		int me = login(u);
		// the Me tab stores the display name under login_person_userName
		start(MeActivity.class);
		// Waits until the name is cached before opening the booking form.
		waitFor(() -> "吕家长".equals(app().getProCacheString("login_person_userName")));
		PreBookOrderActivity a = start(PreBookOrderActivity.class, "userId", t.get("id") + "", "teacherName", "何老师",
				"userRole", "1", "telphone", "13711113333", "price", 120, "subjects", "101,103", "subjectName", "小学数学 小学英语");
		assertEquals("何老师", text(a, R.id.teacher_name_tv));
		// The phone shown is the logged-in student's, not the telphone extra passed for the
		// teacher.
		assertEquals(u.get("mobilePhone"), text(a, R.id.user_telphone_tv));
		LinearLayout chips = (LinearLayout) a.findViewById(R.id.subject_container);
		assertEquals(2, chips.getChildCount());
		// One click on add makes the total 240 at the price of 120.
		click(a, R.id.number_add_btn);
		assertEquals("240", text(a, R.id.total_price_tv));
		click(a, R.id.pre_book_submit_btn);
		// Submitting stores the order and starts the order screen. The started intent carries
		// fromType 2.
		waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
		Intent shown = next(a);
		assertEquals(2, shown.getIntExtra("fromType", 0));
		OrderInfoActivity info = start(OrderInfoActivity.class, shown);
		assertEquals("待付款", text(info, R.id.tv_order_statue));
		// The subject names are shown with a trailing space after the last one.
		assertEquals("小学数学 小学英语 ", text(info, R.id.subjects_name_tv));
		assertEquals("取消订单|付款|", actions(info));
		// The stored order is found by the student's id and holds the teacher's id and the 240.0
		// total.
		Map<String, Object> o = Backend.store().where("orders", "studentId", me).get(0);
		assertEquals(t.get("id"), o.get("teacherId"));
		assertEquals(240.0, ((Number) o.get("totalMoney")).doubleValue(), 0);
	}

	@Test
	public void od1_formChecks() {
		PreBookOrderActivity a = start(PreBookOrderActivity.class, "userId", "1", "teacherName", "王老师", "userRole", "1",
				"price", 120, "subjects", "101", "subjectName", "小学数学");
		// the lesson count emptied, then a fee typed
		type(a, R.id.number_et, "");
		type(a, R.id.course_money_et, "150");
		// With no lesson count, the total is 0 even though a fee was typed.
		assertEquals("0", text(a, R.id.total_price_tv));
		click(a, R.id.pre_book_submit_btn);
		// A total of 0 is refused with the fee toast.
		assertEquals("课时费不能为0", toast());
		// Add from an empty count gives 1, and 1 × 150 gives a total of 150.
		click(a, R.id.number_add_btn);
		assertEquals("1", text(a, R.id.number_et));
		assertEquals("150", text(a, R.id.total_price_tv));
		((TextView) a.findViewById(R.id.start_teach_date)).setText(
				new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() - 86400000L)));
		// The start date is set to yesterday, now minus 86,400,000 ms, and is refused.
		click(a, R.id.pre_book_submit_btn);
		assertEquals("请选择正确的授课时间", toast());
		((EditText) a.findViewById(R.id.course_money_et)).setText("");
		// An empty fee is refused with the fee toast, even though the count is 1.
		click(a, R.id.pre_book_submit_btn);
		assertEquals("课时费不能为0", toast());
		((LinearLayout) a.findViewById(R.id.subject_container)).getChildAt(0).performClick();
		// Clicking the only chip deselects it. The fee is still empty and the date still past, yet
		// the subject toast shows, so the subject check runs before those two checks.
		click(a, R.id.pre_book_submit_btn);
		assertEquals("请选择辅导科目", toast());
	}

	@Test
	public void od2_cancelAndRemind() {
		// The order is in state 11 with no termination request.
		Map<String, Object> o = order(11, null);
		ActivityController<OrderInfoActivity> c = open(o, "师");
		assertEquals("已预定", text(c.get(), R.id.tv_order_statue));
		assertEquals("取消订单|提醒付款|", actions(c.get()));
		// The teacher's remind moves the stored state to 13 and hides the remind button.
		click(c.get(), R.id.order_btn2);
		waitFor(() -> state(o) == 13 && "已提醒付款".equals(text(c.get(), R.id.tv_order_statue)));
		assertEquals("取消订单|-|", actions(c.get()));

		// Opening as the student logs the student in. The same order then offers pay instead of
		// remind.
		ActivityController<OrderInfoActivity> s = open(o, "生");
		assertEquals("取消订单|付款|", actions(s.get()));
		click(s.get(), R.id.order_btn1);
		assertEquals("您确定要取消该订单？", ((TextView) dialogView(R.id.message)).getText().toString());
		// The dialog's btn1 confirms the cancel.
		dialogView(R.id.btn1).performClick();
		waitFor(() -> "已关闭".equals(text(s.get(), R.id.tv_order_statue)));
		assertEquals("取消订单成功", toast());
		assertEquals("-|-|", actions(s.get()));
	}

	/** Each state offers its side the actions it allows. */
	@Test
	public void od2_actionsByState() {
		// Each case gives a state, a side and the expected actions string. For example, state 33
		// seen by the teacher gives "终止订单|催款|".
		String[][] cases = { { "33", "师", "终止订单|催款|" }, { "38", "师", "终止订单|-|" }, { "46", "师", "不同意，申诉|同意|" },
				{ "55", "师", "-|-|" }, { "79", "师", "写评语|-|" }, { "710", "师", "-|-|+" }, { "33", "生", "终止订单|去支付|" },
				{ "46", "生", "-|-|" }, { "55", "生", "不同意，申诉|同意|" }, { "710", "生", "评价|-|" }, { "810", "生", "-|-|+" } };
		for (String[] k : cases) {
			// States 46 and 55 get a termination request filed by the student, and the other
			// states get none.
			OrderInfoActivity a = open(order(Integer.parseInt(k[0]), k[0].matches("46|55") ? "生" : null), k[1]).get();
			// The failure message is the state followed by the side, such as "33师".
			assertEquals(k[0] + k[1], k[2], actions(a));
		}
	}

	/** Re-booking a finished order hands the other side's id and the subjects' ids and names to the booking form. */
	@Test
	public void od2_rebookFinishedOrder() {
		Map<String, Object> o = order(810, null);
		OrderInfoActivity a = open(o, "生").get();
		// btn3 opens the booking form.
		click(a, R.id.order_btn3);
		Intent i = next(a);
		// The teacher's id is passed as a string.
		assertEquals(o.get("teacherId") + "", i.getStringExtra("userId"));
		PreBookOrderActivity book = start(PreBookOrderActivity.class, i);
		LinearLayout chips = (LinearLayout) book.findViewById(R.id.subject_container);
		assertEquals(2, chips.getChildCount());
		// The second chip names the order's second subject.
		assertEquals("小学语文", ((TextView) chips.getChildAt(1)).getText().toString());
		click(book, R.id.pre_book_submit_btn);
		waitFor(() -> org.robolectric.Shadows.shadowOf(book).peekNextStartedActivity() != null);
		// Submitting stores a second order in state 11 for the same student and teacher.
		Map<String, Object> again = Backend.store().where("orders", "studentId", o.get("studentId"), "orderState", 11).get(0);
		assertEquals(o.get("teacherId"), again.get("teacherId"));
	}

	@Test
	public void od2_agreeToTermination() {
		// The teacher files the request at state 55, and the student answers it.
		Map<String, Object> o = order(55, "师");
		ActivityController<OrderInfoActivity> c = open(o, "生");
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.abandon_layout).getVisibility());
		assertEquals("时间安排冲突", text(c.get(), R.id.abandon_reason_tv));
		// The amount shown is the request's payMoney of 120.0.
		assertEquals("￥120.0元", text(c.get(), R.id.abandon_money_tv));
		// btn2 agrees to the termination.
		click(c.get(), R.id.order_btn2);
		waitFor(() -> "操作成功".equals(toast()) && "完成待评价".equals(text(c.get(), R.id.tv_order_statue)));
		// Agreeing moves the stored state to 79.
		assertEquals(79, state(o));
	}

	@Test
	public void od3_requestTermination() {
		Map<String, Object> o = order(33, null);
		ActivityController<OrderInfoActivity> c = open(o, "生");
		click(c.get(), R.id.order_btn1);
		OrderAbandonActivity a = start(OrderAbandonActivity.class, next(c.get()));
		// The total shown is the order's 300.0.
		assertEquals("￥300.0元", text(a, R.id.total_money_tv));
		Button submit = (Button) a.findViewById(R.id.abandon_submit_btn);
		// Submit stays disabled until the agreement box is checked.
		assertTrue(!submit.isEnabled());
		((CheckBox) a.findViewById(R.id.isagree_cb)).setChecked(true);
		click(a, R.id.abandon_submit_btn);
		assertEquals("请选择终止理由", toast());
		// The reason list may fill only after the click, so each try clicks again until the
		// dialog's list has items.
		waitFor(() -> {
			click(a, R.id.suspend_reason_tv);
			ListView l = (ListView) dialogView(R.id.single_choice_list);
			return l != null && l.getAdapter().getCount() > 0;
		});
		ListView reasons = (ListView) dialogView(R.id.single_choice_list);
		// Picks the second reason. getView builds the row the click is made on.
		reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
		// A lone dot is refused as an amount.
		type(a, R.id.yued_pay_money_tv, ".");
		click(a, R.id.abandon_submit_btn);
		assertEquals("请输入正确的约定金额", toast());
		((EditText) a.findViewById(R.id.yued_pay_money_tv)).setText("301");
		click(a, R.id.abandon_submit_btn);
		// 301 is refused because it exceeds the 300.0 total, while 100 is accepted below.
		assertEquals("约定金额不能大于当前总金额", toast());
		((EditText) a.findViewById(R.id.yued_pay_money_tv)).setText("100");
		((EditText) a.findViewById(R.id.suspend_reason_content_et)).setText("孩子住校");
		click(a, R.id.abandon_submit_btn);
		waitFor(() -> dialogView(R.id.message) != null
				&& "您已提交订单终止申请,请等待对方确认".equals(((TextView) dialogView(R.id.message)).getText().toString()));
		dialogView(R.id.btn1).performClick();
		// Confirming the dialog returns to the order screen, which reloads.
		back(c, next(a));
		assertEquals("正在终止", text(c.get(), R.id.tv_order_statue));
		assertEquals("-|-|", actions(c.get()));
		assertEquals("孩子住校", text(c.get(), R.id.abandon_more_reason_tv));
		assertEquals("￥100.0元", text(c.get(), R.id.abandon_money_tv));

		// the teacher agrees; reopened from the list, the student's screen offers the evaluation
		click(open(o, "师").get(), R.id.order_btn2);
		waitFor(() -> state(o) == 79);
		// The student must log in again before the reload, because open switched the login to the
		// teacher.
		login(Backend.store().find("users", "id", o.get("studentId")));
		back(c, new Intent(app(), OrderInfoActivity.class).putExtra("orderId", o.get("id") + ""));
		assertEquals("评价|-|", actions(c.get()));
	}

	@Test
	public void od4_appeal() {
		// The student files the request at state 46, and the teacher appeals through btn1.
		Map<String, Object> o = order(46, "生");
		ActivityController<OrderInfoActivity> c = open(o, "师");
		click(c.get(), R.id.order_btn1);
		OrderAppealActivity a = start(OrderAppealActivity.class, next(c.get()));
		click(a, R.id.appeal_submit_btn);
		// An empty appeal is refused with a toast.
		assertEquals("请填写申诉理由", toast());
		((EditText) a.findViewById(R.id.appeal_content_tv)).setText("课已上完");
		click(a, R.id.appeal_submit_btn);
		waitFor(() -> dialogView(R.id.message) != null
				&& "您已提交申诉,客服人员将会尽快与您联系，请耐心等待!".equals(((TextView) dialogView(R.id.message)).getText().toString()));
		dialogView(R.id.btn1).performClick();
		back(c, next(a));
		assertEquals("正在申诉", text(c.get(), R.id.tv_order_statue));
		// The appeal text is stored as reason on an appeals row for this order.
		assertEquals("课已上完", Backend.store().find("appeals", "orderId", o.get("id")).get("reason"));
	}

	@Test
	public void od5_teacherRemark() {
		Map<String, Object> o = order(79, null);
		ActivityController<OrderInfoActivity> c = open(o, "师");
		click(c.get(), R.id.order_btn1);
		OrderCommentActivity a = start(OrderCommentActivity.class, next(c.get()));
		((EditText) a.findViewById(R.id.comment_content_tv)).setText("学习认真");
		click(a, R.id.comment_submit_btn);
		waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
		back(c, next(a));
		assertEquals("完成已评语", text(c.get(), R.id.tv_order_statue));
		// After the remark, both buttons are hidden and re-booking is offered.
		assertEquals("-|-|+", actions(c.get()));
	}

	@Test
	public void od6_studentEvaluation() {
		Map<String, Object> o = order(79, null);
		ActivityController<OrderInfoActivity> c = open(o, "生");
		click(c.get(), R.id.order_btn1);
		OrderEvaluateActivity a = start(OrderEvaluateActivity.class, next(c.get()));
		// The evaluate screen shows the order number that order built.
		assertEquals("订单号：" + o.get("orderNumber"), text(a, R.id.order_id_tv));
		click(a, R.id.evaluate_submit_btn);
		// Submitting with no rating or text is refused with a toast.
		assertEquals("请填写您宝贵的评价哦", toast());
		((RatingBar) a.findViewById(R.id.ratingbar)).setProgress(4);
		((EditText) a.findViewById(R.id.evaluate_content_et)).setText("讲得清楚");
		click(a, R.id.evaluate_submit_btn);
		waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
		back(c, next(a));
		assertEquals("完成已评价", text(c.get(), R.id.tv_order_statue));
		Map<String, Object> e = Backend.store().find("orderComments", "orderId", o.get("id"));
		// setProgress(4) is stored as score 4.
		assertEquals(4, ((Number) e.get("score")).intValue());
		assertEquals("讲得清楚", e.get("content"));
	}

	@Test
	public void od7_payIsUnpaidUnlessTestSaysSo() {
		Map<String, Object> o = order(11, null);
		ActivityController<OrderInfoActivity> c = open(o, "生");
		// At state 11, the student's btn2 opens payment.
		click(c.get(), R.id.order_btn2);
		OrderPaymentActivity p = start(OrderPaymentActivity.class, next(c.get()));
		assertEquals(o.get("orderNumber"), text(p, R.id.order_id));
		assertEquals("￥300.0元", text(p, R.id.totalmoney_tv));
		click(p, R.id.go_payment_online_btn);
		// Without the test flag, Billing leaves the payment unfinished: a toast, no next screen,
		// and the state still 11.
		assertEquals("支付未完成", toast());
		assertEquals(null, next(p));
		assertEquals(11, state(o));
		// The flag is static, so finally resets it even if a step fails, and the other tests keep
		// the unpaid default.
		try {
			Billing.setPaidForTest(true);
			click(p, R.id.go_payment_online_btn);
			// Once paid, the payment screen returns to the order screen.
			back(c, next(p));
		} finally {
			Billing.setPaidForTest(false);
		}
	}
}
