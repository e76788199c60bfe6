/*
 * Robolectric tests that drive the personal centre, profile editing, real-name checks and the
 * organisation centre through the app's own screens, against the stub backend store. Each test
 * logs in an account with the MeTest helpers. It moves from screen to screen by clicking and then
 * following the Intent the previous screen started. It then checks toasts, dialog texts and the
 * store maps the helpers returned. The private helpers meTab, myInfo, chooseAddress and orgCentre
 * share the navigation, and later asserts read the same maps after the app's saves, so they see
 * the stored values.
 */
package com.fenvora.tutor2.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.imagechoose.PhotoActivity;
import com.fenvora.tutor2.imagechoose.PhotoAlbumActivity;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.AutoChoiceAddressActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.me.MeActivity;
import com.fenvora.tutor2.ui.activity.me.MyInfoActivity;
import com.fenvora.tutor2.ui.activity.me.OrgAddJiaoxueActivity;
import com.fenvora.tutor2.ui.activity.me.OrgInfoActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingParentActivity;
import com.fenvora.tutor2.ui.activity.me.TelChangeActivity;
import com.fenvora.tutor2.ui.activity.me.TextEditActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

/** PF1-PF9: the personal and the organisation centre. */
public class ProfileTest extends MeTest {

	/** The personal centre as the Me tab shows it to a logged-in person. */
	private ActivityController<MeActivity> meTab() {
		// MeActivity is the Me tab's content. The test checks the radio button to switch the
		// TabHost, then builds MeActivity itself from the current tab spec's content Intent. That
		// gives it a controller it can pause and resume, as pf2 does.
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.radio_me)).setChecked(true);
		idle();
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		// The inner shadowOf gives the TabHost's current TabSpec, and the outer one gives that
		// spec's content Intent.
		Intent i = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<MeActivity> c = Robolectric.buildActivity(MeActivity.class, i).setup();
		return c;
	}

	/** My info, opened from the personal centre, with the profile loaded. */
	private ActivityController<MyInfoActivity> myInfo(Map<String, Object> u) throws Exception {
		MeActivity me = meTab().get();
		click(me, R.id.me_index_myinfo);
		Intent i = next(me);
		ActivityController<MyInfoActivity> c = Robolectric.buildActivity(MyInfoActivity.class, i).setup();
		// Waiting until the phone row shows the stored number means the profile reply has filled
		// the fields before the test reads or edits them.
		waitFor(() -> text(c.get(), R.id.me_info_tel_tv).equals(u.get("mobilePhone")));
		return c;
	}

	/** Picks an address on the address screen, which hands it back to the screen that asked. */
	private <T extends Activity> void chooseAddress(ActivityController<T> c, int source, String address) throws Exception {
		// Precondition: the caller has just clicked the control that starts the address screen.
		// mapSource tells which screen asked: 1 is teacher real-name, 2 is My info, 3 is parent
		// real-name in these tests.
		Intent ask = next(c.get());
		assertEquals(source, ask.getIntExtra("mapSource", 0));
		Activity pick = follow(ask);
		type(pick, R.id.search_edit, address);
		click(pick, R.id.search_commit);
		Intent back = next(pick);
		// The address screen answers with a plain Intent naming the asking class, not with an
		// activity result, so the answer is delivered through newIntent on the asker's controller.
		assertEquals(c.get().getClass().getName(), back.getComponent().getClassName());
		c.newIntent(back);
		idle();
	}

	@Test
	public void pf1_personalCentre() throws Exception {
		Map<String, Object> u = loggedIn();
		// An unread message (read 0) for this user makes the message badge visible, and waiting
		// for the badge marks the centre's data as loaded. No private letter is inserted, so the
		// letter badge stays INVISIBLE.
		insert("messages", "userid", u.get("id"), "type", 2, "title", "t", "content", "c", "read", 0, "state", 0);
		MeActivity me = meTab().get();
		waitFor(() -> me.findViewById(R.id.tv_msg_count_message).getVisibility() == View.VISIBLE);
		assertEquals(u.get("userName"), text(me, R.id.me_nick_name));
		assertEquals("手机号码 ：" + u.get("mobilePhone"), text(me, R.id.me_content_tel));
		assertEquals(View.INVISIBLE, me.findViewById(R.id.tv_msg_count_sixin).getVisibility());
		// rows and screens are parallel arrays. Each click must start an Intent whose class name
		// ends with the simple name at the same index.
		int[] rows = { R.id.me_myorder_layout, R.id.me_mypublish_layout, R.id.more_item_baobi_layout, R.id.me_message_layout,
				R.id.me_myguanzhu_layout, R.id.me_pmessage_layout, R.id.me_shequ_layout };
		String[] screens = { "MyOrderActivity", "MyPublishActivity2", "MyBaobiActivity", "MyMessageActivity",
				"MyGuanzhuActivity", "PrivateLetterActivity", "MyShequActivity" };
		for (int k = 0; k < rows.length; k++) {
			click(me, rows[k]);
			assertTrue(next(me).getComponent().getClassName().endsWith("." + screens[k]));
		}
		// Logout is tried twice: cancelling keeps the login, then btn1 confirms it and ends the
		// login.
		click(me, R.id.me_logout);
		assertEquals("你确定退出当前帐号?", dialogText());
		dialogClick(R.id.btn_cancel);
		assertTrue(app().isLogin());
		click(me, R.id.me_logout);
		dialogClick(R.id.btn1);
		assertFalse(app().isLogin());
	}

	@Test
	public void pf2_changePhoneNumber() throws Exception {
		Map<String, Object> u = loggedIn();
		ActivityController<MeActivity> c = meTab();
		click(c.get(), R.id.me_change_tel);
		Activity a = follow(next(c.get()));
		assertTrue(a instanceof TelChangeActivity);
		String tel = newPhone();
		type(a, R.id.tel_change_tel, tel);
		// The code is requested first. Committing before a code is typed gives the wrong-code
		// toast, and the right code comes from the stub store's record for that number.
		click(a, R.id.me_tel_change_getVer);
		waitFor(() -> "获取验证码成功，请注意查收".equals(toast()));
		click(a, R.id.tel_change_commit);
		assertEquals("请输入正确的验证码", toast());
		type(a, R.id.tel_change_vcode, Backend.store().smsCode(tel));
		click(a, R.id.tel_change_commit);
		waitFor(() -> a.isFinishing());
		assertEquals("更该手机号码成功", toast());
		assertEquals(tel, u.get("mobilePhone"));
		// Pausing and resuming the centre makes it show the phone number again, now the new one.
		c.pause().resume();
		assertEquals("手机号码 ：" + tel, text(c.get(), R.id.me_content_tel));
	}

	@Test
	public void pf3_bindAlipay() throws Exception {
		Map<String, Object> u = loggedIn();
		MeActivity me = meTab().get();
		click(me, R.id.zhifubao);
		Activity a = follow(next(me));
		assertTrue(a instanceof TextEditActivity);
		assertEquals("支付宝账号绑定", text(a, R.id.main_head_title));
		// Saving with an empty field only toasts. A saved account is written both to the user's
		// alipay field and to the login_cache_zhifubao cache.
		click(a, R.id.main_head_right_tv);
		assertEquals("请输入账号", toast());
		type(a, R.id.text_content_et, "pay@ali.cn");
		click(a, R.id.main_head_right_tv);
		waitFor(() -> a.isFinishing());
		assertEquals("支付宝绑定成功", toast());
		assertEquals("pay@ali.cn", u.get("alipay"));
		assertEquals("pay@ali.cn", app().getProCacheString("login_cache_zhifubao"));
	}

	@Test
	public void pf10_bindUnionPay() throws Exception {
		Map<String, Object> u = loggedIn();
		MeActivity me = meTab().get();
		click(me, R.id.yinlian);
		Activity a = follow(next(me));
		assertEquals("银联账号绑定", text(a, R.id.main_head_title));
		type(a, R.id.text_content_et, "6222021234567890");
		click(a, R.id.main_head_right_tv);
		waitFor(() -> a.isFinishing());
		assertEquals("银联绑定成功", toast());
		assertEquals("6222021234567890", u.get("unionpay"));
		assertEquals("6222021234567890", app().getProCacheString("login_cache_yinlian"));
		// Reopening the editor shows the saved number in groups of four: "6222021234567890" is
		// shown as "6222 0212 3456 7890".
		click(me, R.id.yinlian);
		assertEquals("6222 0212 3456 7890", text(follow(next(me)), R.id.text_content_et));
	}

	@Test
	public void pf4_editMyInfo() throws Exception {
		Map<String, Object> u = loggedIn();
		ActivityController<MyInfoActivity> c = myInfo(u);
		MyInfoActivity a = c.get();
		assertEquals(u.get("userName"), text(a, R.id.me_myinfo_nickname_tv));
		assertEquals("未填写", text(a, R.id.me_info_school_tv));
		// The right header button toggles between edit mode (labelled 保存) and view mode (修改). The
		// first click enters edit mode.
		click(a, R.id.main_head_right_tv);
		assertEquals("保存", text(a, R.id.main_head_right_tv));
		type(a, R.id.me_myinfo_nickname_edt, "新昵称");
		type(a, R.id.me_info_school_edt, "复旦大学");
		type(a, R.id.me_info_email_edt, "me@fudan");
		click(a, R.id.main_head_right_tv);
		assertEquals("请重新选择地址", toast());
		click(a, R.id.me_info_address_edt);
		chooseAddress(c, 2, "邯郸路220号");
		assertEquals("邯郸路220号", text(a, R.id.me_info_address_tv));
		click(a, R.id.main_head_right_tv);
		assertEquals("请输入正确的邮箱格式", toast());
		type(a, R.id.me_info_email_edt, "me@fudan.edu.cn");
		click(a, R.id.radioMale);
		click(a, R.id.me_info_xueli_btn);
		// The degree dialog's row at position 2 shows 硕士, and after saving, the store holds
		// degreeId "3".
		ListView degrees = (ListView) dialogView(R.id.single_choice_list);
		degrees.performItemClick(degrees.getAdapter().getView(2, null, degrees), 2, 2);
		idle();
		assertEquals("硕士", text(a, R.id.me_info_xueli_tv));
		// avatar: camera, then crop
		click(a, R.id.me_myinfo_avatar);
		popup(R.id.pop_window_takephoto);
		// The camera writes to avatarName, so the test puts a real picture there before answering
		// the camera request. It then does the same for the crop's output, avatarSmall, answering
		// the two requests in that order.
		picture(a.avatarName);
		answer(a, Activity.RESULT_OK, null);
		picture(a.avatarSmall);
		answer(a, Activity.RESULT_OK, null);
		click(a, R.id.main_head_right_tv);
		// After saving, headPic starting with "up/" shows the avatar was uploaded, and longitude
		// is stored from app().currentLongitude as a string.
		waitFor(() -> "修改资料成功".equals(toast()));
		assertEquals("修改", text(a, R.id.main_head_right_tv));
		assertEquals("新昵称", u.get("userName"));
		assertEquals("复旦大学", u.get("schoolInfo"));
		assertEquals("邯郸路220号", u.get("address"));
		assertEquals("3", u.get("degreeId"));
		assertEquals("2", u.get("sex"));
		assertEquals(app().currentLongitude + "", u.get("longitude"));
		assertTrue(((String) u.get("headPic")).startsWith("up/"));
		// A freshly opened My info shows the degree read back from the store, not the edited
		// screen's state.
		assertEquals("硕士", text(myInfo(u).get(), R.id.me_info_xueli_tv));
	}

	/** A media store of five pictures in one album, for the album picker. */
	public static class Photos extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data", "bucket_display_name" });
			for (int i = 1; i <= 5; i++) {
				c.addRow(new Object[] { i, "/sdcard/DCIM/p" + i + ".jpg", "Camera" });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void pf5_uploadFourPhotos() throws Exception {
		Map<String, Object> u = loggedIn();
		// Registering Photos under the MediaStore authority sends the app's media queries to the
		// stub. The stub thumbnail bitmap lets thumbnails load.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Photos.class));
		ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
		ActivityController<MyInfoActivity> c = myInfo(u);
		new java.io.File(c.get().finalImageDir).mkdirs();
		click(c.get(), R.id.me_up_pic);
		Intent i = next(c.get());
		// psource 2 marks the picker as opened from My info.
		assertEquals(2, i.getIntExtra("psource", 0));
		Activity albums = follow(i);
		assertTrue(albums instanceof PhotoAlbumActivity);
		GridView g = (GridView) albums.findViewById(R.id.album_gridview);
		g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
		Activity photos = follow(next(albums));
		assertTrue(photos instanceof PhotoActivity);
		GridView p = (GridView) photos.findViewById(R.id.photo_gridview);
		// Three picks (0, 1, 2) are refused with a toast asking for four pictures. Adding index 4
		// makes four, and submitting returns an Intent with action "path" that My info handles
		// through newIntent to upload.
		for (int k = 0; k < 3; k++) {
			p.performItemClick(p.getAdapter().getView(k, null, p), k, k);
		}
		click(photos, R.id.main_head_right_tv);
		assertEquals("请选择4张图片进行上传", toast());
		p.performItemClick(p.getAdapter().getView(4, null, p), 4, 4);
		click(photos, R.id.main_head_right_tv);
		Intent back = next(photos);
		assertEquals("path", back.getAction());
		c.newIntent(back);
		waitFor(() -> "图片上传成功".equals(toast()));
		assertEquals(4, ((List<?>) u.get("showPIC")).size());
		// a second set of four from the same screen sends those four
		ShadowToast.reset();
		c.newIntent(back);
		waitFor(() -> "图片上传成功".equals(toast()));
		assertEquals(4, ((List<?>) u.get("showPIC")).size());
	}

	@Test
	public void pf6_realNameTeacher() throws Exception {
		Map<String, Object> u = loggedIn();
		MyInfoActivity info = myInfo(u).get();
		click(info, R.id.me_myinfo_ver);
		Intent i = next(info);
		// ShimingActivity is built from the Intent My info started, so it gets whatever extras My
		// info passes.
		ActivityController<ShimingActivity> c = Robolectric.buildActivity(ShimingActivity.class, i).setup();
		ShimingActivity a = c.get();
		idle();
		// The commit checks run in order: the name must be Chinese ("Tom" fails), then the
		// birthday, school, address, ID photo and student card. sure_btn accepts the date picker's
		// default date.
		type(a, R.id.shiming_teacher_name, "Tom");
		click(a, R.id.shiming_teacher_commit);
		assertEquals("真实姓名不能为空而且必须为中文", toast());
		type(a, R.id.shiming_teacher_name, "张三");
		click(a, R.id.shiming_teacher_commit);
		assertEquals("日期格式不能为空或者格式不正确", toast());
		click(a, R.id.shiming_teacher_birthday);
		dialogClick(R.id.sure_btn);
		click(a, R.id.shiming_teacher_commit);
		assertEquals("学校必须填写", toast());
		click(a, R.id.shiming_teacher_xuexiao);
		ListView schools = (ListView) dialogView(R.id.single_choice_list);
		// the list holds the famous schools once the reply is in, "手动输入" last
		waitFor(() -> schools.getAdapter().getCount() > 1);
		// Once the schools reply arrives, the first row is 复旦大学, and picking it fills the school
		// field.
		assertEquals("复旦大学", ((android.widget.TextView) schools.getAdapter().getView(0, null, schools)
				.findViewById(R.id.text1)).getText().toString());
		schools.performItemClick(schools.getAdapter().getView(0, null, schools), 0, 0);
		idle();
		assertEquals("复旦大学", text(a, R.id.shiming_teacher_school));
		type(a, R.id.shiming_teacher_email, "zs@fudan.edu.cn");
		click(a, R.id.shiming_teacher_choose_address);
		chooseAddress(c, 1, "邯郸路220号");
		click(a, R.id.shiming_teacher_commit);
		assertEquals("请选择上传的身份证的照片", toast());
		click(a, R.id.shiming_teacher_shengengzheng_btn);
		popup(R.id.pop_window_takephoto);
		// The ID photo is written to shenfenzhengName before the camera request is answered. The
		// label then reads 已选中, and the next check asks for the student card.
		picture(a.shenfenzhengName);
		answer(a, Activity.RESULT_OK, null);
		assertEquals("已选中", text(a, R.id.shiming_teacher_shenfengzheng_tv));
		click(a, R.id.shiming_teacher_commit);
		assertEquals("请上传学校的有效证件（如：学生卡，毕业证书等）", toast());
		click(a, R.id.shiming_teacher_xueshengka_btn);
		popup(R.id.pop_window_takephoto);
		picture(a.xueshengkaName);
		answer(a, Activity.RESULT_OK, null);
		click(a, R.id.shiming_teacher_commit);
		// Success is shown in a dialog rather than a toast. The store's address ends with the
		// chosen address, and isValidate becomes 1.
		waitFor(() -> "恭喜您实名验证提交成功。工作人员会尽快审核，请耐心等待。".equals(dialogText()));
		assertEquals("张三", u.get("realName"));
		assertEquals("复旦大学", u.get("schoolInfo"));
		assertTrue(((String) u.get("address")).endsWith("邯郸路220号"));
		assertNotNull(u.get("studentPic"));
		assertEquals(1, u.get("isValidate"));
	}

	@Test
	public void pf7_realNameParent() throws Exception {
		Map<String, Object> u = loggedIn();
		// The parent screen is built directly with no extras; the login from loggedIn is all it
		// needs. Its checks run address first, then the ID picture.
		ActivityController<ShimingParentActivity> c = Robolectric.buildActivity(ShimingParentActivity.class).setup();
		ShimingParentActivity a = c.get();
		click(a, R.id.btn_commit);
		assertEquals("清选择常用住址", toast());
		click(a, R.id.btn_shangchuan_address);
		chooseAddress(c, 3, "长乐路8号");
		click(a, R.id.btn_commit);
		assertEquals("清选择证件照片", toast());
		click(a, R.id.btn_shangchuan);
		popup(R.id.pop_window_takephoto);
		picture(a.pathName);
		answer(a, Activity.RESULT_OK, null);
		assertEquals("已选择", text(a, R.id.address_tag));
		click(a, R.id.btn_commit);
		waitFor(() -> dialogText() != null && dialogText().startsWith("提交信息成功"));
		assertTrue(((String) u.get("address")).endsWith("长乐路8号"));
		assertEquals(1, u.get("isValidate"));
	}

	/** The organisation centre, as the Me tab opens it for an organisation. */
	private OrgInfoActivity orgCentre(Map<String, Object> o) throws Exception {
		// For an organisation, the Me tab starts OrgInfoActivity as its own activity rather than
		// tab content, so the test follows the Intent MainActivity started and waits for the
		// organisation's name.
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.radio_me)).setChecked(true);
		idle();
		OrgInfoActivity a = (OrgInfoActivity) follow(next(main));
		waitFor(() -> text(a, R.id.org_info_name1).equals(o.get("name")));
		return a;
	}

	@Test
	public void pf8_orgCentreEditAndLogout() throws Exception {
		Map<String, Object> o = orgLoggedIn();
		OrgInfoActivity a = orgCentre(o);
		assertEquals("张老师", text(a, R.id.org_info_contactname_tv));
		// Entering edit mode and saving an empty contact is refused. An email without "@"
		// ("li.edu.cn") is refused next.
		click(a, R.id.main_head_right_tv);
		type(a, R.id.org_info_contactname_edt, "");
		click(a, R.id.main_head_right_tv);
		assertEquals("联系人不能为空", toast());
		type(a, R.id.org_info_contactname_edt, "李老师");
		type(a, R.id.org_info_contactemail_edt, "li.edu.cn");
		click(a, R.id.main_head_right_tv);
		assertEquals("请输入正确的邮箱", toast());
		type(a, R.id.org_info_contactemail_edt, "li@edu.cn");
		type(a, R.id.org_info_contacttel_edt, "13955556666");
		click(a, R.id.org_my_logo);
		popup(R.id.pop_window_takephoto);
		// The camera request is answered with no data. The crop request it starts names its output
		// in EXTRA_OUTPUT, so the picture is written at that path before the crop answer. peek
		// leaves the request queued for answer to take.
		answer(a, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).peekNextStartedActivityForResult().intent;
		picture(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		answer(a, Activity.RESULT_OK, null);
		click(a, R.id.main_head_right_tv);
		waitFor(() -> "修改资料成功".equals(toast()));
		assertEquals("李老师", o.get("contact"));
		assertEquals("li@edu.cn", o.get("email"));
		assertTrue(((String) o.get("logo")).startsWith("up/"));
		// Saving also copies the contact phone into the login_person_tel cache.
		assertEquals("13955556666", app().getProCacheString("login_person_tel"));
		click(a, R.id.org_info_unlogin);
		dialogClick(R.id.btn1);
		assertFalse(app().isLogin());
		assertTrue(a.isFinishing());
	}

	@Test
	public void pf9_orgAddsTeachingLocation() throws Exception {
		Map<String, Object> o = orgLoggedIn();
		// The province dialog lists app().pros, so the city list is loaded first. The one-element
		// array lets the anonymous callback set a flag the lambda can read. A failure leaves the
		// flag false.
		final boolean[] loaded = new boolean[1];
		HttpRequestApi.http_index_getCityList(app(), new NewHttpCallBack() {
			@Override
			public void onSuccess(Object data) {
				loaded[0] = true;
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		waitFor(() -> loaded[0]);
		OrgInfoActivity centre = orgCentre(o);
		click(centre, R.id.org_info_add);
		Activity a = follow(next(centre));
		assertTrue(a instanceof OrgAddJiaoxueActivity);
		// Tapping the city before a province only toasts, and adding without a province asks for
		// the area.
		click(a, R.id.org_add_jiaoxue_city_iv);
		assertEquals("请选择省份", toast());
		type(a, R.id.org_add_address_tv, "南京西路100号");
		click(a, R.id.org_add_btn);
		assertEquals("请选择机构的教学点区域", toast());
		click(a, R.id.org_add_jiaoxue_pro_iv);
		ListView pros = (ListView) dialogView(R.id.single_choice_list);
		pros.performItemClick(pros.getAdapter().getView(0, null, pros), 0, 0);
		idle();
		// Picking the first province shows app().pros.get(0)'s name and fills the area, so the
		// area text no longer reads 请选择.
		assertEquals(app().pros.get(0).getProvince_name(), text(a, R.id.org_add_jiaoxue_sp));
		assertFalse(text(a, R.id.org_add_area_sp).equals("请选择"));
		type(a, R.id.org_add_address_tel, "021-62223333");
		click(a, R.id.org_add_btn);
		waitFor(() -> dialogText() != null && dialogText().startsWith("添加教学区成功"));
		// The new place row keeps the typed telephone, and ins_id is the organisation id as a
		// string.
		Map<String, Object> place = Backend.store().find("places", "name", "南京西路100号");
		assertEquals("021-62223333", place.get("telephone"));
		assertEquals(o.get("id") + "", place.get("ins_id"));
		// Closing the success dialog with btn finishes the add screen.
		dialogClick(R.id.btn);
		assertTrue(a.isFinishing());
	}
}
