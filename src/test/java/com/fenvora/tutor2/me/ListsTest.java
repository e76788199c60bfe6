/*
 * Checks the lists reached from the personal centre (messages, orders, publications, follows,
 * topics, points and the points shop) and from the organisation centre (lesson publications).
 * Tests seed Backend rows with insert, log in via loggedIn or orgLoggedIn, and open a screen with
 * fromMe or from OrgInfoActivity. They wait until rows reports the expected count, then tap or
 * tick rows. Finally they check the started Intent's extras and the fields of the live Store rows.
 * Two tests pull a PullToRefreshListView to show that 21 rows load as a page of 20 plus one more.
 */
package com.fenvora.tutor2.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.me.MessageInfo;
import com.fenvora.tutor2.module.bean.publish.DownPublishInfoBean;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.bbs.BbsDetailActivity;
import com.fenvora.tutor2.ui.activity.me.BaobiCommitAct;
import com.fenvora.tutor2.ui.activity.me.BaobiSuccessAct;
import com.fenvora.tutor2.ui.activity.me.JifenShopActivity;
import com.fenvora.tutor2.ui.activity.me.JifenShopDetailAct;
import com.fenvora.tutor2.ui.activity.me.MeActivity;
import com.fenvora.tutor2.ui.activity.me.MessageTextOpenActivity;
import com.fenvora.tutor2.ui.activity.me.MyBaobiActivity;
import com.fenvora.tutor2.ui.activity.me.MyGuanzhuActivity;
import com.fenvora.tutor2.ui.activity.me.MyMessageActivity;
import com.fenvora.tutor2.ui.activity.me.MyOrderActivity;
import com.fenvora.tutor2.ui.activity.me.MyOrgPublishActivity;
import com.fenvora.tutor2.ui.activity.me.MyPublishActivity2;
import com.fenvora.tutor2.ui.activity.me.MyShequActivity;
import com.fenvora.tutor2.ui.activity.me.OrgInfoActivity;
import com.fenvora.tutor2.ui.activity.order.OrderInfoActivity;
import com.fenvora.tutor2.ui.activity.publish.BeTeacherActivity;
import com.fenvora.tutor2.ui.activity.publish.OrgPublishCerActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;

/** LS1-LS8: the lists of the personal and the organisation centre. */
public class ListsTest extends MeTest {

	/** Opens a row of the personal centre. */
	private Activity fromMe(int row) throws Exception {
		// Each call starts a fresh MeActivity, clicks the given row and follows the Intent that
		// click started.
		MeActivity me = start(MeActivity.class);
		click(me, row);
		return follow(next(me));
	}

	/**
	 * PullToRefreshListView wraps the real ListView, and adapters, headers and clicks belong to
	 * that inner view.
	 */
	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Ticks the check box of a row as laid out on screen. */
	private static void check(ListView l, int position) {
		// Child views exist only after layout. getChildAt counts visible children, headers
		// included, so the position is shifted by the header count and the first visible position.
		// For example, with one header and first visible 0, row 0 is child 1.
		layout(l);
		View v = l.getChildAt(position + l.getHeaderViewsCount() - l.getFirstVisiblePosition());
		// The descent follows each first child until it reaches a CheckBox. A row with no CheckBox
		// on that path ends in a ClassCastException.
		for (int i = 0; !(v instanceof CheckBox); i++) {
			v = ((android.view.ViewGroup) v).getChildAt(0);
		}
		((CheckBox) v).setChecked(true);
	}

