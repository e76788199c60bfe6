/*
 * Drives the app through Robolectric, screen by screen, checking how organisations, their courses
 * and comments, famous schools and activities are browsed, searched and acted on against the
 * Backend stub store. Most tests seed rows with insert, often in a city of their own chosen
 * through city(), start a screen, wait for its asynchronous load with waitFor, waitRows or
 * waitToast, and then follow the Intent it fired. Actions that need a login are first tried signed
 * out, asserting the redirect to LoginRegisterActivity, then repeated after personUser and
 * loginPerson. Three tests undo their changes to shared seed data or to the running backend in
 * finally blocks.
 */
package com.fenvora.tutor2.orgpub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.HomeIndexActivity;
import com.fenvora.tutor2.ui.activity.huodong.HuodongAcivityList;
import com.fenvora.tutor2.ui.activity.huodong.HuodongDetailActivity;
import com.fenvora.tutor2.ui.activity.famschool.SchoolListActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.organization.OrgSearchActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationBaseIndexActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationCertificateActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationCommListActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationDetailActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationLessonDetailActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationLessonList;
import com.fenvora.tutor2.ui.activity.organization.OrganizationLetailCerActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationListActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationListActivity2;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherListActivity;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Organisations, their courses and comments, famous schools and activities (OR1-OR9). */
public class OrgTest extends OrgpubTest {

	/** Orgs of the tests live in a city of their own, chosen as the user's city. */
	private static void city(int id) {
		// Because each test picks its own city id, counts such as waitRows(list, 2) in or1 see
		// only the orgs that test inserted.
		app().setProCache("key_city_selected_id", id);
	}

	/**
	 * Inserts an org and returns its generated id, read from the returned row. The full name gets
	 * the suffix 学校 and the nickname stays short, so the detail screen shows 辛教育学校 while the
	 * lesson list shows 辛教育.
	 */
	private static int org(String name, int level, int groom, int city) {
		return (Integer) insert("orgs", "name", name + "学校", "nickname", name, "level", level, "groom", groom, "city", city,
				"contact_phone", "021-61110000", "info", name + "的简介", "feature", name + "的特色", "logo", "").get("id");
	}

	/**
	 * Inserts a course of the org and returns its id. Every course costs 2400 for 20 classes,
	 * which or5 expects to read as 2400.0元/20课时.
	 */
	private static int lesson(int org, int type, int course, String courseName, String title) {
		return (Integer) insert("lessons", "ins_id", org, "type", type, "major_id", course, "courseName", courseName,
				"course", courseName, "title", title, "course_description", title + "的介绍", "class_number", 20,
				"class_time", "周六上午", "price", 2400, "state", 0).get("id");
	}

