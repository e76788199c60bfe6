package com.fenvora.tutor2.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标视图包进一个 FrameLayout，在其右上角显示数字，show() 后可见。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (4 * density);
		setPadding(pad, 0, pad, 0);
		setTextColor(Color.WHITE);
		setTextSize(11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (16 * density));
		ShapeDrawable bg = new ShapeDrawable(new OvalShape());
		bg.getPaint().setColor(Color.RED);
		setBackgroundDrawable(bg);
		setVisibility(GONE);
		attach(context, target);
	}

	private void attach(Context context, View target) {
		if (!(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container;
		if (parent instanceof BadgeContainer) {
			// 已包过(列表行复用)：换掉旧角标
			container = (BadgeContainer) parent;
			for (int i = container.getChildCount() - 1; i >= 0; i--) {
				if (container.getChildAt(i) instanceof BadgeView) {
					container.removeViewAt(i);
				}
			}
		} else {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			container = new BadgeContainer(context);
			parent.addView(container, index, lp);
			container.addView(target);
		}
		container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	private static class BadgeContainer extends FrameLayout {
		BadgeContainer(Context context) {
			super(context);
		}
	}
}
