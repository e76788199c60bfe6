package com.fenvora.tutor2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.DownLoginBean;
import com.fenvora.tutor2.module.bean.user.UpLoginBean;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.stubs.backend.UserRoutes;

import com.loopj.android.http.AsyncHttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: Robolectric with a paused main looper, and the backend stand-in started once (on a free
 * port of this run unless the property tutor.base_url names one).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

	static {
		// a free loopback port of its own for this test run, so that runs side by side don't clash
		if (System.getProperty("tutor.base_url") == null) {
			try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				System.setProperty("tutor.base_url", "http://127.0.0.1:" + s.getLocalPort() + "/");
			} catch (IOException e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/** Idles the main looper until done holds; fails the test after about 10 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the app");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs what is due on the main looper, after the replies of the requests already sent (about 10 s at most). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		long end = System.currentTimeMillis() + 10000;
		while (requestsRunning() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether Http's client still has a request on its threads (their replies then arrive on the main looper). */
	private static boolean requestsRunning() {
		try {
			Field client = Http.class.getDeclaredField("client");
			client.setAccessible(true);
			return ((ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool()).getActiveCount() > 0;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A row of the given key/value pairs. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Adds a row to a table of the backend stand-in; returns the stored row. */
	public static Map<String, Object> insert(String table, Object... kv) {
		return Backend.store().insert(table, map(kv));
	}

	/** The next screen the activity started, or null. */
	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Clicks a view of the screen, then idles. */
	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	public static Tutor2Application app() {
		return (Tutor2Application) RuntimeEnvironment.getApplication();
	}

	/** Registers a person account (a completed teacher profile) straight in the store; returns its user id. */
	public static String personUser(String phone, String password) {
		return Backend.store().insert("users", UserRoutes.person(phone, password, "用户" + phone, "1")).get("id") + "";
	}

	/** Logs in through HttpRequestApi and keeps the login in Tutor2Application, as LoginRegisterActivity does. */
	public static void loginPerson(String phone, String password) {
		UpLoginBean up = new UpLoginBean();
		up.setMobile_phone(phone);
		up.setPassword(password);
		final Object[] reply = new Object[1];
		HttpRequestApi.http_user_login(app(), up, new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				reply[0] = result;
			}

			@Override
			public void onFail(int status, String detail) {
				reply[0] = detail;
			}
		});
		waitFor(() -> reply[0] != null);
		if (!(reply[0] instanceof DownLoginBean)) {
			fail("login failed: " + reply[0]);
		}
		DownLoginBean b = (DownLoginBean) reply[0];
		Tutor2Application a = app();
		a.setProCache("login_person_token", b.getToken());
		a.setProCache("login_person_userId", b.getUserId());
		a.setProCache("login_person_userName", phone);
		a.setProCache("login_person_user_type", 1);
		a.setProCache("login_person_nick", b.getUserName());
		a.setProCache("login_person_isvar", b.getIsValidate());
		a.setProCache("login_person_ifcompete", b.getIfComplete());
		a.setProCache("login_person_hasdemteainfo", b.getHasDemTeaInfo());
		a.setProCache("login_person_tel", phone);
		a.setProCache("login_person_pwd", password);
	}
}