	/**
	 * The screen holds a PullToRefreshListView, so this unwraps the inner ListView whose pull
	 * header waitRows and clickRow skip.
	 */
	private static ListView list(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static HomeIndexActivity home() {
		return start(HomeIndexActivity.class, new Intent(app(), HomeIndexActivity.class));
	}

	/**
	 * Checks that a tap opened the org detail, with the id and level passed as string extras
	 * rather than ints.
	 */
	private static void assertDetail(Intent i, int id, String level) {
		assertEquals(OrganizationDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(id + "", i.getStringExtra("key_orgindex_orgdetail_id"));
		assertEquals(level, i.getStringExtra("key_orgindex_orgdetail_level"));
	}

	/**
	 * Of the four orgs in city 901, the two of level 1 fill the 基础教育 tab and only the level 3 one
	 * fills 考研; the level 2 org shows in neither. The grid count follows the groom flag: one org
	 * has groom 1 on the first tab, and none does on the second.
	 */
	@Test
	public void or1_browseByCategoryTabs() {
		city(901);
		org("甲辅导", 1, 1, 901);
		org("乙辅导", 1, 0, 901);
		int kaoyan = org("丙考研", 3, 0, 901);
		org("丁证书", 2, 0, 901);
		HomeIndexActivity home = home();
		click(home, R.id.index_org_iv);
		click(home, R.id.type_1_tv);
		OrganizationBaseIndexActivity idx = follow(home, OrganizationBaseIndexActivity.class);
		ListView list = list(idx, R.id.org_base_listview);
		waitRows(list, 2);
		assertEquals("基础教育", text(idx, R.id.main_head_title));
		assertEquals(1, ((GridView) idx.findViewById(R.id.org_base_gridview)).getAdapter().getCount());

		click(idx, R.id.org_index_kaoyan);
		waitRows(list, 1);
		assertEquals("考研", text(idx, R.id.main_head_title));
		assertEquals(0, ((GridView) idx.findViewById(R.id.org_base_gridview)).getCount());
		clickRow(list, 0);
		assertDetail(shadowOf(idx).getNextStartedActivity(), kaoyan, "3");
	}

	/**
	 * Walks from the certificate index through a course group and a course to the orgs teaching
	 * that course.
	 */
	@Test
	public void or2_certificateIndexToOrganisationsOfACourse() {
		city(902);
		int cert = org("戊证书", 2, 1, 902);
		lesson(cert, 2, 2102, "网页设计", "网页设计实战");
		HomeIndexActivity home = home();
		click(home, R.id.index_org_iv);
		click(home, R.id.type_5_tv);
		OrganizationCertificateActivity ci = follow(home, OrganizationCertificateActivity.class);
		LinearLayout body = (LinearLayout) ci.findViewById(R.id.org_index_cer_body);
		// The body rows are added once loading finishes, so the test waits before reading them.
		waitFor(() -> body.getChildCount() > 0);
		assertEquals(1, ((GridView) ci.findViewById(R.id.org_cer_index_gridview)).getAdapter().getCount());
		View row = body.getChildAt(0);
		assertEquals("计算机", ((Button) row.findViewById(R.id.org_index_one)).getText().toString());
		// Tapping the first group's logo shows its panel of course buttons.
		row.findViewById(R.id.org_cer_logo1).performClick();
		ViewGroup panel = (ViewGroup) row.findViewById(R.id.one);
		assertEquals(View.VISIBLE, panel.getVisibility());
		Button course = (Button) panel.getChildAt(0).findViewById(R.id.bt_child2);
		assertEquals("网页设计", course.getText().toString());
		course.performClick();
		OrganizationListActivity2 l2 = follow(ci, OrganizationListActivity2.class);
		ListView list = list(l2, R.id.org_list);
		waitRows(list, 1);
		clickRow(list, 0);
		assertDetail(shadowOf(l2).getNextStartedActivity(), cert, "2");
	}

	/**
	 * Appends four course groups directly to the seed's majors entry for category 2 and expects
	 * the body to grow to three rows, the last beginning with the last added group.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void or2_certificateIndexOfSevenGroups() {
		List<Object> nexus = (List<Object>) Backend.store().find("majors", "category_id", 2).get("nexus");
		List<Object> added = new ArrayList<Object>();
		for (String name : new String[] { "建筑", "金融", "法律", "医药" }) {
			// The new groups take ids 24 to 27, and each has an empty course list.
			added.add(map("nexus_id", 24 + added.size(), "nexus_name", name, "course", new ArrayList<Object>()));
		}
		nexus.addAll(added);
		try {
			HomeIndexActivity home = home();
			click(home, R.id.index_org_iv);
			click(home, R.id.type_5_tv);
			OrganizationCertificateActivity ci = follow(home, OrganizationCertificateActivity.class);
			LinearLayout body = (LinearLayout) ci.findViewById(R.id.org_index_cer_body);
			waitFor(() -> body.getChildCount() == 3);
			assertEquals("医药", ((Button) body.getChildAt(2).findViewById(R.id.org_index_one)).getText().toString());
		} finally {
			// Takes the added groups out again, even if an assertion failed, so later tests see
			// the seed's groups.
			nexus.removeAll(added);
		}
	}

	/**
	 * Searches by keyword from the index header, opens the hit, and checks that the keyword is
	 * kept as the newest history entry. A second keyword containing plus signs must still find its
	 * org.
	 */
	@Test
	public void or3_searchByKeywordKeepsHistory() {
		city(903);
		int hit = org("己英语", 4, 0, 903);
		org("庚美术", 5, 0, 903);
		OrganizationBaseIndexActivity idx = start(OrganizationBaseIndexActivity.class,
				new Intent(app(), OrganizationBaseIndexActivity.class).putExtra("key_circle_keystring_type2", "3"));
		click(idx, R.id.main_head_right_tv);
		OrgSearchActivity search = follow(idx, OrgSearchActivity.class);
		type(search, R.id.search_edit, "己英");
		click(search, R.id.search_commit);
		OrganizationListActivity res = follow(search, OrganizationListActivity.class);
		// The expected title has two spaces before 查询结果.
		assertEquals("己英  查询结果", text(res, R.id.main_head_title));
		ListView list = list(res, R.id.org_list);
		waitRows(list, 1);
		clickRow(list, 0);
		assertDetail(shadowOf(res).getNextStartedActivity(), hit, "4");
		OrgSearchActivity again = start(OrgSearchActivity.class, new Intent(app(), OrgSearchActivity.class));
		ListView history = (ListView) again.findViewById(R.id.org_history_list);
		// The last adapter item is expected to hold the keyword just searched.
		assertEquals("己英", history.getAdapter().getItem(history.getAdapter().getCount() - 1));
		int cpp = org("C++编程", 4, 0, 903);
		type(again, R.id.search_edit, "C++编程");
		click(again, R.id.search_commit);
		OrganizationListActivity res2 = follow(again, OrganizationListActivity.class);
		ListView list2 = list(res2, R.id.org_list);
		waitRows(list2, 1);
		clickRow(list2, 0);
		assertDetail(shadowOf(res2).getNextStartedActivity(), cpp, "4");
	}

	/**
	 * Covers three failure paths: a keyword with no match, a blank keyword and an unreachable
	 * server.
	 */
	@Test
	public void or3_noResultEmptyKeyAndServerDown() {
		city(903);
		OrganizationListActivity res = start(OrganizationListActivity.class,
				new Intent(app(), OrganizationListActivity.class).putExtra("key_orgsearch_orglist_key", "无此机构"));
		waitFor(() -> res.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals("没有与 无此机构 相关的搜索结果 ", text(res, R.id.no_data));
		// When nothing matches, the list is hidden and only the no-data text shows.
		assertEquals(View.GONE, res.findViewById(R.id.org_list).getVisibility());

		OrganizationCertificateActivity ci = start(OrganizationCertificateActivity.class,
				new Intent(app(), OrganizationCertificateActivity.class));
		// Two spaces count as an empty keyword, so the search is refused with a toast.
		type(ci, R.id.org_index_cer_edt, "  ");
		click(ci, R.id.org_index_cer_search_btn);
		assertEquals("搜索关键字不能为空", toast());

		// Restarting the backend in finally keeps it available for later tests even if this part
		// fails.
		Backend.stop();
		try {
			OrganizationListActivity down = start(OrganizationListActivity.class,
					new Intent(app(), OrganizationListActivity.class).putExtra("key_orgsearch_orglist_key", "己英"));
			waitFor(() -> down.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
			assertEquals("没有与之之 己英 相关的搜索结果", text(down, R.id.no_data));
		} finally {
			Backend.start();
		}
	}

	/** OR4 into OR5: an organisation's detail, its course list and a course's detail. */
	@Test
	public void or4_detailCoursesAndLessonList() {
		int org = org("辛教育", 1, 0, 904);
		int math = lesson(org, 1, 11, "数学", "初一数学培优");
		// For this branch, the detail screen is expected to show 上海市 and 浦东新区 as the branch's
		// place.
		insert("places", "ins_id", org, "name", "辛教育浦东校区", "city", 18, "area_id", 1801);
		OrganizationDetailActivity detail = start(OrganizationDetailActivity.class, new Intent(app(),
				OrganizationDetailActivity.class).putExtra("key_orgindex_orgdetail_id", org + "").putExtra("key_orgindex_orgdetail_level", "1"));
		// The org was never set as the user's city; the detail is opened directly by id, and the
		// test waits for the name to load.
		waitFor(() -> "辛教育学校".equals(text(detail, R.id.org_detail_name)));
		assertEquals("辛教育的特色", text(detail, R.id.org_detail_tese));
		ViewGroup area = (ViewGroup) detail.findViewById(R.id.org_detail_area_layout);
		assertEquals("上海市", text(area, R.id.city_area));
		assertEquals("浦东新区", text(area, R.id.org_detail_quyu_tv));
		assertEquals("辛教育浦东校区", text(area, R.id.org_detail_quyu_address));
		ViewGroup courses = (ViewGroup) detail.findViewById(R.id.org_detail_kecheng_layout);
		assertEquals("基础教育", text(courses, R.id.org_detail_left));
		ViewGroup buttons = (ViewGroup) courses.findViewById(R.id.container);
		// Each course of the org appears as a button named after its courseName.
		assertEquals("数学", ((Button) buttons.getChildAt(0)).getText().toString());
		buttons.getChildAt(0).performClick();

		OrganizationLessonList lessons = follow(detail, OrganizationLessonList.class);
		ListView list = (ListView) lessons.findViewById(R.id.org_lesson_list_listview);
		waitRows(list, 1);
		assertEquals("辛教育", text(lessons, R.id.org_lesson_list_name));
		clickRow(list, 0);
		Intent i = started(lessons, OrganizationLessonDetailActivity.class);
		assertEquals(math + "", i.getStringExtra("key_org_lesson_lessondetail_id"));
	}

	private static String text(View v, int id) {
		return ((android.widget.TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Signed out, enrolling sends the user to log in with afterLoginTo 9. Signed in, the test
	 * enrols, recommends and follows, checks the call and comment links, then reopens the screen
	 * to see the saved state and cancel the enrolment.
	 */
	@Test
	public void or5_courseDetailEnrolRecommendFollowCallComments() {
		int org = org("壬教育", 1, 0, 905);
		int les = lesson(org, 1, 12, "英语", "新概念英语");
		Intent i = new Intent(app(), OrganizationLessonDetailActivity.class).putExtra("key_org_lesson_lessondetail_id", les + "")
				.putExtra("key_org_lesson_lessondetail_name", "新概念英语");
		OrganizationLessonDetailActivity d = start(OrganizationLessonDetailActivity.class, i);
		waitFor(() -> "新概念英语".equals(text(d, R.id.org_lesson_detail_title)));
		assertEquals("科目 :英语", text(d, R.id.org_kecheng_detail_kemu));
		assertEquals("2400.0元/20课时", text(d, R.id.org_kecheng_pricekeshi_time));
		// With no comments stored yet, the comment entry reads 我来坐沙发.
		assertEquals("我来坐沙发", text(d, R.id.org_kecheng_detail_comment));
		click(d, R.id.org_kecheng_detail_baoming);
		assertEquals(9, started(d, LoginRegisterActivity.class).getIntExtra("afterLoginTo", 0));

		String uid = personUser("13933330001", "123456");
		loginPerson("13933330001", "123456");
		OrganizationLessonDetailActivity d2 = start(OrganizationLessonDetailActivity.class, i);
		// The button reads 报名 only once the signed-in user's enrolment state has loaded.
		waitFor(() -> "报名".equals(text(d2, R.id.baoming_id)));
		click(d2, R.id.org_kecheng_detail_baoming);
		waitToast("报名成功，工作人员会及时与您联系");
		assertEquals("取消报名", text(d2, R.id.baoming_id));
		// Enrolling must leave exactly one enrolls row for this course and user, with the course
		// id stored as a string.
		assertEquals(1, Backend.store().where("enrolls", "infoId", les + "", "userId", uid).size());
		click(d2, R.id.org_lesson_detail_tuijian_layout);
		waitFor(() -> "已推荐".equals(text(d2, R.id.org_lesson_detail_tuijian_tv)));
		click(d2, R.id.org_lesson_detail_guanzhu_layout);
		waitFor(() -> "已关注".equals(text(d2, R.id.org_lesson_detail_guanzhu_tv)));
		click(d2, R.id.org_kecheng_detail_dianhua);
		// The call button dials the org's contact_phone from org().
		assertEquals("tel:021-61110000", shadowOf(d2).getNextStartedActivity().getDataString());
		click(d2, R.id.org_kecheng_detail_comment);
		Intent c = started(d2, OrganizationCommListActivity.class);
		assertEquals(les + "", c.getStringExtra("key_org_lessondetail_common"));
		assertEquals("英语", c.getStringExtra("name"));

		// A fresh screen on the same Intent must show the stored enrolment and recommendation,
		// which proves they were saved rather than only drawn.
		OrganizationLessonDetailActivity d3 = start(OrganizationLessonDetailActivity.class, i);
		waitFor(() -> "取消报名".equals(text(d3, R.id.baoming_id)));
		assertEquals("已推荐", text(d3, R.id.org_lesson_detail_tuijian_tv));
		click(d3, R.id.org_kecheng_detail_baoming);
		waitToast("取消报名成功");
		assertEquals("报名", text(d3, R.id.baoming_id));
	}

	/**
	 * A level 2 org with a type 2 course opens OrganizationLetailCerActivity from its course list
	 * instead of the lesson detail that or4 reaches.
	 */
	@Test
	public void or6_certificateCourseDetailCallAndComments() {
		city(906);
		int org = org("癸证书", 2, 0, 906);
		int les = lesson(org, 2, 2301, "英语四六级", "四六级冲刺");
		OrganizationDetailActivity detail = start(OrganizationDetailActivity.class, new Intent(app(),
				OrganizationDetailActivity.class).putExtra("key_orgindex_orgdetail_id", org + "").putExtra("key_orgindex_orgdetail_level", "2"));
		ViewGroup courses = (ViewGroup) detail.findViewById(R.id.org_detail_kecheng_layout);
		// Waits until the course section has one child before tapping its first course button.
		waitFor(() -> courses.getChildCount() == 1);
		((ViewGroup) courses.findViewById(R.id.container)).getChildAt(0).performClick();
		OrganizationLessonList lessons = follow(detail, OrganizationLessonList.class);
		ListView list = (ListView) lessons.findViewById(R.id.org_lesson_list_listview);
		waitRows(list, 1);
		clickRow(list, 0);
		OrganizationLetailCerActivity cer = follow(lessons, OrganizationLetailCerActivity.class);
		assertEquals("四六级冲刺", text(cer, R.id.org_cer_detail_lesson_title));
		assertEquals("四六级冲刺的介绍", text(cer, R.id.org_cer_detail_lesson_content));
		click(cer, R.id.tel);
		assertEquals("tel:021-61110000", shadowOf(cer).getNextStartedActivity().getDataString());
		click(cer, R.id.org_cer_lesson_comment);
		assertEquals(les + "", started(cer, OrganizationCommListActivity.class).getStringExtra("key_org_lessondetail_common"));
	}

	/**
	 * Signed out, an empty comment list shows a hint toast and commit redirects to login with
	 * afterLoginTo 8. Signed in, an empty comment is refused, then a four-star comment is posted
	 * and stored.
	 */
	@Test
	public void or7_courseCommentsListAndWrite() {
		int org = org("子教育", 1, 0, 907);
		int les = lesson(org, 1, 11, "数学", "奥数入门");
		Intent i = new Intent(app(), OrganizationCommListActivity.class).putExtra("key_org_lessondetail_common", les + "")
				.putExtra("name", "数学");
		OrganizationCommListActivity c = start(OrganizationCommListActivity.class, i);
		waitToast("暂无评论，快来发表第一条评论吧");
		click(c, R.id.org_common_commit);
		assertEquals(8, started(c, LoginRegisterActivity.class).getIntExtra("afterLoginTo", 0));

		personUser("13933330002", "123456");
		loginPerson("13933330002", "123456");
		click(c, R.id.org_common_commit);
		assertEquals("请输入评论内容", toast());
		c.findViewById(R.id.org_comment_star_four).performClick();
		// The fourth star sets the rating label to 满意 and is stored as score 4.
		assertEquals("满意", text(c, R.id.org_comment_manyidu));
		type(c, R.id.org_comment_content, "老师讲得很清楚");
		click(c, R.id.org_common_commit);
		ListView list = (ListView) c.findViewById(R.id.org_comment_listview);
		waitRows(list, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("老师讲得很清楚", text(row, R.id.adapter_org_comment_content));
		// The commenter is expected to appear as 用户 followed by the phone number used to register.
		assertEquals("用户13933330002", text(row, R.id.adapter_org_comment_name));
		assertEquals(4, Backend.store().where("lessonComments", "targetId", les).get(0).get("score"));
	}

	/** A teacher of the given school with a post of one subject in city 908. */
	private static void schoolTeacher(String name, String school, String subject) {
		// Only the user's schoolInfo ties the teacher to a school, by name.
		Object u = insert("users", "userName", name, "schoolInfo", school, "headPic", "").get("id");
		insert("demands", "userId", u, "cityId", 908, "roleType", 2, "state", 1, "subjects", subject,
				"subjectNames", subject, "titleInfo", name + "的课", "price", 100);
	}

	/**
	 * Only the teacher whose schoolInfo matches 丑大学 may appear under that school; the 寅大学 teacher
	 * keeps the count at one row.
	 */
	@Test
	public void or8_famousSchoolsToTheirTeachers() {
		city(908);
		// The province is cached as the string 99 to match the school's province_id of 99.
		app().setProCache("key_pro_selected_id", "99");
		insert("schools", "province_id", 99, "name", "丑大学", "info", "测试大学", "logo", "");
		schoolTeacher("卯老师", "丑大学", "101");
		schoolTeacher("辰老师", "寅大学", "201");
		HomeIndexActivity home = home();
		click(home, R.id.index_fam_iv);
		SchoolListActivity schools = follow(home, SchoolListActivity.class);
		ListView list = list(schools, R.id.school_list);
		waitRows(list, 1);
		clickRow(list, 0);
		Intent i = started(schools, TeacherListActivity.class);
		assertEquals("名校教师", i.getStringExtra("key_home_teacher_string"));
		assertEquals("丑大学", i.getStringExtra("key_school_teacher_string"));
		TeacherListActivity t = start(TeacherListActivity.class, i);
		ListView teachers = list(t, R.id.parent_info_list);
		waitRows(teachers, 1);
		// The adapter counts the pull header, so the first teacher sits at getHeaderViewsCount().
		View row = teachers.getAdapter().getView(teachers.getHeaderViewsCount(), null, teachers);
		assertEquals("卯老师", text(row, R.id.teacher_list_nick));
	}

	/**
	 * The list is expected to put the later-inserted sign-up activity in row 0 and the vote in row
	 * 1. Voting redirects to login until the user signs in, then rewards coins; the vote is also
	 * followed, and a sign-up activity hides the vote options.
	 */
	@Test
	public void or9_activityListVoteFollowAndSignUp() {
		Map<String, Object> vote = insert("activities", "name", "最美课堂评选", "info", "请投票", "type", "投票", "picurl", "");
		Map<String, Object> apply = insert("activities", "name", "亲子阅读", "info", "报名参加", "type", "报名", "picurl", "");
		try {
			HuodongAcivityList acts = start(HuodongAcivityList.class, new Intent(app(), HuodongAcivityList.class));
			ListView list = list(acts, R.id.huodong_list);
			// Only waits for an adapter: the seed's own activities share the list, so no row count
			// is asserted.
			waitFor(() -> list.getAdapter() != null);
			clickRow(list, 1);
			HuodongDetailActivity d = follow(acts, HuodongDetailActivity.class);
			waitFor(() -> d.findViewById(R.id.l1).getVisibility() == View.VISIBLE);
			assertEquals("最美课堂评选", text(d, R.id.title));
			assertEquals("投票", text(d, R.id.commit));
			click(d, R.id.commit);
			started(d, LoginRegisterActivity.class);

			personUser("13933330003", "123456");
			loginPerson("13933330003", "123456");
			click(d, R.id.commit);
			waitFor(() -> dialogSaying("投票成功，系统奖励10宝币") != null);
			// Once this vote is counted on the freshly inserted activity, its share is expected to
			// read 100.0%.
			waitFor(() -> "100.0%".equals(text(d, R.id.lovevo)));
			click(d, R.id.guanzhu);
			waitToast("关注成功");
			assertEquals(1, Backend.store().where("activityFavorites", "activityId", vote.get("id")).size());

			clickRow(list, 0);
			HuodongDetailActivity s = follow(acts, HuodongDetailActivity.class);
			waitFor(() -> "报名".equals(text(s, R.id.commit)));
			// A sign-up activity shows no vote options.
			assertEquals(View.GONE, s.findViewById(R.id.radio).getVisibility());
			click(s, R.id.commit);
			waitFor(() -> dialogSaying("报名成功，系统奖励10宝币") != null);
		} finally { // the home page shows the newest activity: leave the seed's
			Backend.store().table("activities").remove(vote);
			Backend.store().table("activities").remove(apply);
		}
	}
}
