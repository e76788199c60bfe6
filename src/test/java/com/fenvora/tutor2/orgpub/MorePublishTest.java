/*
 * Tests of the More tab (update, help, hotline, feedback, invite, about, exit) and the Publish
 * tab, run against the stub backend store. main, more and publish build a new MainActivity each
 * time and switch to a tab. person creates a person account with a chosen isValidate and logs it
 * in. Tests set values in the store or the login cache, then check toasts, dialogs, started
 * Intents and the rows the app wrote, read back with rows.
 */
package com.fenvora.tutor2.orgpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.common.DownChildCourseBean;
import com.fenvora.tutor2.module.bean.common.DownCourseBean;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.TestActivity;
import com.fenvora.tutor2.ui.activity.about.AboutActivity;
import com.fenvora.tutor2.ui.activity.about.FeedbackActivity;
import com.fenvora.tutor2.ui.activity.about.HelpActivity;
import com.fenvora.tutor2.ui.activity.about.InviteActivity;
import com.fenvora.tutor2.ui.activity.about.MoreActivity;
import com.fenvora.tutor2.ui.activity.bbs.BBsPublishActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationDetailActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationLessonList;
import com.fenvora.tutor2.ui.activity.publish.BeTeacherActivity;
import com.fenvora.tutor2.ui.activity.publish.OrgPublishCerActivity;
import com.fenvora.tutor2.ui.activity.publish.PublishIndexActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The more tab (update, help, hotline, feedback, invite, about, exit) and publishing (MO1-MO7, PB1-PB3). */
public class MorePublishTest extends OrgpubTest {

	/**
	 * A new MainActivity per call lets a test call publish() again after changing the account type
	 * and see the new state.
	 */
	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static MoreActivity more() {
		return tab(main(), R.id.radio_about, MoreActivity.class);
	}

	private static PublishIndexActivity publish() {
		return tab(main(), R.id.radio_fabu, PublishIndexActivity.class);
	}

	private static List<Map<String, Object>> rows(String table, Object... kv) {
		return Backend.store().where(table, kv);
	}

	/**
	 * isValidate is set on the stored user. These tests use 1 (the tutor form opens), 0 (the
	 * real-name screen opens) and 2 (an under-review toast).
	 */
	private static String person(String phone, int isValidate) {
		String id = personUser(phone, "123456");
		Backend.store().find("users", "id", id).put("isValidate", isValidate);
		loginPerson(phone, "123456");
		return id;
	}

	@Test
	public void mo1_newerVersionOffersTheUpdate() {
		// Raising the first version row to versionCode 2 makes the app see a newer version. The
		// finally block puts 1 back even if an assert fails.
		Map<String, Object> v = Backend.store().table("version").get(0);
		v.put("versionCode", 2);
		v.put("upgradeDesc", "2.0：新增机构评论");
		try {
			MoreActivity more = more();
			waitFor(() -> more.findViewById(R.id.new_version_upgrade_flag).getVisibility() == View.VISIBLE);
			click(more, R.id.more_item_upgrade_layout);
			waitFor(() -> dialogSaying("2.0：新增机构评论") != null);
			Dialog d = dialogSaying("2.0：新增机构评论");
			assertEquals("立即更新", ((Button) d.findViewById(R.id.btn2)).getText().toString());
			// btn dismisses the update dialog, while btn2 is the 立即更新 button.
			d.findViewById(R.id.btn).performClick();
			assertFalse(d.isShowing());
		} finally {
			v.put("versionCode", 1);
		}
	}

	@Test
	public void mo2_help() {
		MoreActivity more = more();
		click(more, R.id.more_item_help_layout);
		HelpActivity help = follow(more, HelpActivity.class);
		assertEquals("帮助", text(help, R.id.main_head_title));
		click(help, R.id.main_head_back);
		assertTrue(help.isFinishing());
	}

	@Test
	public void mo3_hotline() {
		MoreActivity more = more();
		click(more, R.id.main_more_layout_tel_layout);
		// The hotline row starts ACTION_CALL on tel:02100000000 rather than opening a screen.
		Intent call = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02100000000", call.getDataString());
	}

	@Test
	public void mo4_feedback() {
		MoreActivity more = more();
		click(more, R.id.more_item_feedback_layout);
		FeedbackActivity fb = follow(more, FeedbackActivity.class);
		click(fb, R.id.feedback_submit);
		assertEquals("请输入您的意见", toast());
		// The content is stored trimmed: "  希望多一些艺考机构 " becomes one row with "希望多一些艺考机构".
		type(fb, R.id.feedback_content_et, "  希望多一些艺考机构 ");
		click(fb, R.id.feedback_submit);
		waitFor(fb::isFinishing);
		assertEquals("提交成功，感谢您宝贵的意见", toast());
		assertEquals(1, rows("feedback", "content", "希望多一些艺考机构").size());
	}

