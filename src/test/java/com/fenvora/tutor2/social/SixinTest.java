/*
 * Robolectric tests of private letters. They cover the conversation list with paging, opening and
 * deleting a conversation, and the login checks. They also cover the letter screen's sending,
 * switching to another friend, loading older letters and polling for new ones. dialog and letter
 * put conversations and letters straight into the store, and a static clock gives each letter a
 * later time than the one before. shown turns the letter screen's rows into one string, so each
 * check compares the whole visible conversation at once.
 */
package com.fenvora.tutor2.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterActivity;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterDetailActivity;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;
import com.fenvora.tutor2.ui.widget.PullToRefreshScrollView;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SixinTest extends SocialTest {
	/**
	 * Shared by every letter call in this class and never reset, so the times keep rising across
	 * tests. Each letter is 60,000 ms after the previous one.
	 */
	private static long clock = 1700000000000L;

	static Map<String, Object> dialog(Object a, Object b) {
		// Stores a conversation between two user ids. The tests put the user who logged in as
		// either a or b.
		return insert("dialogs", "a", a, "b", b);
	}

	static void letter(Map<String, Object> d, Object from, Object to, String text) {
		clock += 60000;
		insert("letters", "dialogId", d.get("id"), "formId", from, "toId", to, "content", text, "time", clock,
				"dateStr", "2024-05-01 10:00:00", "read", 0);
	}

	static ListView list(PrivateLetterActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.private_letter_list)).getRefreshableView();
	}

	/** The letters the screen shows, as "me:" / "friend:" plus the text. */
	static String shown(PrivateLetterDetailActivity a) {
		// The letters sit in the LinearLayout that is the scroll view's first child, one row per
		// letter.
		LinearLayout content = (LinearLayout) ((PullToRefreshScrollView) a.findViewById(R.id.sessionlist)).refreshableView.getChildAt(0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < content.getChildCount(); i++) {
			View r = content.getChildAt(i);
			// A row is the user's own when its rl_me_message part is visible. Its text is then
			// read from bt_me, and otherwise from bt_friend.
			boolean mine = r.findViewById(R.id.rl_me_message).getVisibility() == View.VISIBLE;
			sb.append(mine ? "me:" : "friend:").append(((Button) r.findViewById(mine ? R.id.bt_me : R.id.bt_friend)).getText()).append(" ");
		}
		// Rows are joined by single spaces. One friend letter followed by one reply gives
		// "friend:周末有空吗 me:有空".
		return sb.toString().trim();
	}

	@Test
	public void pl1_conversationsPageAndOpen() throws Exception {
		Map<String, Object> me = user("收信人");
		int myId = login(me);
		Map<String, Object> ming = user("小明");
		// These two letters are written before the 20 below, so this conversation holds the oldest
		// letters.
		Map<String, Object> d = dialog(ming.get("id"), myId);
		letter(d, ming.get("id"), myId, "你好");
		letter(d, ming.get("id"), myId, "在吗");
		for (int i = 0; i < 20; i++) {
			Map<String, Object> o = user("同学" + i);
			letter(dialog(myId, o.get("id")), myId, o.get("id"), "早" + i);
		}
		PrivateLetterActivity a = start(PrivateLetterActivity.class);
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.private_letter_list);
		// The first page shows 20 conversations. A pull adds the 21st, and a further pull reports
		// that everything is loaded.
		waitFor(() -> rows(list(a)) == 20);
		pull(p, false);
		waitFor(() -> rows(list(a)) == 21);
		pull(p, false);
		assertEquals("已经加载全部数据", toast());

		// Row 20, the last, is the oldest conversation. It shows its latest letter and a count of
		// 2 unread.
		View r = row(list(a), 20);
		assertEquals("小明", ((TextView) r.findViewById(R.id.user_name)).getText().toString());
		assertEquals("在吗", ((TextView) r.findViewById(R.id.user_content)).getText().toString());
		assertEquals("2", ((TextView) r.findViewById(R.id.tv_msg_count)).getText().toString());
		list(a).performItemClick(r, 21, 0);
		Intent open = next(a);
		assertEquals(PrivateLetterDetailActivity.class.getName(), open.getComponent().getClassName());
		// msgId is the conversation's id and toId is the other user's id, both passed as strings.
		assertEquals(d.get("id") + "", open.getStringExtra("msgId"));
		assertEquals(ming.get("id") + "", open.getStringExtra("toId"));
		// Opening the conversation hides its unread count.
		assertEquals(View.GONE, row(list(a), 20).findViewById(R.id.tv_msg_count).getVisibility());
	}

	/** Logged out, or logged in to an account the server no longer knows (code 4): the login screen. */
	@Test
	public void pl1_loggedOutOrStaleLoginGoesToLogin() {
		PrivateLetterActivity a = start(PrivateLetterActivity.class);
		assertEquals("com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity", next(a).getComponent().getClassName());

		Map<String, Object> gone = user("已注销");
		login(gone);
		// Removing the user from the store leaves the app logged in to an account the backend no
		// longer has.
		Backend.store().table("users").remove(gone);
		PrivateLetterActivity b = start(PrivateLetterActivity.class);
		// The screen then finishes itself, shows a toast, starts login with afterLoginTo 12 and
		// logs the app out.
		waitFor(() -> b.isFinishing());
		assertEquals("该登录已失效，请重新登录", toast());
		Intent login = next(b);
		assertEquals("com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity", login.getComponent().getClassName());
		assertEquals(12, login.getIntExtra("afterLoginTo", 0));
		assertTrue(!app().isLogin());
	}

	/** Opened with isRefresh, as after a re-login: each conversation shows once. */
	@Test
	public void pl1_refreshOpenShowsEachOnce() {
		int myId = login(user("重登者"));
		Map<String, Object> o = user("同桌");
		letter(dialog(o.get("id"), myId), o.get("id"), myId, "明天见");
		PrivateLetterActivity a = start(PrivateLetterActivity.class, "isRefresh", true);
		waitFor(() -> rows(list(a)) >= 1);
		// One more idle after the first row lets any second load finish, so a conversation added
		// twice would show up in the count.
		idle();
		assertEquals(1, rows(list(a)));
	}

	@Test
	public void pl2_deleteConversation() {
		int myId = login(user("整理者"));
		Map<String, Object> o = user("旧友");
		letter(dialog(myId, o.get("id")), myId, o.get("id"), "好久不见");
		PrivateLetterActivity a = start(PrivateLetterActivity.class);
		waitFor(() -> rows(list(a)) == 1);
		// The long-click listener is called directly for row 0 at position 1.
		list(a).getOnItemLongClickListener().onItemLongClick(list(a), row(list(a), 0), 1, 0);
		assertEquals("您要删除改条私信会话吗?", ((TextView) dialogView(R.id.message)).getText().toString());
		dialogView(R.id.btn1).performClick();
		waitFor(() -> "删除成功".equals(toast()));
		// Waits until the list is empty and the progress layout is hidden again.
		waitFor(() -> rows(list(a)) == 0 && a.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);
		// The conversation's letters are removed from the store, not only from the list.
		assertTrue(Backend.store().where("letters", "toId", o.get("id")).isEmpty());
	}

	@Test
	public void pl3_readAndSendLetters() {
		int myId = login(user("我"));
		Map<String, Object> f = user("老友");
		Map<String, Object> d = dialog(f.get("id"), myId);
		letter(d, f.get("id"), myId, "周末有空吗");
		// The screen is opened with toId and isLoadMsgId but no msgId, unlike
		// pl3_olderOnPullNewOnPoll.
		ActivityController<PrivateLetterDetailActivity> c = Robolectric.buildActivity(PrivateLetterDetailActivity.class,
				new Intent().putExtra("toId", f.get("id") + "").putExtra("toName", "老友").putExtra("isLoadMsgId", true)).setup();
		PrivateLetterDetailActivity a = c.get();
		assertEquals("老友", ((TextView) a.findViewById(R.id.main_head_title)).getText().toString());
		waitFor(() -> shown(a).equals("friend:周末有空吗"));
		Button send = (Button) a.findViewById(R.id.bt_send);
		// Send is disabled while the field is empty.
		assertTrue(!send.isEnabled());
		((EditText) a.findViewById(R.id.et_chat_content)).setText("有空 ");
		assertTrue(send.isEnabled());
		send.performClick();
		// The typed text's trailing space is not shown, and the field is cleared after sending.
		waitFor(() -> shown(a).equals("friend:周末有空吗 me:有空"));
		assertEquals("", ((EditText) a.findViewById(R.id.et_chat_content)).getText().toString());
		Map<String, Object> g = user("新友");
		letter(dialog(g.get("id"), myId), g.get("id"), myId, "在吗");
		// A new intent on the same screen switches to another friend. The title and letters are
		// replaced rather than added to.
		c.newIntent(new Intent().putExtra("toId", g.get("id") + "").putExtra("toName", "新友").putExtra("isLoadMsgId", true));
		waitFor(() -> shown(a).equals("friend:在吗"));
		assertEquals("新友", ((TextView) a.findViewById(R.id.main_head_title)).getText().toString());
		c.destroy();
	}

	/** Older letters come on top in order on a pull; the next poll adds only new ones. */
	@Test
	public void pl3_olderOnPullNewOnPoll() throws Exception {
		int myId = login(user("读者"));
		Map<String, Object> f = user("笔友");
		Map<String, Object> d = dialog(f.get("id"), myId);
		// 102 letters, each one minute later than the last through the clock.
		for (int i = 1; i <= 102; i++) {
			letter(d, f.get("id"), myId, "第" + i + "封");
		}
		ActivityController<PrivateLetterDetailActivity> c = Robolectric.buildActivity(PrivateLetterDetailActivity.class,
				new Intent().putExtra("toId", f.get("id") + "").putExtra("toName", "笔友").putExtra("msgId", d.get("id") + "")).setup();
		PrivateLetterDetailActivity a = c.get();
		// The first load shows letters 3 to 102, the latest 100.
		waitFor(() -> shown(a).startsWith("friend:第3封 ") && shown(a).endsWith("friend:第102封"));
		// A pull with true loads the older letters 1 and 2 above the rest, in order.
		pull((PullToRefreshScrollView) a.findViewById(R.id.sessionlist), true);
		waitFor(() -> shown(a).startsWith("friend:第1封 friend:第2封 friend:第3封 "));
		letter(d, f.get("id"), myId, "新来的");
		// The poll is triggered by hand: a message with arg1 8 is sent to the screen's private
		// mHandler, reached by reflection.
		Field h = PrivateLetterDetailActivity.class.getDeclaredField("mHandler");
		h.setAccessible(true);
		Message poll = new Message();
		poll.arg1 = 8;
		((Handler) h.get(a)).sendMessage(poll);
		waitFor(() -> shown(a).endsWith("friend:第102封 friend:新来的"));
		// 102 old letters plus the new one make 103 entries, so none is shown twice. No letter
		// text contains a space, so split counts one entry per row.
		assertEquals(103, shown(a).split(" ").length);
		c.destroy();
	}
}
