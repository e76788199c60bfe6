/*
 * Drives the app from the splash screen to the home tab the way a user would, then dumps what the
 * home screen shows. start follows each started Intent by building that activity with startIntent,
 * and the welcome pages are passed only when the splash sends there. collect gathers the visible
 * texts. The decor view is then measured, laid out and drawn into a bitmap, which is saved as a
 * PNG at the path in the property tutor.start.png, or at its default.
 */
package com.fenvora.tutor2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.activity.TestActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the app under Robolectric with the backend stand-in. Launches TestActivity, follows the
 * app's own navigation to the home tab, prints the texts the home screen shows and writes target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		// idleFor moves the paused looper's clock forward, so the splash's delayed start fires
		// without real waiting; a plain idle would run only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(screen).getNextStartedActivity();
		// A null next would throw here, so the splash must have started a screen within those 2.5
		// s.
		if (next.getComponent().getClassName().endsWith("WelcomePageActivity")) {
			screen = startIntent(next);
			ViewPager pages = (ViewPager) screen.findViewById(R.id.guidePages);
			// Moves to the last guide page before the enter button is clicked, as a user reaches
			// it.
			pages.setCurrentItem(pages.getAdapter().getCount() - 1);
			idle();
			screen.findViewById(R.id.enter).performClick();
			next = shadowOf(screen).getNextStartedActivity();
		}
		Activity main = startIntent(next);
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		// The home tab's content is an Intent that the TabHost would host; the shadow exposes it,
		// so the test builds that activity itself.
		Activity home = startIntent(shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
		idle();
		// the city question of a first start: stay in Shanghai
		Dialog d = ShadowDialog.getLatestDialog();
		// The city dialog appears only when no city is saved, so the click is guarded: a missing
		// dialog, a closed one, or one without btn2 is left alone.
		if (d != null && d.isShowing() && d.findViewById(R.id.btn2) != null) {
			d.findViewById(R.id.btn2).performClick();
		}
		final TextView org = (TextView) home.findViewById(R.id.jigou1_name);
		// The first organisation name is filled from a backend reply, so non-empty text marks the
		// home data as loaded.
		waitFor(() -> org.getText().length() > 0);

		View root = home.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== home screen texts:\n" + texts);
		// An exact width of 480 px and an UNSPECIFIED height let the screen take its full content
		// height, so the picture holds every section rather than one window's height.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("tutor.start.png", "target/home.png"));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + png.getAbsolutePath());
	}

	/**
	 * Builds the activity class named in the Intent and takes it through create, start and resume,
	 * passing the Intent so that its extras reach the screen; a class that isn't an Activity makes
	 * asSubclass throw.
	 */
	private static Activity startIntent(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	/**
	 * Visits views depth-first in child order. A view that isn't VISIBLE is skipped together with
	 * all its children, so hidden pages add no text; empty TextViews add nothing either.
	 */
	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
