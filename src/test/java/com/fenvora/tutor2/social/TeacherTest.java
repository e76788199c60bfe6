/*
 * Tests the teacher list, detail, profile, follow, recommend, call, letter, booking and share
 * flows against the backend store. Each test seeds a teacher user and that teacher's post with
 * teacher(), then opens TeacherStuDetail with detail(), which waits for the detail-loaded toast.
 * The test then clicks a control and checks the screen text, the intent started next, the app
 * cache keys or the rows written to the store. Each test takes its own city id from the counter,
 * so rows seeded by one test never appear in another test's city-filtered list.
 */
package com.fenvora.tutor2.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingParentActivity;
import com.fenvora.tutor2.ui.activity.order.PreBookOrderActivity;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterDetailActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherInfo;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherListActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TeacherTest extends SocialTest {
	/** Each test's teachers live in a city of their own. */
	private static int cities = 7100;

	/** A teacher and the teacher's post (subject 101 小学数学, 150 元/小时) in that city; returns the post. */
	static Map<String, Object> teacher(int city, String name, int sex, Object... userFields) {
		// The user fields here are what the detail and profile tests read back: isValidate 1 shows
		// as 已认证, sex 2 shows as 女, degreeId 3 is read as 硕士, and hometown and major appear on the
		// profile screen.
		Map<String, Object> u = user(name, "sex", sex, "cityId", city, "hometown", "杭州", "major", "数学", "degreeId", 3, "isValidate", 1);
		// Applied after the defaults, so a caller's value for the same key wins on the returned
		// map.
		u.putAll(map(userFields));
		// The post's fields drive later checks. Price 150 shows as ￥150.0元/小时 and reaches booking
		// as int 150. teachingModel 0 shows as 一对一. In dateIntro, "6_1" checks rb_1_6 and "7_3"
		// checks rb_3_7, while rb_1_7 stays unchecked.
		return insert("demands", "userId", u.get("id"), "cityId", city, "roleType", 2, "state", 1, "titleInfo",
				name + "教小学数学", "subjects", "101", "subjectNames", "小学数学", "introduce", "耐心细致", "price", 150,
				"remark", "可上门", "teachingModel", 0, "dateIntro", "6_1,7_3", "updateTime", "2024-05-01 10:00:00",
				"latitude", 31.2, "longitude", 121.6);
	}

	static Map<String, Object> userOf(Map<String, Object> post) {
		return Backend.store().find("users", "id", post.get("userId"));
	}

	/**
	 * The post id goes in as a String extra (id + ""), not an int.
	 */
	static ActivityController<TeacherStuDetail> detail(Map<String, Object> post) {
		ActivityController<TeacherStuDetail> c = Robolectric.buildActivity(TeacherStuDetail.class,
				new Intent().putExtra("key_teacherlist_teacherdetail_bean", post.get("id") + "")).setup();
		// Waiting for the success toast means the reply has been drawn before any assertion reads
		// a view.
		waitFor(() -> "获取详情成功".equals(toast()));
		return c;
	}

	@Test
	public void tc1_listFiltersAndPages() throws Exception {
		int city = cities++;
		// The list screen filters by the selected city, so only this test's teachers are listed.
		app().setProCache("key_city_selected_id", city);
		// This seeds 12 teachers: 11 with sex 1 and 1 with sex 2. That fills a first page of 10
		// rows and leaves 2 rows for the second page.
		for (int i = 0; i < 11; i++) {
			teacher(city, "男老师" + i, 1);
		}
		teacher(city, "李老师", 2);
		// These two extras yield the title "个人家教-小学".
		TeacherListActivity a = start(TeacherListActivity.class, "key_home_teacher_string", "小学", "key_circle_keystring_type2", 2);
		assertEquals("个人家教-小学", text(a, R.id.main_head_title));
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.parent_info_list);
		ListView lv = p.getRefreshableView();
		waitFor(() -> rows(lv) == 10);
		// A pull from the bottom loads the next page, taking the list from 10 rows to 12.
		pull(p, false);
		waitFor(() -> rows(lv) == 12);

		click(a, R.id.parent_filter_item_sex_layout);
		ListView sexes = (ListView) a.findViewById(R.id.filterby_sex_list);
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.pop_sex_layout).getVisibility());
		// Position 2 of the sex filter list selects 女, which leaves only the one sex-2 teacher.
		sexes.performItemClick(sexes.getAdapter().getView(2, null, sexes), 2, 2);
		assertEquals("女", text(a, R.id.parent_filter_item_sex));
		waitFor(() -> rows(lv) == 1);
		assertEquals("李老师", ((TextView) row(lv, 0).findViewById(R.id.teacher_list_nick)).getText().toString());
		// Adapter position 1 is data row 0, because the list keeps one header row above the data.
		lv.performItemClick(row(lv, 0), 1, 0);
		Intent open = next(a);
		assertEquals(TeacherStuDetail.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void tc2_teacherDetail() {
		Map<String, Object> post = teacher(cities++, "周老师", 2);
		TeacherStuDetail d = detail(post).get();
		assertEquals("周老师", text(d, R.id.teacher_detail_name));
		assertEquals("￥150.0元/小时", text(d, R.id.teacher_detail_price));
		assertEquals("小学数学", text(d, R.id.teacher_detail_km));
		assertEquals("一对一", text(d, R.id.teacher_detail_teachingModel));
		assertEquals("已认证", text(d, R.id.teacher_detail_isrenzheng));
		assertTrue(((CheckBox) d.findViewById(R.id.rb_1_6)).isChecked());
		assertTrue(((CheckBox) d.findViewById(R.id.rb_3_7)).isChecked());
		assertTrue(!((CheckBox) d.findViewById(R.id.rb_1_7)).isChecked());
	}

	@Test
	public void tc3_followAfterLogin() {
		Map<String, Object> post = teacher(cities++, "吴老师", 1);
		ActivityController<TeacherStuDetail> c = detail(post);
		TeacherStuDetail d = c.get();
		// With no one logged in, this button sends the user to the login screen, and the intent
		// carries afterLoginTo 10.
		click(d, R.id.private_letter_btn);
		Intent login = next(d);
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(10, login.getIntExtra("afterLoginTo", 0));
		Map<String, Object> parent = user("家长");
		LoginRegisterActivity l = start(LoginRegisterActivity.class, login);
		((android.widget.EditText) l.findViewById(R.id.per_login_username)).setText((String) parent.get("mobilePhone"));
		((android.widget.EditText) l.findViewById(R.id.per_login_pwd)).setText("pw123456");
		click(l, R.id.per_login_login);
		// Login finishes asynchronously, so the test waits until the login screen has started its
		// next activity.
		waitFor(() -> org.robolectric.Shadows.shadowOf(l).peekNextStartedActivity() != null);
		Intent back = next(l);
		assertEquals(TeacherStuDetail.class.getName(), back.getComponent().getClassName());
		// The returned intent is delivered to the same detail activity, which then resumes and
		// reloads as the logged-in user.
		c.newIntent(back).resume();
		int me = app().getProCacheInt("login_person_userId");
		// Two toasts in total means the reload after login has finished, not just the first load.
		waitFor(() -> "获取详情成功".equals(toast()) && shadowToasts() == 2);
		// Once logged in, the same button follows the teacher instead of opening the login screen.
		click(d, R.id.private_letter_btn);
		waitFor(() -> "关注成功".equals(toast()));
		assertEquals("已关注", text(d, R.id.private_letter_btn));
		assertEquals(1, Backend.store().where("favorites", "demInfoId", post.get("id"), "userId", me).size());
	}

	static int shadowToasts() {
		return org.robolectric.shadows.ShadowToast.shownToastCount();
	}

	@Test
	public void tc4_recommend() {
		Map<String, Object> post = teacher(cities++, "郑老师", 1);
		// Logging in before the detail opens lets the recommendation record this user's id as
		// recomenderId.
		int me = login(user("推荐人"));
		TeacherStuDetail d = detail(post).get();
		click(d, R.id.teacher_detail_suggest);
		waitFor(() -> "推荐成功".equals(toast()));
		assertEquals("已推荐", text(d, R.id.teacher_detail_suggest));
		assertEquals(1, Backend.store().where("recommends", "demUserId", post.get("userId"), "recomenderId", me).size());
	}

	@Test
	public void tc5_phoneShownAfterShare() {
		Map<String, Object> post = teacher(cities++, "冯老师", 2);
		String phone = (String) userOf(post).get("mobilePhone");
		TeacherStuDetail d = detail(post).get();
		// With no share recorded, the dialog asks for a share, and its first button opens a share
		// chooser.
		click(d, R.id.private_letter_btn2);
		assertEquals("分享优课通信息，即可拨打老师电话。", ((TextView) dialogView(R.id.message)).getText().toString());
		dialogView(R.id.btn1).performClick();
		assertEquals(Intent.ACTION_CHOOSER, next(d).getAction());
		// After that share, the same button's dialog shows the teacher's name and phone, and its
		// first button places the call.
		click(d, R.id.private_letter_btn2);
		assertEquals("教师姓名：冯老师联系电话：" + phone + ",联系老师时请说明来自优课通",
				((TextView) dialogView(R.id.message)).getText().toString());
		dialogView(R.id.btn1).performClick();
		Intent call = next(d);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getDataString());
		// After the call, the share count stands at 0.
		assertEquals(0, app().getProCacheInt("userKeySharenum"));
		// a share left and only a look-alike id (teacher id + "9") in the called list: the call spends it
		String id = post.get("userId") + "";
		// One share is left, and the called list holds only the teacher's id with "9" appended.
		app().setProCache("userKeySharenum", 1);
		app().setProCache("userKeySharename", "," + id + "9,");
		click(d, R.id.private_letter_btn2);
		dialogView(R.id.btn1).performClick();
		assertEquals(Intent.ACTION_CALL, next(d).getAction());
		// The call spends the one share, taking the count from 1 to 0.
		assertEquals(0, app().getProCacheInt("userKeySharenum"));
	}

	@Test
	public void tc6_letterToTeacher() {
		Map<String, Object> post = teacher(cities++, "陈老师", 1);
		login(user("学生"));
		TeacherStuDetail d = detail(post).get();
		// The third button opens a letter to the teacher, passing the teacher's user id and name
		// as extras.
		click(d, R.id.private_letter_btn3);
		Intent letter = next(d);
		assertEquals(PrivateLetterDetailActivity.class.getName(), letter.getComponent().getClassName());
		assertEquals(post.get("userId") + "", letter.getStringExtra("toId"));
		assertEquals("陈老师", letter.getStringExtra("toName"));
	}

	@Test
	public void tc7_bookNeedsVerifiedUser() {
		Map<String, Object> post = teacher(cities++, "褚老师", 1);
		// This user has no isValidate field, so booking first leads to the verification screen.
		Map<String, Object> parent = user("未认证家长");
		login(parent);
		TeacherStuDetail d = detail(post).get();
		click(d, R.id.book_btn);
		waitFor(() -> org.robolectric.Shadows.shadowOf(d).peekNextStartedActivity() != null);
		assertEquals(ShimingParentActivity.class.getName(), next(d).getComponent().getClassName());

		// This marks the same user map verified, and the second click then opens the booking
		// screen.
		parent.put("isValidate", 1);
		click(d, R.id.book_btn);
		waitFor(() -> org.robolectric.Shadows.shadowOf(d).peekNextStartedActivity() != null);
		Intent book = next(d);
		assertEquals(PreBookOrderActivity.class.getName(), book.getComponent().getClassName());
		// The booking extras come from the post: the teacher's user id as text, the name, role
		// "1", the int price, and the subject code and name.
		assertEquals(post.get("userId") + "", book.getStringExtra("userId"));
		assertEquals("褚老师", book.getStringExtra("teacherName"));
		assertEquals("1", book.getStringExtra("userRole"));
		assertEquals(150, book.getIntExtra("price", 0));
		assertEquals("101", book.getStringExtra("subjects"));
		assertEquals("小学数学", book.getStringExtra("subjectName"));
	}

	@Test
	public void tc8_shareTeacher() {
		TeacherStuDetail d = detail(teacher(cities++, "卫老师", 2)).get();
		click(d, R.id.main_head_right_tv);
		// The share click starts a chooser, and the send intent with the text sits inside it as
		// EXTRA_INTENT.
		Intent send = next(d).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("卫老师做家教 ,辅导  小学数学"));
	}

	@Test
	public void tc9_teacherProfile() {
		Map<String, Object> post = teacher(cities++, "蒋老师", 2);
		TeacherStuDetail d = detail(post).get();
		click(d, R.id.teacher_detail_avatar);
		// Robolectric does not launch the next activity itself, so the intent from the avatar
		// click is started by hand.
		TeacherInfo info = start(TeacherInfo.class, next(d));
		assertEquals("蒋老师", text(info, R.id.user_name));
		assertEquals("女", text(info, R.id.tv_sex_background));
		assertEquals("硕士", text(info, R.id.tv_xueli));
		// The hometown text arrives later than the other fields, so it is waited for rather than
		// asserted straight away.
		waitFor(() -> "杭州".equals(text(info, R.id.tv_jiguan)));
		assertEquals("数学", text(info, R.id.tv_professional));
		LinearLayout history = (LinearLayout) info.findViewById(R.id.container_history);
		// The first history entry is the seeded post, whose title is the name followed by 教小学数学.
		assertEquals("蒋老师教小学数学", ((TextView) history.getChildAt(0).findViewById(R.id.title)).getText().toString());
	}
}
