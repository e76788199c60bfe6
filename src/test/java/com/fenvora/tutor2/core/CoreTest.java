package com.fenvora.tutor2.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.AppTest;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the start and home tests: the app's alert_dialog_layout dialogs and started screens. */
abstract class CoreTest extends AppTest {

	/** The message of the latest shown dialog that uses alert_dialog_layout, or null. */
	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing() || d.findViewById(R.id.message) == null) {
			return null;
		}
		return ((TextView) d.findViewById(R.id.message)).getText().toString();
	}

	/** Clicks a button of the latest dialog, checking its label. */
	static void clickDialog(int id, String label) {
		View b = ShadowDialog.getLatestDialog().findViewById(id);
		assertEquals(View.VISIBLE, b.getVisibility());
		assertEquals(label, ((TextView) b).getText().toString());
		b.performClick();
		idle();
	}

	/** Adds a row to a table of the backend stand-in; returns its id. */
	/** Adds a row to a table of the backend stand-in; returns its id. */
	static int insertId(String table, Object... kv) {
		return Integer.parseInt(insert(table, kv).get("id") + "");
	}

	/** The next screen the activity started; fails unless it is of the class given. */
	static Intent started(Activity from, Class<?> to) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), i == null ? null : i.getComponent().getClassName());
		return i;
	}
}
