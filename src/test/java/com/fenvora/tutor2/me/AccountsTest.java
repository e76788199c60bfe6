/*
 * Drives the account screens end to end under Robolectric: person and organisation login, both
 * kinds of registration, the agreement page, password reset and first-login profile completion.
 * Each test reaches LoginRegisterActivity through loginFromMeTab, types into fields and clicks
 * views by resource id. It then checks toasts, dialogs, the next started Intent, the application's
 * login state and cached values, and the rows the Backend Store now holds. Outcomes that depend on
 * a server reply arrive asynchronously and are awaited with waitFor, while checks done on the
 * device are asserted straight after the click.
 */
package com.fenvora.tutor2.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.user.DownLoginBean;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.me.FindPasswordActivity;
import com.fenvora.tutor2.ui.activity.me.LicenseActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.me.MeActivity;
import com.fenvora.tutor2.ui.activity.me.OrgInfoActivity;
import com.fenvora.tutor2.ui.activity.me.WanshanActivity;

import java.util.Map;

import org.junit.Test;

/** AC1-AC7: logging in and registering, persons and organisations. */
public class AccountsTest extends MeTest {

	/** The login screen as the Me tab opens it for a user who is not logged in. */
	private LoginRegisterActivity loginFromMeTab() throws Exception {
		// The login is cleared first so that selecting the Me tab leads to the login screen, which
		// is what the Intent checks below expect.
		app().clearLogin();
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.radio_me)).setChecked(true);
		// Pending work runs before next reads the Intent that the tab change started.
		idle();
		Intent i = next(main);
		// The Me tab passes afterLoginTo = 2. ac1_personLoginFromMeTab shows that such a login
		// returns to MainActivity with the Me action.
		assertEquals(2, i.getIntExtra("afterLoginTo", 0));
		return (LoginRegisterActivity) follow(i);
	}

	/**
	 * Fills in the person login form and submits it. Empty strings are typed as they are, which
	 * ac1_loginChecksAndWrongPassword uses to trigger the local checks.
	 */
	private void login(Activity a, String phone, String pwd) {
		type(a, R.id.per_login_username, phone);
		type(a, R.id.per_login_pwd, pwd);
		click(a, R.id.per_login_login);
	}

	@Test
	public void ac1_personLoginFromMeTab() throws Exception {
		Map<String, Object> u = user("1");
		String phone = (String) u.get("mobilePhone");
		LoginRegisterActivity a = loginFromMeTab();
		login(a, phone, "pw123456");
		// Login completes only after the server reply, hence the wait.
		waitFor(() -> app().isLogin());
		assertEquals(phone, app().getProCacheString("login_person_tel"));
		assertEquals(1, app().getProCacheInt("login_person_user_type"));
		assertEquals("pw123456", app().getProCacheString("login_person_pwd"));
		// A successful login starts MainActivity with the on_new_intent_main_me_from_login action
		// and finishes the login screen.
		Intent back = next(a);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("on_new_intent_main_me_from_login", back.getAction());
		assertTrue(a.isFinishing());
	}

	@Test
	public void ac1_loginChecksAndWrongPassword() throws Exception {
		String phone = (String) user("1").get("mobilePhone");
		LoginRegisterActivity a = loginFromMeTab();
		login(a, "", "pw123456");
		assertEquals("登录账号不能为空或者手机号码不正确", toast());
		login(a, phone, "");
		assertEquals("密码不能为空或者长度不正确", toast());
		login(a, phone, "wrong1");
		waitFor(() -> "密码错误".equals(toast()));
		assertFalse(app().isLogin());
		// After a failed login the user stays logged out and the screen stays open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void ac2_personRegisterWithSmsCode() throws Exception {
		LoginRegisterActivity a = loginFromMeTab();
		// log_guide_tv2 switches to the person registration page, as the head title confirms.
		click(a, R.id.log_guide_tv2);
		assertEquals("个人注册", text(a, R.id.main_head_title));
		String phone = newPhone();
		type(a, R.id.register_person_username, phone);
		click(a, R.id.register_per_getVCode);
		waitFor(() -> "获取验证码成功，请注意查收短信".equals(toast()));
		// Once the SMS request succeeds, the get-code button is disabled.
		assertFalse(a.findViewById(R.id.register_per_getVCode).isEnabled());
		type(a, R.id.register_person_pwd, "abc123");
		type(a, R.id.register_per_nick, "小明");
		// Picks a code that must differ from the one the Store issued. If the issued code is
		// 000000 the test types 111111, otherwise 000000, so the first submit always fails with
		// the wrong-code toast.
		type(a, R.id.register_person_ver_code, "000000".equals(Backend.store().smsCode(phone)) ? "111111" : "000000");
		click(a, R.id.per_register_layout);
		waitFor(() -> "验证码错误".equals(toast()));
		// The correct code is read back from the Store for this phone.
		type(a, R.id.register_person_ver_code, Backend.store().smsCode(phone));
		click(a, R.id.per_register_layout);
		waitFor(() -> app().isLogin());
		// A successful registration logs the user in at once and shows a dialog. The nickname and
		// phone are then cached.
		assertTrue(dialogText().startsWith("注册成功，恭喜您成为"));
		assertEquals("小明", app().getProCacheString("login_person_nick"));
		assertEquals(phone, app().getProCacheString("login_person_tel"));
		Map<String, Object> row = Backend.store().find("users", "mobilePhone", phone);
		assertEquals("abc123", row.get("password"));
		// The Store keeps the user type as the String "1" for a person registration.
		assertEquals("1", row.get("type"));
		// Confirming the dialog finishes the login screen.
		dialogClick(R.id.btn1);
		assertTrue(a.isFinishing());
	}

	@Test
	public void ac2_registerFieldChecks() throws Exception {
		LoginRegisterActivity a = loginFromMeTab();
		// The log_guide_iv2 view also opens person registration, just like log_guide_tv2.
		click(a, R.id.log_guide_iv2);
		type(a, R.id.register_person_username, "12345");
		// The get-code button checks the phone itself; the five-digit value is rejected before any
		// request is sent.
		click(a, R.id.register_per_getVCode);
		assertEquals("请输入正确的手机号码", toast());
		type(a, R.id.register_person_username, newPhone());
		type(a, R.id.register_person_pwd, "12345");
		// The register button checks its fields in a fixed order: password length, then code, then
		// nickname. Fixing each field in turn moves the message on to the next check.
		click(a, R.id.per_register_layout);
		assertEquals("请输入正确的6-16长度的数字或者字母", toast());
		type(a, R.id.register_person_pwd, "123456");
		click(a, R.id.per_register_layout);
		assertEquals("请输入正确的验证码", toast());
		type(a, R.id.register_person_ver_code, "123456");
		click(a, R.id.per_register_layout);
		assertEquals("会员名称不能为空", toast());
		// without the agreement neither button works
		click(a, R.id.register_agreement_ck);
		assertFalse(a.findViewById(R.id.per_register_layout).isEnabled());
		assertFalse(a.findViewById(R.id.register_per_getVCode).isEnabled());
	}

	@Test
	public void ac3_orgLoginOpensOrgCentre() throws Exception {
		// A fresh phone is appended so that the organisation name is unique in the Store.
		String name = "xdf" + newPhone();
		insert("orgs", "name", name, "password", "org888", "nickname", "新东方", "contact_phone", "13911112222");
		LoginRegisterActivity a = loginFromMeTab();
		// log_guide_tv3 switches to the organisation login form.
		click(a, R.id.log_guide_tv3);
		type(a, R.id.org_login_username, name);
		type(a, R.id.login_org_pwd_edit, "bad");
		click(a, R.id.login_commit);
		waitFor(() -> "密码错误".equals(toast()));
		type(a, R.id.login_org_pwd_edit, "org888");
		click(a, R.id.login_commit);
		waitFor(() -> app().isLogin());
		assertEquals("登陆成功", toast());
		// An organisation login caches user type 2, and it caches the organisation's contact_phone
		// as the login phone.
		assertEquals(2, app().getProCacheInt("login_person_user_type"));
		assertEquals("13911112222", app().getProCacheString("login_person_tel"));
		// Unlike a person login, an organisation login goes on to OrgInfoActivity.
		assertEquals(OrgInfoActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void ac4_orgRegisterWithLicencePictures() throws Exception {
		LoginRegisterActivity a = loginFromMeTab();
		// log_guide_tv4 opens organisation registration. Submitting it requires both a licence
		// picture and a permit picture.
		click(a, R.id.log_guide_tv4);
		String name = "org" + newPhone();
		type(a, R.id.org_register_username_edt, name);
		type(a, R.id.org_register_pwd_edt, "pw123456");
		type(a, R.id.org_register_name_edt, "王老师");
		type(a, R.id.org_register_tel_edt, "13900001111");
		type(a, R.id.org_register_email_edt, "wang@edu.cn");
		type(a, R.id.org_register_address_edt, "上海市徐汇区1号");
		// licence by camera: a cancelled camera selects nothing
		click(a, R.id.org_register_zhizhao_send);
		popup(R.id.pop_window_takephoto);
		// A cancelled camera result leaves the licence unselected, so the submit complains about
		// the licence picture.
		answer(a, Activity.RESULT_CANCELED, null);
		click(a, R.id.org_register_layout);
		assertEquals("请选择营业执照图片", toast());
		click(a, R.id.org_register_zhizhao_send);
		popup(R.id.pop_window_takephoto);
		// An image is placed at the sd path before the OK result is answered; the licence field
		// then shows its selected text.
		picture(sdPath("yingyezhizhao.jpg"));
		answer(a, Activity.RESULT_OK, null);
		assertEquals("已选中", text(a, R.id.org_register_zhizhao_edt));
		click(a, R.id.org_register_layout);
		assertEquals("请选择许可证图片", toast());
		// permit from the album, then cropped
		click(a, R.id.org_register_xuke_send);
		popup(R.id.pop_window_album);
		answer(a, Activity.RESULT_OK, new Intent().setData(picture(sdPath("album.png"))));
		// Choosing from the album does not select the picture directly. It starts a crop activity,
		// and the crop result answered next supplies the permit picture.
		Intent crop = shadowOf(a).peekNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		picture(sdPath("xuke.jpg"));
		answer(a, Activity.RESULT_OK, null);
		assertEquals("已选中", text(a, R.id.org_register_xukezheng_edt));
		click(a, R.id.org_register_layout);
		waitFor(() -> "恭喜你,注册成功!".equals(toast()));
		assertTrue(dialogText().startsWith("进入审核阶段"));
		// The new organisation row holds the typed address and phone, plus references to both
		// pictures.
		Map<String, Object> org = Backend.store().find("orgs", "name", name);
		assertEquals("上海市徐汇区1号", org.get("address"));
		assertEquals("13900001111", org.get("contact_phone"));
		assertNotNull(org.get("business_pic"));
		assertNotNull(org.get("schoollicense_pic"));
	}

	@Test
	public void ac4_orgRegisterFieldChecks() throws Exception {
		LoginRegisterActivity a = loginFromMeTab();
		click(a, R.id.log_guide_tv4);
		// The checks run in order, and each submit stops at the first failing field. A 5-character
		// password is rejected and a 16-character one passes. A one-character real name is
		// rejected, as are a 10-digit phone and an email without an @.
		click(a, R.id.org_register_layout);
		assertEquals("用户名不能为空", toast());
		type(a, R.id.org_register_username_edt, "org1");
		type(a, R.id.org_register_pwd_edt, "12345");
		click(a, R.id.org_register_layout);
		assertEquals("请输入6-16位的密码", toast());
		type(a, R.id.org_register_pwd_edt, "1234567890123456");
		type(a, R.id.org_register_name_edt, "王");
		click(a, R.id.org_register_layout);
		assertEquals("请输入真实姓名", toast());
		type(a, R.id.org_register_name_edt, "王五");
		type(a, R.id.org_register_tel_edt, "1390000111");
		click(a, R.id.org_register_layout);
		assertEquals("请输入正确的手机号码", toast());
		type(a, R.id.org_register_tel_edt, "13900001111");
		type(a, R.id.org_register_email_edt, "wang.edu.cn");
		click(a, R.id.org_register_layout);
		assertEquals("请输入正确的邮箱格式", toast());
	}

	@Test
	public void ac5_readAgreement() throws Exception {
		LoginRegisterActivity a = loginFromMeTab();
		click(a, R.id.log_guide_tv2);
		// bt_read on the registration page opens LicenseActivity, and its back button finishes it.
		click(a, R.id.bt_read);
		Activity license = follow(next(a));
		assertTrue(license instanceof LicenseActivity);
		assertEquals("用户注册协议", text(license, R.id.main_head_title));
		click(license, R.id.main_head_back);
		assertTrue(license.isFinishing());
	}

	@Test
	public void ac6_resetForgottenPassword() throws Exception {
		String phone = (String) user("1").get("mobilePhone");
		LoginRegisterActivity login = loginFromMeTab();
		click(login, R.id.per_login_find_pwd);
		Activity a = follow(next(login));
		assertTrue(a instanceof FindPasswordActivity);
		type(a, R.id.find_tel, phone);
		click(a, R.id.find_pwd_code_btn);
		waitFor(() -> "验证码已经发送，请注意查收".equals(toast()));
		type(a, R.id.find_vcode, Backend.store().smsCode(phone));
		type(a, R.id.find_new_pwd, "newpw1");
		// The mismatch between the two passwords is caught on the device before any request is
		// made.
		type(a, R.id.find_comfrim_pwd, "newpw2");
		click(a, R.id.find_commit);
		assertEquals("两次密码输入不一致", toast());
		type(a, R.id.find_comfrim_pwd, "newpw1");
		click(a, R.id.find_commit);
		waitFor(() -> a.isFinishing());
		assertEquals("修改成功", toast());
		// A person login with the new password succeeding shows that the Store now holds it.
		loginPerson(phone, "newpw1");
		assertTrue(app().isLogin());
	}

	@Test
	public void ac7_firstLoginCompletesProfile() throws Exception {
		// The user seeded with an empty argument does not get logged in. Login opens
		// WanshanActivity instead, and the login screen finishes.
		Map<String, Object> u = user("");
		LoginRegisterActivity a = loginFromMeTab();
		login(a, (String) u.get("mobilePhone"), "pw123456");
		waitFor(() -> a.isFinishing());
		assertFalse(app().isLogin());
		Intent i = next(a);
		assertEquals(WanshanActivity.class.getName(), i.getComponent().getClassName());
		// The login result bean travels as wanshan_params and carries the seeded user's id.
		assertEquals(((Number) u.get("id")).intValue(), ((DownLoginBean) i.getSerializableExtra("wanshan_params")).getUserId());
		Activity w = follow(i);
		click(w, R.id.wanshan_commit_btn);
		// Submitting checks the nickname first and then the birth date; the real name is typed
		// along with the nickname.
		assertEquals("请输入会员名", toast());
		type(w, R.id.wanshan_nickname_edt, "老王");
		type(w, R.id.wanshang_reall_name_edt, "王大明");
		click(w, R.id.wanshan_commit_btn);
		assertEquals("请选择出生日期", toast());
		click(w, R.id.wanshan_time);
		// Confirming the date dialog fills the birthday field with a non-empty value.
		dialogClick(R.id.sure_btn);
		String birthday = text(w, R.id.wanshan_time);
		assertFalse(birthday.isEmpty());
		click(w, R.id.wanshan_be_parent);
		click(w, R.id.wanshan_commit_btn);
		// Completing the profile logs the user in and returns to MainActivity.
		waitFor(() -> app().isLogin());
		assertEquals("完善成功", toast());
		assertEquals(MainActivity.class.getName(), next(w).getComponent().getClassName());
		// u is the live Store row, so the submitted nickname, type and birthday can be read from
		// it directly. The type is "2" after wanshan_be_parent is selected.
		assertEquals("老王", u.get("userName"));
		assertEquals("2", u.get("type"));
		assertEquals(birthday, u.get("birthday"));
		// Exactly one activity was started after completion.
		assertNull(shadowOf(w).getNextStartedActivity());
		// A freshly started MeActivity shows the new nickname.
		assertEquals("老王", text(start(MeActivity.class), R.id.me_nick_name));
	}
}
