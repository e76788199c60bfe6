package com.fenvora.tutor2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 可刷新的 ListView。顶部提示是 ListView 唯一的 header，数据第 i 行的 position 为 i+1。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected void addHeaderLayout(View header) {
		refreshableView.addHeaderView(header, null, false);
	}

	/** 空数据时显示的视图，放在列表所在的位置 */
	public void setEmptyView(View emptyView) {
		if (emptyView.getParent() instanceof ViewGroup) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		getRefreshableViewWrapper().addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		Adapter adapter = refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
			return true;
		}
		return refreshableView.getFirstVisiblePosition() == 0 && refreshableView.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		Adapter adapter = refreshableView.getAdapter();
		int count = refreshableView.getChildCount();
		if (adapter == null || adapter.isEmpty() || count == 0) {
			return true;
		}
		return refreshableView.getLastVisiblePosition() >= adapter.getCount() - 1
				&& refreshableView.getChildAt(count - 1).getBottom() <= refreshableView.getHeight();
	}

	class InternalListView extends ListView implements EmptyViewMethodAccessor {
		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
