package com.fenvora.tutor2.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.AppTest;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.stubs.backend.UserRoutes;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Helpers of the account, personal-centre and list tests. */
public abstract class MeTest extends AppTest {
	private static int phones = (int) (System.nanoTime() % 1000000);

	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static String newPhone() {
		return "137" + String.format("%08d", ++phones);
	}

	/** A person account in the store (password "pw123456"), with extra fields. */
	static Map<String, Object> user(String type, Object... kv) {
		Map<String, Object> u = UserRoutes.person(newPhone(), "pw123456", "用户" + phones, type);
		u.putAll(map(kv));
		return Backend.store().insert("users", u);
	}

	/** A person account, logged in. */
	static Map<String, Object> loggedIn(Object... kv) {
		Map<String, Object> u = user("1", kv);
		loginPerson((String) u.get("mobilePhone"), "pw123456");
		return u;
	}

	/** An organisation account (password "pw123456"), logged in the way the org login does it. */
	static Map<String, Object> orgLoggedIn() {
		Map<String, Object> o = insert("orgs", "name", "org" + (++phones), "password", "pw123456", "nickname", "测试机构",
				"level", 1, "city", 18, "contact", "张老师", "contact_phone", newPhone(), "email", "org@test.cn",
				"feature", "小班", "info", "简介", "logo", "", "addtime", "2015-01-01");
		app().setProCache("login_person_userId", ((Number) o.get("id")).intValue());
		app().setProCache("login_person_user_type", 2);
		app().setProCache("login_person_token", "");
		return o;
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static <T extends Activity> T start(Class<T> c) {
		return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/** Starts the activity an Intent the app started names. */
	static Activity follow(Intent i) throws Exception {
		assertNotNull("nothing was started", i);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		return start(c, i);
	}

	/** A view of the newest showing dialog that has it. */
	static View dialogView(int id) {
		List<Dialog> ds = ShadowDialog.getShownDialogs();
		for (int i = ds.size() - 1; i >= 0; i--) {
			View v = ds.get(i).isShowing() ? ds.get(i).getWindow().findViewById(id) : null;
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	static String dialogText() {
		View v = dialogView(R.id.message);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	static void dialogClick(int id) {
		dialogView(id).performClick();
		idle();
	}

	/** Presses a button of the camera/album popup. */
	static void popup(int id) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		p.getContentView().findViewById(id).performClick();
		idle();
	}

	/** Writes a real picture where the camera or the crop would put it; returns its Uri. */
	static Uri picture(String path) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		try (InputStream in = AppTest.class.getResourceAsStream("/stubs/placeholder.png")) {
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return Uri.fromFile(f);
	}

	static String sdPath(String name) {
		return Environment.getExternalStorageDirectory().getPath() + "/tutor/images/" + name;
	}

	/** Answers the last request the activity started for a result. */
	static void answer(Activity a, int resultCode, Intent data) {
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(asked, resultCode, data);
		idle();
	}

	/** Data rows a list shows (header rows left out). */
	static int rows(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount();
	}

	/** Lays the list out tall enough to show every row. */
	static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 6000);
	}

	/** Drags a pull-to-refresh list down from the top or up from the bottom, past the point that refreshes. */
	static void pull(PullToRefreshListView v, boolean fromTop) {
		layout(v);
		float y = 3000, to = fromTop ? y + 800 : y - 800;
		for (MotionEvent e : new MotionEvent[] { MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0),
				MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, to, 0),
				MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, to, 0) }) {
			v.onTouchEvent(e);
		}
		idle();
	}

	/** Taps the row at that data position. */
	static void tapRow(ListView l, int position) {
		int p = position + l.getHeaderViewsCount();
		View v = l.getAdapter().getView(p, null, l);
		l.performItemClick(v, p, l.getAdapter().getItemId(p));
		idle();
	}
}
