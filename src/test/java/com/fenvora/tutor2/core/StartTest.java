package com.fenvora.tutor2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.HomeIndexActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.TestActivity;
import com.fenvora.tutor2.ui.activity.WelcomePageActivity;
import com.fenvora.tutor2.ui.activity.about.MoreActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.me.MeActivity;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** ST1 launch, ST2 main tabs, HM6 start-up checks. */
public class StartTest extends CoreTest {

	/** Runs the splash's 2 s fade and returns where it went. */
	private static Intent launch() {
		TestActivity splash = Robolectric.buildActivity(TestActivity.class).setup().get();
		idle(); // the tables it asks for arrive during the fade
		// 2.5 s on the paused clock is past the 2 s fade, so the delayed start has fired before
		// the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void st1_firstLaunchPassesWelcomePages_thenStraightToMain() {
		Intent next = launch();
		// The first launch in this test goes to the welcome pages.
		assertEquals(WelcomePageActivity.class.getName(), next.getComponent().getClassName());
		// the course tree is cached at once; cities and teacher courses arrive from the backend
		assertTrue(app().cats.size() > 0);
		waitFor(() -> app().pros.size() > 0 && app().courseParent.size() > 0);

		WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class, next).setup().get();
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.guidePages);
		// Three pages in all, so the last one is at index 2.
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		idle();
		welcome.findViewById(R.id.enter).performClick();
		started(welcome, MainActivity.class);
		assertTrue(welcome.isFinishing());

		// a later start in the same process leaves one set of teacher-course groups
		int groups = app().courseParent.size();
		// Once the welcome pages are done, a second launch goes straight to MainActivity. The
		// group count staying the same shows that the reply is not appended to the groups already
		// held.
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(groups, app().courseParent.size());
	}

	/**
	 * Gives the tag of the tab now showing, such as home, shequ, about or me.
	 */
	private static String tab(MainActivity main) {
		return ((TabHost) main.findViewById(R.id.tabhost)).getCurrentTabTag();
	}

	@Test
	public void st2_footerSwitchesTabs_publishAndMeAskForLogin() {
		// MainActivity opens on the home tab, whose content Intent names HomeIndexActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		assertEquals("home", tab(main));
		assertEquals(HomeIndexActivity.class.getName(),
				shadowOf(shadowOf(tabs).getSpecByTag("home")).getContentAsIntent().getComponent().getClassName());

		main.findViewById(R.id.radio_bbs).performClick();
		assertEquals("shequ", tab(main));
		main.findViewById(R.id.radio_about).performClick();
		assertEquals("about", tab(main));
		assertEquals(MoreActivity.class.getName(),
				shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());

		// logged out: publish and me open the login screen and the footer stays on "more"
		main.findViewById(R.id.radio_fabu).performClick();
		// Publish and me send different afterLoginTo values, 1 and 2, to the login screen.
		assertEquals(1, started(main, LoginRegisterActivity.class).getIntExtra("afterLoginTo", 0));
		main.findViewById(R.id.radio_me).performClick();
		assertEquals(2, started(main, LoginRegisterActivity.class).getIntExtra("afterLoginTo", 0));
		// The buttons that needed login leave the footer unchanged, and the about radio stays
		// checked.
		assertEquals("about", tab(main));
		assertTrue(((RadioButton) main.findViewById(R.id.radio_about)).isChecked());
	}

	@Test
	public void st2_toTypeSelectsTheTab() {
		personUser("13900000201", "123456");
		loginPerson("13900000201", "123456");
		// Logged in, toType 4 opens directly on the me tab with MeActivity as its content.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("toType", 4)).setup();
		assertEquals("me", tab(c.get()));
		assertEquals(MeActivity.class.getName(), shadowOf(shadowOf((TabHost) c.get().findViewById(R.id.tabhost))
				.getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		// MainActivity is singleTask: a later start with toType arrives in onNewIntent
		c.newIntent(new Intent().putExtra("toType", 3));
		assertEquals("shequ", tab(c.get()));
	}

	@Test
	public void hm6_newerVersion_updateDialog_download_unsignedFileIsNotInstalled() {
		Map<String, Object> version = Backend.store().table("version").get(0);
		Map<String, Object> old = new HashMap<String, Object>(version);
		version.put("versionCode", 2);
		version.put("downUrl", HttpConst.BASE_URL + "pic/tutor.apk");
		version.put("upgradeDesc", "修复了若干问题");
		// External storage is marked as mounted before any start, since the download is written
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(() -> "修复了若干问题".equals(dialogMessage()));
			// Declining closes the dialog and starts no download.
			clickDialog(R.id.btn, "以后再说");
			assertNull(dialogMessage());

			// Every new MainActivity runs the version check again, so the dialog returns.
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(() -> "修复了若干问题".equals(dialogMessage()));
			clickDialog(R.id.btn2, "立即更新");
			final android.app.Dialog download = ShadowDialog.getLatestDialog();
			assertEquals("tutor_2.apk", ((android.widget.TextView) download.findViewById(R.id.file_name)).getText().toString());
			// the file is downloaded, then refused: it is not signed like the installed app
			waitFor(() -> !download.isShowing());
			// Once the dialog has closed, no file is left under tutor/upgrade and no installer
			// screen has been started.
			assertFalse(new File(Environment.getExternalStorageDirectory(), "tutor/upgrade/tutor_2.apk").exists());
			assertNull(shadowOf(main).getNextStartedActivity());

			// a failed download closes its dialog and says so
			version.put("downUrl", HttpConst.BASE_URL + "no/tutor.apk");
			Robolectric.buildActivity(MainActivity.class).setup();
			waitFor(() -> "修复了若干问题".equals(dialogMessage()));
			clickDialog(R.id.btn2, "立即更新");
			final Dialog failed = ShadowDialog.getLatestDialog();
			waitFor(() -> !failed.isShowing());
			assertEquals("下载失败，请稍后重试", toast());
		} finally {
			// clear followed by putAll restores the same map object, so every holder of this row
			// sees the original values again.
			version.clear();
			version.putAll(old);
		}
	}

	@Test
	public void hm6_tokenCheck_rewardOnceADay_signedOutWhenTokenIsStale() {
		personUser("13900000202", "123456");
		loginPerson("13900000202", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A valid token on start brings up the daily reward notice.
		waitFor(() -> "欢迎回来，系统奖励10个宝币".equals(dialogMessage()));
		assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn1)).getText().toString());
		// back on the notice only closes it
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
		assertNull(dialogMessage());
		assertFalse(main.isFinishing());

		// A token the backend doesn't know brings up the signed-out notice, and by the time it
		// shows, the app no longer counts as logged in.
		app().setProCache("login_person_token", "stale");
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("你的账号可能在另一台手机上登录"));
		assertFalse(app().isLogin());
	}
}
