package com.fenvora.tutor2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.fenvora.tutor.R;

/**
 * 可刷新的 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView sv = new ScrollView(context, attrs);
		sv.setId(R.id.scrollview);
		return sv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = refreshableView.getChildAt(0);
		return child == null || refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
	}
}
