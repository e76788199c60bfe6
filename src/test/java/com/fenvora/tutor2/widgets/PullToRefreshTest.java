/*
 * Builds a PullToRefreshListView in a bare activity with two data rows. The test checks that the
 * list adds exactly one header, so data row 0 sits at adapter position 1. It then fakes touch
 * drags and records hasPullFromTop() each time a refresh starts, first in the default mode and
 * then in mode 2.
 */
package com.fenvora.tutor2.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvora.tutor2.AppTest;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The list's one header row (callers use position-1) and refreshes started by a pull. */
public class PullToRefreshTest extends AppTest {

	/**
	 * This sends a down, a move and an up at x 100 over 100 ms. A fromY below toY is a downward
	 * drag, which is a pull from the top.
	 */
	private static void pull(PullToRefreshListView view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void headerOffsetAndPullDirections() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final PullToRefreshListView view = new PullToRefreshListView(activity);
		activity.setContentView(view);
		ListView list = view.getRefreshableView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("row0", "row1")));
		idle();
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals("row0", list.getItemAtPosition(1));

		final List<Boolean> fromTop = new ArrayList<Boolean>();
		view.setOnRefreshListener(() -> fromTop.add(view.hasPullFromTop()));
		pull(view, 10, 400);
		// In the default mode, a downward drag starts one refresh from the top.
		assertEquals(Arrays.asList(true), fromTop);

		// This ends the first refresh before the mode change and the next drags.
		view.onRefreshComplete();
		fromTop.clear();
		// In mode 2, a downward drag starts nothing. An upward drag starts one refresh, reported
		// as not from the top.
		view.setMode(2);
		pull(view, 10, 400);
		assertTrue(fromTop.isEmpty());
		pull(view, 400, 10);
		assertEquals(1, fromTop.size());
		assertFalse(fromTop.get(0));
	}
}