	@Test
	public void mo4_organisationFeedbackGoesToTheHotlineAndFreesTheScreen() {
		// user_type 2 marks an organisation. Its feedback is not stored: the screen points to the
		// hotline and hides the progress layout again.
		app().setProCache("login_person_user_type", 2);
		FeedbackActivity fb = start(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
		type(fb, R.id.feedback_content_et, "机构的意见");
		click(fb, R.id.feedback_submit);
		assertEquals("机构用户意见可联系客服电话", toast());
		assertEquals(View.GONE, fb.findViewById(R.id.progress_bar_layout).getVisibility());
		assertTrue(rows("feedback", "content", "机构的意见").isEmpty());
	}

	@Test
	public void mo5_inviteFriendBySms() {
		MoreActivity more = more();
		click(more, R.id.me_item_friend_layout);
		InviteActivity inv = follow(more, InviteActivity.class);
		// Both download images are loaded before sending, so the send is tested on a fully built
		// screen.
		waitFor(() -> ((ImageView) inv.findViewById(R.id.iv_ios)).getDrawable() != null
				&& ((ImageView) inv.findViewById(R.id.iv_android)).getDrawable() != null);
		type(inv, R.id.invite_phone_et, "13911113333");
		click(inv, R.id.invite_send_btn);
		waitFor(inv::isFinishing);
		assertEquals("邀请成功", toast());
		assertEquals(1, rows("invitations", "phone", "13911113333").size());
	}

	@Test
	public void mo5_inviteChecksTheNumber() {
		app().setProCache("login_person_tel", "13911114444");
		InviteActivity inv = start(InviteActivity.class, new Intent(app(), InviteActivity.class));
		// Each case pairs an input with the toast it must give. The third number equals the cached
		// login_person_tel, so it is refused as a self-invite, and no invitation row is written.
		String[][] cases = { { "", "请输入电话号码" }, { "1391111", "无效号码，请输入正确的电话号码" },
				{ "13911114444", "不能给自己发送邀请码" } };
		for (String[] c : cases) {
			type(inv, R.id.invite_phone_et, c[0]);
			click(inv, R.id.invite_send_btn);
			assertEquals(c[1], toast());
		}
		assertEquals(View.GONE, inv.findViewById(R.id.progress_bar_layout).getVisibility());
		assertTrue(rows("invitations", "phone", "13911114444").isEmpty());
	}

	@Test
	public void mo6_aboutPage() {
		AboutActivity about = start(AboutActivity.class, new Intent(app(), AboutActivity.class));
		assertEquals("关于我们", text(about, R.id.main_head_title));
		click(about, R.id.about_telphone_text);
		assertEquals("tel:02100000000", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void mo7_exitDialogCancelStays() {
		person("13922220006", 1);
		// Back on either tab shows the exit dialog. btn cancels it, and the activity is not
		// finishing.
		for (Activity a : new Activity[] { more(), publish() }) {
			a.onBackPressed();
			Dialog d = dialogSaying("是否确定退出 ？");
			assertEquals("确定", ((Button) d.findViewById(R.id.btn2)).getText().toString());
			d.findViewById(R.id.btn).performClick();
			assertFalse(d.isShowing());
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void pb1_publishOptionsByAccountKind() {
		// A checked person (isValidate 1) may publish as tutor or parent but not as an
		// organisation. The parent button starts BBsPublishActivity with key_formard_id 1, and
		// switching user_type to 2 flips every button.
		person("13922220001", 1);
		PublishIndexActivity pub = publish();
		assertTrue(pub.findViewById(R.id.publish_index_beteacher_tv).isEnabled());
		assertFalse(pub.findViewById(R.id.publish_index_org_tv).isEnabled());
		click(pub, R.id.publish_index_beparent_tv);
		assertEquals(1, started(pub, BBsPublishActivity.class).getIntExtra("key_formard_id", 0));

		app().setProCache("login_person_user_type", 2);
		pub = publish();
		assertFalse(pub.findViewById(R.id.publish_index_beteacher_tv).isEnabled());
		assertFalse(pub.findViewById(R.id.publish_index_beparent_tv).isEnabled());
		assertTrue(pub.findViewById(R.id.publish_index_org_tv).isEnabled());
	}

	/**
	 * The bean is handed to the form's OnItemClickListener as if it were picked from the subject
	 * list.
	 */
	private static DownChildCourseBean subject(int id, String name) {
		DownChildCourseBean b = new DownChildCourseBean();
		b.setId(id);
		b.setName(name);
		return b;
	}

	private static BeTeacherActivity beTeacher() {
		PublishIndexActivity pub = publish();
		click(pub, R.id.publish_index_beteacher_tv);
		// The tutor form may start after a reply rather than on the click itself, so the test
		// waits for a started Intent.
		waitFor(() -> shadowOf(pub).peekNextStartedActivity() != null);
		return follow(pub, BeTeacherActivity.class);
	}

	@Test
	public void pb2_publishAsTutorAndViewThePost() {
		String uid = person("13922220002", 1);
		app().currentChooseCityId = 908; // a city of its own, out of other tests' lists
		BeTeacherActivity bt = beTeacher();
		((CheckBox) bt.findViewById(R.id.rb_1_3)).setChecked(true);
		((CheckBox) bt.findViewById(R.id.rb_2_3)).setChecked(true);
		// Check boxes rb_1_3 and rb_2_3 are saved as dateIntro "3_1,3_2", and the subject id 101
		// as "101".
		type(bt, R.id.publish_teacher_introduce_edt, "数学系在读，耐心细致");
		type(bt, R.id.publish_teacher_feiyong_edt, "120");
		bt.OnItemClickListener(subject(101, "小学数学"));
		type(bt, R.id.publish_teacher_title_edt, "小学数学家教");
		click(bt, R.id.publish_teacher_fabu);
		waitFor(bt::isFinishing);
		assertEquals("发布成功", toast());
		List<Map<String, Object>> posts = rows("demands", "userId", uid);
		assertEquals(1, posts.size());
		assertEquals("3_1,3_2", posts.get(0).get("dateIntro"));
		assertEquals("101", posts.get(0).get("subjects"));

		// Opening with key_publish_detail_id shows the post read-only: the detail title, filled
		// fields and ticked boxes, and no publish button.
		Intent i = new Intent(app(), BeTeacherActivity.class).putExtra("key_publish_detail_id", posts.get(0).get("id") + "");
		BeTeacherActivity view = start(BeTeacherActivity.class, i);
		waitFor(() -> "发布信息详情".equals(text(view, R.id.main_head_title)));
		assertEquals("小学数学家教", text(view, R.id.publish_teacher_title_edt));
		assertTrue(((CheckBox) view.findViewById(R.id.rb_2_3)).isChecked());
		assertFalse(((CheckBox) view.findViewById(R.id.rb_1_1)).isChecked());
		assertEquals(View.GONE, view.findViewById(R.id.publish_teacher_fabu).getVisibility());
	}

	@Test
	public void pb2_tutorFormChecksInOrder() {
		String uid = person("13922220003", 1);
		BeTeacherActivity bt = beTeacher();
		String[] tips = { "请勾选做家教时间", "请输入内容介绍", "请输入价格", "请选择科目获取选择科目有误", "主题不能不为空并且最长不能超过10" };
		// tips and fills are parallel. Each click must show tip k, and fills[k] then fixes that
		// field so the next click reaches the next check. The last fill does nothing and the title
		// stays empty, so nothing is stored.
		Runnable[] fills = { () -> ((CheckBox) bt.findViewById(R.id.rb_3_7)).setChecked(true),
				() -> type(bt, R.id.publish_teacher_introduce_edt, "介绍"), () -> type(bt, R.id.publish_teacher_feiyong_edt, "80"),
				() -> bt.OnItemClickListener(subject(102, "小学语文")), () -> { } };
		for (int k = 0; k < tips.length; k++) {
			click(bt, R.id.publish_teacher_fabu);
			assertEquals(tips[k], toast());
			fills[k].run();
		}
		assertFalse(bt.isFinishing());
		assertTrue(rows("demands", "userId", uid).isEmpty());
	}

	@Test
	public void pb2_identityNotCheckedOrUnderReview() {
		person("13922220004", 0);
		PublishIndexActivity pub = publish();
		click(pub, R.id.publish_index_beteacher_tv);
		waitFor(() -> shadowOf(pub).peekNextStartedActivity() != null);
		// With isValidate 0, the tutor button starts the real-name screen.
		started(pub, ShimingActivity.class);

		person("13922220005", 2);
		PublishIndexActivity pub2 = publish();
		click(pub2, R.id.publish_index_beteacher_tv);
		// With isValidate 2, it shows the under-review toast instead.
		waitToast("你的身份信息正在审核中,请耐心等待");
	}

	@Test
	public void pb3_organisationPublishesACertificateCourseAndViewsIt() {
		Object orgId = insert("orgs", "name", "发布测试机构", "password", "123456", "nickname", "发布测试", "level", 2, "city", 908).get("id");
		// Putting the new organisation's id and user_type 2 in the login cache logs it in without
		// the login screen.
		app().setProCache("login_person_userId", (Integer) orgId);
		app().setProCache("login_person_user_type", 2);
		PublishIndexActivity pub = publish();
		click(pub, R.id.publish_index_org_tv);
		OrgPublishCerActivity op = follow(pub, OrgPublishCerActivity.class);
		DownCourseBean course = new DownCourseBean();
		course.setCourse_id(2101);
		course.setCourse_name("计算机二级");
		// The chosen course fills the skill field. A missing title is refused, and the stored
		// major_id is compared as a string, "2101".
		op.OnItemClickListener(course);
		assertEquals("计算机二级", text(op, R.id.org_index_cer_edt_jineng));
		click(op, R.id.org_publish_publish_btn);
		assertEquals("标题不能为空", toast());
		type(op, R.id.org_index_cer_edt_title, "二级Office速成");
		type(op, R.id.org_index_cer_edt_content, "两周掌握考点");
		click(op, R.id.org_publish_publish_btn);
		waitFor(op::isFinishing);
		assertEquals("发布成功", toast());
		List<Map<String, Object>> mine = rows("lessons", "ins_id", orgId);
		assertEquals(1, mine.size());
		assertEquals("2101", mine.get(0).get("major_id") + "");

		// source_org_publish_cer 1 with the lesson id opens the lesson read-only under the 发布详情
		// title, with type 技能证书 and no publish button.
		Intent i = new Intent(app(), OrgPublishCerActivity.class).putExtra("source_org_publish_cer", 1)
				.putExtra("key_publish_org_1111", (Integer) mine.get(0).get("id"));
		OrgPublishCerActivity view = start(OrgPublishCerActivity.class, i);
		waitFor(() -> "发布详情".equals(text(view, R.id.main_head_title)));
		assertEquals("二级Office速成", text(view, R.id.org_index_cer_edt_title));
		assertEquals("技能证书", text(view, R.id.org_publish_type_tv));
		assertEquals(View.GONE, view.findViewById(R.id.org_publish_publish_btn).getVisibility());
		click(view, R.id.org_publish_cancle_btn);
		assertTrue(view.isFinishing());
	}

	@Test
	public void pb3_baseCourseIsViewedWithItsCategoryAndSubject() {
		Object orgId = insert("orgs", "name", "考研机构", "password", "123456", "nickname", "考研", "level", 2, "city", 908).get("id");
		app().setProCache("login_person_userId", (Integer) orgId);
		app().setProCache("login_person_user_type", 2);
		Robolectric.buildActivity(TestActivity.class).setup(); // the splash loads the course tree
		idle();
		PublishIndexActivity pub = publish();
		click(pub, R.id.publish_index_org_tv);
		OrgPublishCerActivity op = follow(pub, OrgPublishCerActivity.class);
		click(op, R.id.org_publish_type_iv);
		// The type dialog's row whose item is "考研" is clicked, so the base-course fields are used
		// instead of the certificate ones.
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.single_choice_list);
		for (int k = 0; k < types.getCount(); k++) {
			if ("考研".equals(types.getAdapter().getItem(k))) {
				clickRow(types, k);
			}
		}
		DownCourseBean course = new DownCourseBean();
		course.setCourse_id(3101);
		course.setCourse_name("考研政治");
		op.OnItemClickListener(course);
		type(op, R.id.org_publish_type_base_name, "政治冲刺班");
		click(op, R.id.base_bottom);
		waitFor(op::isFinishing);

		Intent i = new Intent(app(), OrgPublishCerActivity.class).putExtra("source_org_publish_cer", 1)
				.putExtra("key_publish_org_1111", (Integer) rows("lessons", "ins_id", orgId).get(0).get("id"));
		OrgPublishCerActivity view = start(OrgPublishCerActivity.class, i);
		waitFor(() -> "发布详情".equals(text(view, R.id.main_head_title)));
		assertEquals("考研", text(view, R.id.org_publish_type_tv));
		assertEquals("考研政治", text(view, R.id.org_publish_type_base_kemu));

		// the organisation's detail offers the course, whose list holds its lessons only
		insert("lessons", "ins_id", orgId, "type", 3, "major_id", 3102, "courseName", "考研英语", "title", "英语冲刺班", "state", 0);
		// The detail page's container holds one button per course. Clicking 考研政治 opens the lesson
		// list, which must hold one row even though the organisation also has a 考研英语 lesson (major
		// 3102).
		OrganizationDetailActivity detail = start(OrganizationDetailActivity.class, new Intent(app(),
				OrganizationDetailActivity.class).putExtra("key_orgindex_orgdetail_id", orgId + "").putExtra("key_orgindex_orgdetail_level", "2"));
		waitFor(() -> detail.findViewById(R.id.container) != null);
		ViewGroup buttons = (ViewGroup) detail.findViewById(R.id.container);
		for (int k = 0; k < buttons.getChildCount(); k++) {
			if ("考研政治".equals(((Button) buttons.getChildAt(k)).getText().toString())) {
				buttons.getChildAt(k).performClick();
			}
		}
		OrganizationLessonList lessons = follow(detail, OrganizationLessonList.class);
		waitRows((ListView) lessons.findViewById(R.id.org_lesson_list_listview), 1);
	}
}