	@Test
	public void ls1_systemMessages() throws Exception {
		Map<String, Object> u = loggedIn();
		// A type 1 message carries refid 7 and leads to an order. The type 2 message below has an
		// empty refid and opens as plain text.
		Map<String, Object> order = insert("messages", "userid", u.get("id"), "type", 1, "title", "订单状态变更",
				"content", "老师提醒您尽快付款", "refid", 7, "read", 0, "state", 0, "sendtime", "2015-03-01 10:00:00");
		Map<String, Object> text = insert("messages", "userid", u.get("id"), "type", 2, "title", "欢迎加入",
				"content", "系统奖励100宝币。", "refid", "", "read", 0, "state", 0, "sendtime", "2015-03-02 10:00:00");
		Activity a = fromMe(R.id.me_message_layout);
		assertTrue(a instanceof MyMessageActivity);
		ListView l = list(a, R.id.message_list);
		waitFor(() -> rows(l) == 2);
		// The later-sent text message is listed first, so row 0 opens MessageTextOpenActivity.
		tapRow(l, 0);
		Intent open = next(a);
		assertEquals(MessageTextOpenActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("欢迎加入", ((MessageInfo) open.getSerializableExtra("message")).getTitle());
		Activity msg = follow(open);
		assertEquals("欢迎加入", text(msg, R.id.main_head_title));
		assertEquals("系统奖励100宝币。", text(msg, R.id.message_content_tv));
		// Opening the message marks its Store row read; the update arrives asynchronously.
		waitFor(() -> Integer.valueOf(1).equals(text.get("read")));
		tapRow(l, 1);
		Intent orderScreen = next(a);
		assertEquals(OrderInfoActivity.class.getName(), orderScreen.getComponent().getClassName());
		// The refid of the type 1 message becomes the orderId extra as a String.
		assertEquals("7", orderScreen.getStringExtra("orderId"));
		// The long-click listener is called directly at the first position after the headers,
		// which is the text message.
		int p = l.getHeaderViewsCount();
		l.getOnItemLongClickListener().onItemLongClick(l, l.getAdapter().getView(p, null, l), p, p);
		assertEquals("您要删除改条消息吗?", dialogText());
		dialogClick(R.id.btn1);
		waitFor(() -> "删除成功".equals(toast()));
		waitFor(() -> rows(l) == 1);
		// Deletion sets state 1 on the deleted row only; the order message keeps state 0.
		assertEquals(1, text.get("state"));
		assertEquals(0, order.get("state"));
	}

	@Test
	public void ls1_pullLoadsTheNextPage() throws Exception {
		Map<String, Object> u = loggedIn();
		// Inserting 21 messages makes the first load show 20. Pulling up adds the 21st, and
		// another pull up finds nothing more and toasts. Pulling down reloads the first page of
		// 20.
		for (int k = 1; k <= 21; k++) {
			insert("messages", "userid", u.get("id"), "type", 2, "title", "消息" + k, "content", "c", "refid", "",
					"read", 1, "state", 0, "sendtime", "2015-03-01 10:00:00");
		}
		MyMessageActivity a = start(MyMessageActivity.class);
		PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.message_list);
		ListView l = v.getRefreshableView();
		waitFor(() -> rows(l) == 20);
		pull(v, false);
		waitFor(() -> rows(l) == 21);
		pull(v, false);
		assertEquals("已经加载全部数据", toast());
		pull(v, true);
		// getItem(1) is the first data row after one header, and the last inserted message comes
		// first there.
		waitFor(() -> rows(l) == 20 && ((MessageInfo) l.getAdapter().getItem(1)).getTitle().equals("消息21"));
	}

	@Test
	public void ls2_myOrders() throws Exception {
		Map<String, Object> u = loggedIn();
		Map<String, Object> t = user("1");
		Map<String, Object> o = insert("orders", "teacherId", t.get("id"), "studentId", u.get("id"), "orderState", 11,
				"orderNumber", "NO20150301", "firstTime", "2015-03-05", "subjects", "", "bookNum", 2, "price", 100,
				"totalMoney", 200);
		Activity a = fromMe(R.id.me_myorder_layout);
		assertTrue(a instanceof MyOrderActivity);
		ListView l = (ListView) a.findViewById(R.id.me_order_listview);
		waitFor(() -> rows(l) == 1);
		tapRow(l, 0);
		Intent i = next(a);
		assertEquals(OrderInfoActivity.class.getName(), i.getComponent().getClassName());
		// The order id reaches OrderInfoActivity as a String extra.
		assertEquals(o.get("id") + "", i.getStringExtra("orderId"));
	}

	@Test
	public void ls2_noOrders() throws Exception {
		loggedIn();
		fromMe(R.id.me_myorder_layout);
		// With no orders the screen only toasts, and it is given time for the server reply.
		waitFor(() -> "您当前没有订单".equals(toast()));
	}

