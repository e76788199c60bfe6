package com.fenvora.tutor2.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvora.tutor2.AppTest;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.stubs.backend.UserRoutes;
import com.fenvora.tutor2.ui.widget.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the forum, letter, teacher and order tests. */
public abstract class SocialTest extends AppTest {
	private static int phones = (int) (System.nanoTime() % 1000000);

	/** A person account in the store, with extra fields. */
	static Map<String, Object> user(String name, Object... kv) {
		Map<String, Object> u = UserRoutes.person("139" + String.format("%08d", ++phones), "pw123456", name, "1");
		u.putAll(map(kv));
		return Backend.store().insert("users", u);
	}

	/** Logs that user in; returns its id. */
	static int login(Map<String, Object> u) {
		loginPerson((String) u.get("mobilePhone"), "pw123456");
		return app().getProCacheInt("login_person_userId");
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static <T extends Activity> T start(Class<T> c, Object... extras) {
		Intent i = new Intent();
		for (int k = 0; k < extras.length; k += 2) {
			Object v = extras[k + 1];
			if (v instanceof Integer) {
				i.putExtra((String) extras[k], (Integer) v);
			} else if (v instanceof Boolean) {
				i.putExtra((String) extras[k], (Boolean) v);
			} else if (v instanceof java.io.Serializable && !(v instanceof String)) {
				i.putExtra((String) extras[k], (java.io.Serializable) v);
			} else {
				i.putExtra((String) extras[k], (String) v);
			}
		}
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

	/** Data rows a list shows (header rows left out). */
	static int rows(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount();
	}

	/** A pull from the top (true) or the bottom, as the widget reports it to the screen. */
	static void pull(PullToRefreshBase<?> v, boolean fromTop) throws Exception {
		v.setCurrentMode(fromTop ? 1 : 2);
		Field f = PullToRefreshBase.class.getDeclaredField("onRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) f.get(v)).onRefresh();
	}

	/** The row of a list at that data position, laid out. */
	static View row(ListView l, int position) {
		int p = position + l.getHeaderViewsCount();
		return l.getAdapter().getView(p, null, l);
	}
}
