package com.fenvora.tutor2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下拖动逐项切换，中间一行为当前项(后接单位提示，如"年")。
 */
public class WheelView extends LinearLayout {
	private WheelAdapter adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private String rightTips = "";
	private List<TextView> rows = new ArrayList<TextView>();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float lastY;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.wheel_bg);
		buildRows();
	}

	private void buildRows() {
		removeAllViews();
		rows.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < visibleItems; i++) {
			TextView row = (TextView) inflater.inflate(R.layout.wheel_line, this, false);
			if (i == visibleItems / 2) {
				row.setBackgroundResource(R.drawable.wheel_val);
			}
			rows.add(row);
			addView(row);
		}
		updateRows();
	}

	private void updateRows() {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		int center = visibleItems / 2;
		for (int i = 0; i < rows.size(); i++) {
			int index = currentItem - center + i;
			String text = adapter == null ? "" : adapter.getItem(index);
			if (i == center && text.length() > 0) {
				text += rightTips;
			}
			rows.get(i).setText(text);
		}
	}

	public void setViewAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		updateRows();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		buildRows();
	}

	public void setRightTips(String tips) {
		rightTips = tips == null ? "" : tips;
		updateRows();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 切换当前项，变化时通知监听 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		updateRows();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			int itemHeight = rows.isEmpty() || rows.get(0).getHeight() == 0 ? 40 : rows.get(0).getHeight();
			int steps = (int) ((event.getY() - lastY) / itemHeight);
			if (steps != 0) {
				lastY += steps * itemHeight;
				setCurrentItem(currentItem - steps);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