	@Test
	public void ls3_myPublications() throws Exception {
		Map<String, Object> u = loggedIn();
		Map<String, Object> d = insert("demands", "userId", u.get("id"), "price", 80, "roleType", 2, "state", 1,
				"subjectNames", "数学", "subjects", "1", "titleInfo", "初二数学辅导");
		Activity a = fromMe(R.id.me_mypublish_layout);
		assertTrue(a instanceof MyPublishActivity2);
		ListView l = list(a, R.id.me_publish_listview);
		waitFor(() -> rows(l) == 1);
		// The bottom bar is visible once the list has rows.
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom).getVisibility());
		click(a, R.id.me_publish_refresh);
		// Refreshing without a ticked row only toasts.
		assertEquals("请选择你要操作的发布信息", toast());
		check(l, 0);
		// With the state-1 demand ticked, the action button offers the block label.
		assertEquals("屏 蔽", text(a, R.id.me_publish_pingbi_jihuo));
		click(a, R.id.me_publish_refresh);
		waitFor(() -> "刷新成功".equals(toast()));
		click(a, R.id.me_publish_pingbi_jihuo);
		waitFor(() -> "屏蔽成功".equals(toast()));
		// d is the live Store row, so the block shows as state 3 directly.
		assertEquals(3, d.get("state"));
		// The list reloads after the block; getItem(1) is the first data row after the header.
		waitFor(() -> ((DownPublishInfoBean) l.getAdapter().getItem(1)).getState() == 3);
		// Ticking the now-blocked row makes the same button offer activation, which sets state
		// back to 1.
		check(l, 0);
		assertEquals("激 活", text(a, R.id.me_publish_pingbi_jihuo));
		click(a, R.id.me_publish_pingbi_jihuo);
		waitFor(() -> "激活成功".equals(toast()));
		assertEquals(1, d.get("state"));
		tapRow(l, 0);
		Intent i = next(a);
		assertEquals(BeTeacherActivity.class.getName(), i.getComponent().getClassName());
		// Tapping a publication opens BeTeacherActivity with the demand id as a String extra.
		assertEquals(d.get("id") + "", i.getStringExtra("key_publish_detail_id"));
	}

	@Test
	public void ls4_myFollows() throws Exception {
		Map<String, Object> u = loggedIn();
		Map<String, Object> t = user("1");
		Map<String, Object> d = insert("demands", "userId", t.get("id"), "price", 120, "roleType", 1, "state", 1,
				"subjectNames", "英语", "subjects", "2", "titleInfo", "英语家教");
		// The favorites row links the logged-in user to another user's demand, and that demand is
		// what the follows list shows.
		insert("favorites", "userId", u.get("id"), "demInfoId", d.get("id"));
		Activity a = fromMe(R.id.me_myguanzhu_layout);
		assertTrue(a instanceof MyGuanzhuActivity);
		ListView l = list(a, R.id.me_myguanzhu_listview);
		waitFor(() -> rows(l) == 1);
		tapRow(l, 0);
		Intent i = next(a);
		assertEquals(TeacherStuDetail.class.getName(), i.getComponent().getClassName());
		assertEquals(d.get("id") + "", i.getStringExtra("key_teacherlist_teacherdetail_bean"));
	}

	@Test
	public void ls5_myTopicsAndReplies() throws Exception {
		Map<String, Object> u = loggedIn();
		// Topic authors are stored as "U" plus the user id, so only topics written by u fill the
		// first tab.
		String me = "U" + u.get("id");
		Map<String, Object> mine = insert("topics", "typeId", 1, "auth", me, "name", "我的话题", "info", "内容",
				"comment", 0, "share", 0, "addtime", "2015-03-01");
		Map<String, Object> other = insert("topics", "typeId", 1, "auth", "U1", "name", "别人的话题", "info", "内容",
				"comment", 1, "share", 0, "addtime", "2015-03-01");
		insert("comments", "topic_id", other.get("id"), "auth", me, "comment_info", "回复", "addtime", "2015-03-02");
		Activity a = fromMe(R.id.me_shequ_layout);
		assertTrue(a instanceof MyShequActivity);
		ListView l = list(a, R.id.me_shequ_listview);
		waitFor(() -> rows(l) == 1);
		tapRow(l, 0);
		Intent i = next(a);
		assertEquals(BbsDetailActivity.class.getName(), i.getComponent().getClassName());
		// BbsDetailActivity receives both the topic id and the viewing user's id as int extras.
		assertEquals(((Number) mine.get("id")).intValue(), i.getIntExtra("id", -1));
		assertEquals(((Number) u.get("id")).intValue(), i.getIntExtra("userId", -1));
		// my_huifu switches to the topics u replied to. Here that is the other user's topic,
		// because of the comments row.
		click(a, R.id.my_huifu);
		waitFor(() -> rows(l) == 1 && "别人的话题".equals(((com.fenvora.tutor2.module.bean.bbs.DownMyBbsBean)
				l.getAdapter().getItem(l.getHeaderViewsCount())).getName()));
	}

	@Test
	public void ls6_myPoints() throws Exception {
		// The 120 total matches the two log rows, 100 plus 20.
		Map<String, Object> u = loggedIn("baobi", 120, "userName", "王");
		insert("baobilog", "userId", u.get("id"), "amount", 100, "reason", "注册奖励", "addtime", "2015-03-01 10:00:00");
		insert("baobilog", "userId", u.get("id"), "amount", 20, "reason", "发帖奖励", "addtime", "2015-03-02 10:00:00");
		Activity a = fromMe(R.id.more_item_baobi_layout);
		assertTrue(a instanceof MyBaobiActivity);
		waitFor(() -> "120".equals(text(a, R.id.baobi_sum)));
		// the whole total fits its view beside the user's (shorter) name
		TextView sum = (TextView) a.findViewById(R.id.baobi_sum);
		layout(a.getWindow().getDecorView());
		int shown = sum.getWidth();
		sum.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertTrue(shown + " < " + sum.getMeasuredWidth(), shown >= sum.getMeasuredWidth());
		// container holds one child per baobilog row, and container2 is hidden.
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.container)).getChildCount());
		assertEquals(View.GONE, a.findViewById(R.id.container2).getVisibility());
		click(a, R.id.bottom);
		assertEquals(JifenShopActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void ls7_pointsShopExchange() throws Exception {
		// The user starts with 60 points and the first item costs 50, so one exchange leaves 10
		// (60 − 50). A second exchange of 50 is then refused.
		Map<String, Object> u = loggedIn("baobi", 60);
		Activity shop = start(JifenShopActivity.class);
		GridView g = (GridView) shop.findViewById(R.id.gridView1);
		waitFor(() -> g.getAdapter() != null);
		// The grid click is given a view built by the adapter for position 0.
		g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
		Activity detail = follow(next(shop));
		assertTrue(detail instanceof JifenShopDetailAct);
		assertEquals("精美笔记本", text(detail, R.id.name));
		assertEquals("50.0宝币", text(detail, R.id.price));
		click(detail, R.id.duihuan_btn);
		Activity form = follow(next(detail));
		assertTrue(form instanceof BaobiCommitAct);
		click(form, R.id.commit);
		// The phone check happens on the device before any request is sent.
		assertEquals("请输入正确的手机号码", toast());
		type(form, R.id.tel_edt, "13912345678");
		type(form, R.id.dizhi_edt, "淮海路1号");
		click(form, R.id.commit);
		waitFor(() -> form.isFinishing());
		Activity done = follow(next(form));
		assertTrue(done instanceof BaobiSuccessAct);
		Map<String, Object> e = Backend.store().find("exchanges", "userId", u.get("id"));
		// The success page shows the exchangeid of the new exchanges row, and u's baobi is reduced
		// to 10.
		assertEquals(e.get("exchangeid") + "", text(done, R.id.baobi_order_id));
		assertEquals("13912345678", text(done, R.id.baobi_order_tel));
		assertEquals("精美笔记本", text(done, R.id.baobi_order_name));
		assertEquals(10, u.get("baobi"));
		// not enough points left for a second one
		click(detail, R.id.duihuan_btn);
		Activity again = follow(next(detail));
		type(again, R.id.tel_edt, "13912345678");
		click(again, R.id.commit);
		waitFor(() -> "宝币不足，无法兑换".equals(toast()));
		// A refused exchange toasts and keeps the form open.
		assertFalse(again.isFinishing());
	}

	@Test
	public void ls8_orgPublications() throws Exception {
		Map<String, Object> o = orgLoggedIn();
		Map<String, Object> c1 = insert("lessons", "ins_id", o.get("id"), "title", "钢琴班", "course_description", "零基础",
				"state", 0);
		insert("lessons", "ins_id", o.get("id"), "title", "小提琴班", "course_description", "提高", "state", 0);
		OrgInfoActivity centre = start(OrgInfoActivity.class);
		// The test waits until the centre has loaded the organisation's name before opening its
		// publications.
		waitFor(() -> text(centre, R.id.org_info_name1).equals(o.get("name")));
		click(centre, R.id.org_info_publish);
		Activity a = follow(next(centre));
		assertTrue(a instanceof MyOrgPublishActivity);
		ListView l = list(a, R.id.me_myorg_publish_listview);
		waitFor(() -> rows(l) == 2);
		// The second row holds c1, the first inserted lesson, as the id extra shows.
		tapRow(l, 1);
		Intent i = next(a);
		assertEquals(OrgPublishCerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(((Number) c1.get("id")).intValue(), i.getIntExtra("key_publish_org_1111", -1));
		check(l, 1);
		// Blocking the ticked lesson sets its state to 1, toasts, and finishes the screen.
		click(a, R.id.org_publish_list_pingbi_btn);
		waitFor(() -> a.isFinishing());
		assertEquals("操作成功", toast());
		assertEquals(1, c1.get("state"));
	}

	@Test
	public void ls8_pullAddsTheNextPage() throws Exception {
		Map<String, Object> o = orgLoggedIn();
		// Inserting 21 lessons makes the list show 20, then 21 after pulling up. A further pull up
		// leaves the count at 21.
		for (int k = 1; k <= 21; k++) {
			insert("lessons", "ins_id", o.get("id"), "title", "课程" + k, "course_description", "c", "state", 0);
		}
		OrgInfoActivity centre = start(OrgInfoActivity.class);
		waitFor(() -> text(centre, R.id.org_info_name1).equals(o.get("name")));
		click(centre, R.id.org_info_publish);
		Activity a = follow(next(centre));
		PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.me_myorg_publish_listview);
		ListView l = v.getRefreshableView();
		waitFor(() -> rows(l) == 20);
		pull(v, false);
		waitFor(() -> rows(l) == 21);
		pull(v, false);
		assertEquals(21, rows(l));
	}
}
