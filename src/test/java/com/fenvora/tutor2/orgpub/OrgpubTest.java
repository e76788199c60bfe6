package com.fenvora.tutor2.orgpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the orgpub tests: follow the app from screen to screen, read what a screen shows. */
abstract class OrgpubTest extends AppTest {

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The screen the activity started last, which must be c, brought up with the app's own Intent. */
	static <T extends Activity> T follow(Activity from, Class<T> c) {
		Intent i = started(from, c);
		return start(c, i);
	}

	static Intent started(Activity from, Class<?> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The tab activity MainActivity shows after its footer button radioId is pressed. */
	static <T extends Activity> T tab(Activity main, int radioId, Class<T> c) {
		main.findViewById(radioId).performClick();
		TabHost host = (TabHost) main.findViewById(R.id.tabhost);
		Intent i = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return start(c, i);
	}

	/** Waits until the latest toast reads text. */
	static void waitToast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	/** Waits until the list shows rows (besides a pull-to-refresh header). */
	static void waitRows(ListView list, int rows) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == rows);
	}

	/** Taps data row pos of the list, as a user tapping the row does. */
	static void clickRow(ListView list, int pos) {
		ListAdapter a = list.getAdapter();
		int p = pos + list.getHeaderViewsCount();
		View row = a.getView(p, null, list);
		list.performItemClick(row, p, a.getItemId(p));
	}

	/** The showing dialog of the app's alert_dialog_layout whose message reads text (trimmed); null if none. */
	static Dialog dialogSaying(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View m = d.isShowing() ? d.findViewById(R.id.message) : null;
			if (m instanceof TextView && ((TextView) m).getText().toString().trim().equals(text)) {
				return d;
			}
		}
		return null;
	}

}
